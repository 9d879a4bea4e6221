/*
 * Runs a phone-bill recharge screen that sells reading credit by SMS or through the
 * com.umpay.huafubao classes. initViews works out the carrier type from the network operator; if
 * it is unknown, the user picks one in a radio group. refreshView then loads either an operator
 * list (type "0") or a price list. submitPayment checks the selection and the
 * sessionId/channelCode pair, then sends a recharge order whose callbacks drive the rest of the
 * flow. The "HZPZ_SEND_SMS_ACTION" receiver is registered in initViews and unregistered in
 * onDestroy, and sendSms broadcasts that same action when a message is sent.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.PriceItem;
import com.telsario.reader.android.data.SmsPriceItem;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;
import com.telsario.reader.android.window.CountdownDialog;

import java.util.ArrayList;
import java.util.List;

public class SMSActivity extends BaseActivity implements com.umpay.huafubao.b_2 {

	ImageView submitButton = null;
	/**
	 * Must be non-empty, together with channelCode, before submitPayment sends an order; both are
	 * passed to the recharge request.
	 */
	String sessionId = "";
	String channelCode = "";
	GridView amountGrid = null;
	private RadioGroup operatorGroup = null;
	com.telsario.reader.android.adapter.RechargeAmountAdapter amountAdapter = null;
	public String operatorType = "";
	com.telsario.reader.android.data.PriceInfo priceInfo;
	/**
	 * Holds SmsPriceItem entries for the operator type "0" path, read at index selectedAmountPos
	 * when an order is submitted.
	 */
	List amountItems = new ArrayList();
	private TextView tipText = null;
	CountdownDialog loadingDialog;
	int pageNo = 1;
	String sourceTag = "";
	SmsOperatorAdapter operatorAdapter = null;
	GridView channelGrid = null;
	int selectedAmountPos = 0;

	/**
	 * Starts the screen with request code 1001, so the calling activity receives the result under
	 * that code.
	 */
	public static void start(Activity activity, String title) {
		Intent intent = new Intent(activity, SMSActivity.class);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, 1001);
	}

	private void initViews() {

		// Uses the "title" extra when the caller supplied one; otherwise it falls back to the
		// default SMS recharge title.
		tvTitle.setText(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title").toString() : "短信充值");
		findViewById(R.id.bottombar).setVisibility(View.GONE);
		tipText = (TextView) findViewById(R.id.cmcc_tip);

		amountGrid = (GridView) findViewById(R.id.grid_cmsms);
		amountAdapter = new com.telsario.reader.android.adapter.RechargeAmountAdapter(this);
		amountGrid.setAdapter(amountAdapter);
		amountGrid.setSelector(
				new ColorDrawable(Color.TRANSPARENT));
		loadingDialog = new CountdownDialog(this);

		operatorGroup = (RadioGroup) findViewById(R.id.group_operators);
		operatorGroup.setVisibility(View.GONE);
		operatorGroup.setOnCheckedChangeListener(new OperatorCheckedListener(this));

		amountGrid.setOnItemClickListener(new AmountItemClickListener(this));

		submitButton = (ImageView) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new SubmitClickListener(this));

		operatorType = "";
		// An empty result means the carrier could not be recognised, which sends the screen into
		// manual selection below.
		operatorType = AppUtils.toOperatorType(AppUtils.getNetworkOperator(SMSActivity.this));
		if (!operatorType.equals("")) {
			refreshView();
		} else {
			operatorGroup.setVisibility(View.VISIBLE);
			tipText.setText("请选择运营商类型");
			amountGrid.setVisibility(View.GONE);
		}

		// Register broadcast receiver
		registerReceiver(smsSentReceiver, new IntentFilter("HZPZ_SEND_SMS_ACTION"));

		// 支付通道
		channelGrid = (GridView) findViewById(R.id.grid_cmsms_channel);
		channelGrid.setAdapter(amountAdapter);
		channelGrid.setSelector(
				new ColorDrawable(Color.TRANSPARENT));

		// 付款
		channelGrid.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	// 话付宝充值
	com.umpay.huafubao.a_2 payTask = null;
	public int currentState = -1;
	String productId = "3246";

	/**
	 * Orders the price item at position through the "hfb" channel, with the fixed productId "3246"
	 * and the item's name, amount and id. It only proceeds when priceInfo holds at least one item,
	 * and any exception during setup is swallowed.
	 */
	void startRecharge(int position) {
		if (priceInfo != null && priceInfo.items != null && priceInfo.items.size() > 0) {
			try {
				AppUtils.showProgress(SMSActivity.this);
				payTask = new com.umpay.huafubao.a_2(SMSActivity.this, this);

				com.telsario.reader.android.net.api.RechargeOrderRequest.getInstance()
						.request(((PriceItem) priceInfo.items.get(position)).name,
								((PriceItem) priceInfo.items.get(position)).amount, productId,
								((PriceItem) priceInfo.items.get(position)).id, "hfb", "", "",
								new HuafubaoOrderCallback(this, position),
								AppUtils.checkNetwork(SMSActivity.this));
			} catch (Exception e) {
			}
		} else {
			// With no price data there is nothing to order, so the submit button is made clickable
			// again.
			submitButton.setEnabled(true);
		}
	}

	BroadcastReceiver smsSentReceiver = new SmsSentReceiver(this);

	/**
	 * The PendingIntent carries the same action the receiver is registered for in initViews, so
	 * the send result comes back to smsSentReceiver; no delivery report is requested.
	 */
	void sendSms(String destination, String content) {

		SmsManager manager = SmsManager.getDefault();
		Intent intent = new Intent();
		intent.setAction("HZPZ_SEND_SMS_ACTION");
		PendingIntent sendIntent = PendingIntent.getBroadcast(this, 0, intent,
				0);
		manager.sendTextMessage(destination, null, content, sendIntent, null);
	}

	// Get sms operators
	private void loadOperators() {

		com.telsario.reader.android.net.api.OperatorListRequest service = new com.telsario.reader.android.net.api.OperatorListRequest();
		service.request("cmsms", new OperatorListCallback(this), AppUtils.checkNetwork(this));
	}

	/**
	 * 请求订单
	 * 
	 * @param position
	 */
	void requestOrder(int position) {
		AppUtils.showProgress(this);

		com.telsario.reader.android.net.api.ChannelOrderRequest.getInstance().request(position + "", "hfb",
				new ChannelOrderCallback(this, position), AppUtils.checkNetwork(SMSActivity.this));
	}

	/**
	 * Type "0" loads a list of SMS operators; any other known type loads a price list of 10
	 * entries starting at page "1". The bottom bar becomes visible in both cases.
	 */
	final void refreshView() {

		if (operatorType.equals("0"))
			showSmsPrompt();
		else
			showAmountGrid();

		findViewById(R.id.bottombar).setVisibility(View.VISIBLE);
	}

	private void showSmsPrompt() {
		operatorGroup.setVisibility(View.GONE);
		tipText.setText("请选择充值金额");
		loadOperators();
	}

	private void showAmountGrid() {

		operatorGroup.setVisibility(View.GONE);
		tipText.setText("请选择充值金额");
		amountGrid.setVisibility(View.VISIBLE);
		AppUtils.showProgress(SMSActivity.this);
		com.telsario.reader.android.net.api.PriceListRequest.getInstance().request(operatorType,
				"1", "10", new PriceListCallback(this), AppUtils.checkNetwork(SMSActivity.this));

	}

	/**
	 * Validates in this order: carrier chosen, then an amount picked with a non-empty price other
	 * than "0" (non-"0" types only), then an operator item picked if that adapter exists, then
	 * session data present. Each failure shows a toast and re-enables the submit button; only a
	 * full pass shows the countdown dialog and sends the order.
	 */
	final void submitPayment() {

		if (operatorType.equals("")) {
			AppUtils.showToast(this, "请先选择运营商类型");
			submitButton.setEnabled(true);
		} else if (!operatorType.equals("0")
				&& (amountAdapter != null && amountAdapter.getSelectedItem() == null
						|| TextUtils.isEmpty(amountAdapter.getSelectedItem().price) || TextUtils.equals(amountAdapter.getSelectedItem().price, "0"))) {
			AppUtils.showToast(this, "请选择充值金额");
			submitButton.setEnabled(true); // 可以点击了
		} else if (operatorAdapter != null && operatorAdapter.getSelectedItem() == null) {
			AppUtils.showToast(this, "请选择充值金额");
			submitButton.setEnabled(true); // 可以点击了
		} else if (sessionId.equals("") || channelCode.equals("")) {
			submitButton.setEnabled(true); // 可以点击了
			AppUtils.showToast(this, "未获取到短信充值信息");
		} else {
			loadingDialog.show();
			loadingDialog.startCountdown();
			loadingDialog.countdownText.setText("充值中，请稍等……");
			try {
				if (operatorType.equals("0")) {
					if (amountItems.size() > 0) {
						// The price is sent in hundredths: a price of "5" is parsed to 5 and sent
						// as "500". A non-numeric price throws and lands in the catch below.
						com.telsario.reader.android.net.api.RechargeOrderRequest.getInstance().request(((SmsPriceItem) amountItems.get(selectedAmountPos)).name,
								String.valueOf(Integer.parseInt(((SmsPriceItem) amountItems.get(selectedAmountPos)).price) * 100), "0", ((SmsPriceItem) amountItems.get(selectedAmountPos)).id, "sms", sessionId,
								channelCode, new OtherSmsOrderCallback(this),
								AppUtils.checkNetwork(SMSActivity.this));
					}
				} else {
					com.telsario.reader.android.net.api.RechargeOrderRequest.getInstance().request(amountAdapter.getSelectedItem().name,
							String.valueOf(Integer.parseInt(amountAdapter.getSelectedItem().price) * 100), "0", amountAdapter.getSelectedItem().id, "sms", sessionId, channelCode,
							new SmsOrderCallback(this), AppUtils.checkNetwork(SMSActivity.this));
				}
			}

			catch (Exception e) {
				// Any failure while building the order, such as a price that cannot be parsed,
				// makes the button clickable again.
				submitButton.setEnabled(true);
			}
		}
	}

	static final int TIP_CMSMS_MSG = 100;
	Handler messageHandler = new SmsTipHandler(this);

	/**
	 * Posts a TIP_CMSMS_MSG carrying channelCode to SmsTipHandler after 10000 ms.
	 */
	public void scheduleTimeout(String channelCode) {

		Message msg = new Message();
		msg.what = TIP_CMSMS_MSG;
		msg.obj = channelCode;
		messageHandler.sendMessageDelayed(msg, 10000);
	}

	/**
	 * Error callback from the com.umpay.huafubao.b_2 interface. Every error is first reported
	 * through PayLogRequest with its code and text. Only codes 5 and 7 show a dialog with errInfo,
	 * and the method returns whether that dialog was shown.
	 */
	@Override
	public boolean a(int errCode, String errInfo) {
		Log.e("DAI", "确定发生错误");
		com.telsario.reader.android.net.api.PayLogRequest.getInstance().request(errCode + "", "E话付宝-手动选择运营商-未进入到充值页面" + ";" + errInfo, "话付宝5元充值", "500", sourceTag,
				new PayErrorReportCallback(this), AppUtils.isNetworkConnected(this, false));

		// 对部分错误弹出提示
		boolean showTip = false;
		String message = errInfo;
		switch (errCode) {
		case 1:
			showTip = false;
			break;
		case 2:
			showTip = false;
			break;
		case 4:
			showTip = false;
			break;
		case 5:
			showTip = true;
			break;
		case 6:
			showTip = false;
			break;
		case 7:
			showTip = true;
			break;
		default:
			showTip = false;
			break;
		}
		if (showTip) {
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("贴身小密书提示").setMessage(message).setPositiveButton("确定", null);
			builder2.create().show();
		}
		// The return value tells the caller whether this screen displayed the error itself.
		return showTip;

	}

	/**
	 * Asks the server for the state of the order tied to channelCode; OrderQueryCallback receives
	 * the answer together with the same code.
	 */
	public void queryOrder(String channelCode) {

		com.telsario.reader.android.net.api.OrderQueryRequest.getInstance().request(channelCode,
				new OrderQueryCallback(this, channelCode), AppUtils.checkNetwork(this));
	}

	/**
	 * Only request code 5554 is handled here. A result whose extras carry "succ" set to true runs
	 * PaySuccessTask after 6000 ms. Any other result, including a null intent, shows a failure
	 * toast and logs code "1001" because cancel and failure cannot be told apart.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5554) {
			if (data != null && data.getExtras().getBoolean("succ")) {
				new Handler().postDelayed(new PaySuccessTask(this), 6000);
			} else {
				Toast.makeText(this, "充值失败", Toast.LENGTH_LONG).show();
				Log.e("DAI", "可能发生错误也可能是用户返回取消了支付");
				com.telsario.reader.android.net.api.PayLogRequest.getInstance().request("1001", "B话付宝-手动选择运营商；用户从充值界面返回，可能失败，可能取消了充值", "话付宝5元充值", "500", sourceTag,
						new PayCancelReportCallback(this), AppUtils.isNetworkConnected(this, false));

			}
		}
		// Passes every result on, so request codes not handled here still reach the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms, true, false);
		initViews();
		findViewById(R.id.slidingFinishLayout).setVisibility(android.view.View.VISIBLE);
		((SildingFinishLayout) findViewById(R.id.sliding_exit_layout)).setOnSildingFinishListener(new SlidingFinishListener(this));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initViews.
		unregisterReceiver(smsSentReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Runs onBack on key release and still passes the event to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 重新加载运营商类型: only a SIM operator that is known and differs from the current one
		// reloads, so an operator picked by hand is kept.
		String simOperatorType = AppUtils.toOperatorType(AppUtils.getNetworkOperator(this));
		if (!simOperatorType.equals("") && !operatorType.equals(simOperatorType)) {
			// initViews rebuilds the views and listeners and reloads data for the newly detected
			// carrier.
			initViews();
		}
	}
}
