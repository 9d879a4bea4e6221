/*
 * Runs a recharge screen for phone-bill payment: initViews wires the amount and pay-type radio
 * groups and the pay button, and builds payManager with this activity as its b_2 listener.
 * startRecharge shows a loading dialog and sends the order through RechargeApi, with
 * PayRequestCallback handling the reply. The listener method a() turns kinds 5 and 7 into an
 * alert. A result for request code 5554 either schedules a delayed refresh or shows a failure
 * toast.
 */
package com.telsario.reader.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telsario.reader.android.R;
import com.telsario.reader.android.net.api.RechargeApi;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;
import com.umpay.huafubao.a_2;
import com.umpay.huafubao.b_2;

public class HFBActivity extends BaseActivity implements b_2 {
	RadioGroup amountGroup = null;
	RadioGroup payTypeGroup = null;
	Button payButton = null;
	/**
	 * Starts at "100" to match the hfb_amount_100 button checked in initViews; startRecharge
	 * parses it with Integer.parseInt, so it must stay a decimal integer string.
	 */
	String amount = "100";
	String productId = "3246";
	String channelCode = "020";
	a_2 payManager = null;

	private void initViews() {
		tvTitle.setText("话付宝充值");
		// This activity is passed in both positions; it implements b_2, whose a() is overridden
		// below.
		payManager = new a_2(this,this);
		amountGroup = (RadioGroup) findViewById(R.id.hfb_amount_group);
		amountGroup.check(R.id.hfb_amount_100);
		amountGroup.setOnCheckedChangeListener(checkedListener);
		payTypeGroup = (RadioGroup) findViewById(R.id.hfb_pay_type_group);
		payTypeGroup.setOnCheckedChangeListener(checkedListener);
		payButton = (Button) findViewById(R.id.hfb_pay_btn);
		payButton.setOnClickListener(new PayClickListener(this));
	}

	final void startRecharge() {
		try {
			AppUtils.showLoadingDialog(this);
			// The second argument is the amount doubled, e.g. "100" gives "200"; a non-numeric
			// amount throws NumberFormatException here, which lands in the catch below.
			RechargeApi.getInstance().recharge(amount, 
					String.valueOf(Integer.parseInt(amount) * 2), 
					productId, "1", "hfb", "", "", new PayRequestCallback(this), 
					AppUtils.isNetworkAvailable(this));
		} catch (Exception e) {
			// Re-enables the pay button so the user can try again after the request could not be
			// started.
			payButton.setEnabled(true);
		}
	}

	@Override
	public boolean onLoadingDialogBack() {
		return false;
	}

	@Override
	public boolean a(int kind, String adInfo) {
		boolean gotError = false;
		switch (kind) {
		case 5:
			gotError = true;
			break;
		case 7:
			gotError = true;
			break;
		default:
			break;
		}
		if (gotError) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("贴身小密书提示").setMessage(adInfo)
					.setPositiveButton("确定", null);
			builder.create().show();
		}
		return gotError;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data or a false "succ" extra shows the failure toast; success waits 6000 ms and
		// then runs DelayedRefreshTask.
		if (requestCode == 5554) {
			if (data == null) {
				Toast.makeText(this, "充值失败", Toast.LENGTH_LONG).show();
			} else {
				Bundle bundle = data.getExtras();
				if (bundle.getBoolean("succ")) {
					new Handler().postDelayed(new DelayedRefreshTask(this), 6000);
				} else {
					Toast.makeText(this, "充值失败", Toast.LENGTH_LONG).show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hfb, true, true);
		initViews();
		SildingFinishLayout layout = (SildingFinishLayout) findViewById(R.id.msg_center);
		layout.setOnSildingFinishListener(new SlideFinishListener(this));
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Field initializers run at construction, before onCreate calls initViews, so this listener is
	 * already non-null when both radio groups register it.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new AmountCheckListener(this);
}
