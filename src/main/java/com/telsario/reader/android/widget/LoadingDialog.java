/*
 * A plain Dialog on the given context; it sets no content or style of its own.
 */
package com.telsario.reader.android.widget;

import android.app.Dialog;
import android.content.Context;

/** A dialog shown while a screen loads. */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
