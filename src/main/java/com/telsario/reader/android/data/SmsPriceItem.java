/*
 * Plain holder with public string fields, all null until set.
 */
package com.telsario.reader.android.data;

/** An amount of an SMS recharge: its name, the price in yuan, its id. */
public class SmsPriceItem {
	public String name;
	public String price;
	public String id;
}
