/*
 * Carries a category tag between Android components through a Parcel. writeToParcel writes the
 * seven fields in a fixed order, and the package-private Parcel constructor reads them back in
 * that same order through CREATOR.
 */
package com.telsario.reader.android.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category tag (reading preferences, guess-you-like, topics): its id, name (the key), title, and
 * for lists the picture and description; position and pageCount are guess-you-like's paging state.
 */
public class TClassTag implements Parcelable {

	public String id;
	public String name;
	public String title;
	public String description;
	public String imageUrl;
	public int position;
	public int pageCount;

	public TClassTag() {
	}

	/**
	 * Must read in exactly writeToParcel's order, five strings and then position and pageCount, so
	 * adding a field means changing both methods together.
	 */
	TClassTag(Parcel in) {
		id = in.readString();
		name = in.readString();
		title = in.readString();
		description = in.readString();
		imageUrl = in.readString();
		position = in.readInt();
		pageCount = in.readInt();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(title);
		out.writeString(description);
		out.writeString(imageUrl);
		out.writeInt(position);
		out.writeInt(pageCount);
	}

	/**
	 * Required by Parcelable; Android calls it to rebuild single tags and arrays of tags from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<TClassTag> CREATOR = new Parcelable.Creator<TClassTag>() {
		@Override
		public TClassTag createFromParcel(Parcel in) {
			return new TClassTag(in);
		}

		@Override
		public TClassTag[] newArray(int size) {
			return new TClassTag[size];
		}
	};
}
