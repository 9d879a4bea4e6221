/*
 * Each message is one tick: it decrements the dialog's countdown and either shows the new value
 * and schedules the next tick, or at zero shows the final text and stops. Built without a Looper
 * argument, it binds to the constructing thread's Looper.
 */
package com.telsario.reader.android.window;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CountdownHandler extends Handler
{

	final CountdownDialog dialog;

	CountdownHandler(CountdownDialog countdownDialog)
	{
		super();
		dialog = countdownDialog;
	}

	@Override
	public void handleMessage(Message message)
	{
		Log.e("DEV", "正在倒计时：" + dialog.countdown);
		dialog.countdown--;
		if(dialog.countdown == 0)
		{
			dialog.timerHandler.removeMessages(1000);
			dialog.countdownText.setText("查询充值结果……");
		} else
		{
			dialog.countdownText.setText(dialog.countdown + "秒(倒计时)");
			dialog.timerHandler.sendEmptyMessageDelayed(1000, 1000L);
			return;
		}
	}
}
