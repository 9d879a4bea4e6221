/*
 * A name and a one-line intro behind plain getters and setters, both null until set. The class has
 * no other behaviour.
 */
package com.telsario.reader.android.data;

/** A game of the game center: its name and a line about it. */
public class GameInfo {

	private String name;
	private String intro;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
