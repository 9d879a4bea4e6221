/*
 * A raw list that accepts any object; readers must cast each entry back to PriceItem.
 */
package com.telsario.reader.android.data;

import java.util.ArrayList;
import java.util.List;

/** A page of recharge prices (PriceItem). */
public class PriceInfo {
	public List items = new ArrayList();
}
