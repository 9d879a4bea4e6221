/*
 * Plain public String fields, all null until set. Even amount and status are text.
 */
package com.telsario.reader.android.data;

/** One recharge order of the user: status "1" paid, "0" not paid; amount in cents. */
public class ChargeRecord {
	public String orderId;
	public String name;
	public String amount;
	public String payType;
	public String status;
	public String time;
}
