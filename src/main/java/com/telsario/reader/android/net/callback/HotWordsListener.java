/*
 * Delivers one HotWordData batch; read data only when error is false.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.data.HotWordData;

/** The answer of the hot words request: a batch of words, or null with error set. */
public interface HotWordsListener {
	void onResult(HotWordData data, boolean error);
}
