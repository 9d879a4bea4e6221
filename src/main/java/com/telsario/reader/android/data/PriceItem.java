/*
 * Three public String fields; amount is text and needs parsing before arithmetic.
 */
package com.telsario.reader.android.data;

/** A recharge price: its name, the amount in cents, its id. */
public class PriceItem {
	public String name;
	public String amount;
	public String id;
}
