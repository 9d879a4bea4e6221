// Stand-in for the UMPay Huafubao (话付宝) pay page: it answers unpaid ("succ" false) unless a test's own
// call to a_2.setPaidForTest made it answer paid; then, as UMPay's server does, it first tells the app's
// server (the order's notifyUrl) that the order is paid.
package com.umpay.huafubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("话付宝支付");
		setContentView(text);
		final String orderId = getIntent().getStringExtra("orderId");
		if (!a_2.isPaid()) {
			answer(false);
			return;
		}
		final String url = getIntent().getStringExtra("notifyUrl");
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final boolean told = notifyServer(url, orderId);
				main.post(new Runnable() {
					@Override
					public void run() {
						answer(told);
					}
				});
			}
		}.start();
	}

	void answer(boolean paid) {
		Intent data = new Intent();
		data.putExtra("succ", paid);
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}

	static boolean notifyServer(String url, String orderId) {
		if (url == null) {
			return false;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			OutputStream out = conn.getOutputStream();
			out.write(("orderid=" + URLEncoder.encode(orderId == null ? "" : orderId, "UTF-8")).getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode() == 200 && new java.util.Scanner(conn.getInputStream(), "UTF-8")
					.useDelimiter("\\A").next().contains("\"code\":0");
		} catch (Exception e) {
			return false;
		}
	}
}
