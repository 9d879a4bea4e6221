/*
 * Shows a 60-second countdown that CountdownHandler advances once a second through delayed message
 * 1000. startCountdown needs onCreate to have found the views and the dialog to be showing, so it
 * is called after show. dismiss removes the pending tick, so no later update reaches the views.
 */
package com.telsario.reader.android.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telsario.reader.android.R;

public class CountdownDialog extends Dialog {
	/**
	 * Seconds left, decremented by CountdownHandler on each tick.
	 */
	public int countdown = 60;
	public TextView countdownText = null;
	public TextView hintText = null;
	   	
	private boolean showHint = false;
	
	Handler timerHandler = new CountdownHandler(this);
	
	public CountdownDialog(Context context) {
        super(context,R.style.plugin_progress_dialog);
	}
   
    /**
     * Removing the pending message first keeps repeated calls from running two tick chains. The
     * hint flag set by setShowHint takes effect here.
     */
    public void startCountdown() {
    	if(isShowing()) {
        	countdown = 60;
			countdownText.setText(countdown + "秒(倒计时)");
			if(showHint) {
				hintText.setVisibility(View.VISIBLE);
			} else {
				hintText.setVisibility(View.GONE);
			}
			timerHandler.removeMessages(1000);
			timerHandler.sendEmptyMessageDelayed(1000, 1000);
    	}
    }
    
    public void setShowHint(boolean showHint) {
    	this.showHint = showHint;
    }
    
    @Override
    public void dismiss() {
		timerHandler.removeMessages(1000);
    	super.dismiss();
    }
   	
   	@Override
   	protected void onCreate(final Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);   		
   		setContentView(this.getLayoutInflater().inflate(R.layout.activity_readerplugin_progress_dialog, null));
   		countdownText = (TextView)findViewById(R.id.countdown_text);
   		hintText = (TextView)findViewById(R.id.hint);
   		hintText.setVisibility(View.GONE);
   	}
   	
   	@Override
   	public void show() {
   		super.show();
   	}
}
