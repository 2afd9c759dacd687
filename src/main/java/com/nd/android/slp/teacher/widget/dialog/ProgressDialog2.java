/*
 * Shows a progress dialog with a single message line that the back key and outside touches cannot
 * dismiss, laid out and sized in onCreate, with an optional timeout callback run through a
 * SafeHandler. cancelTimeout removes any pending timeoutTask and clears timeoutListener. It runs
 * on every show and dismiss, so a listener set before either of them does not survive it.
 */
package com.nd.android.slp.teacher.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.util.SafeHandler;
import com.nd.sdp.android.slp.teacher.res.R;

public class ProgressDialog2 extends BaseDialog{
	private TextView messageText;
	com.nd.android.slp.teacher.click.ClickAction timeoutListener;

	@Override
	void onShow() {
		cancelTimeout();
	}

	@Override
	void onDismiss() {
		cancelTimeout();
	}
	
	private SafeHandler timer = new SafeHandler();
	Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			// Fires only while the dialog is still showing and a listener is still set, so a
			// cancelled or dismissed dialog stays silent.
			if (isShowing() && timeoutListener != null) {
				LogUtils.debug("OverTimeDialog", "超时5秒了");
				timeoutListener.onTrigger();
			}
		}
	};

	public void cancelTimeout() {
		if(timer != null) {
			timer.removeCallbacks(timeoutTask);
		}
		// Clearing the listener also keeps a timeoutTask that is already running from triggering.
		timeoutListener = null;
	}

	public ProgressDialog2(Context context, int theme) {
		super(context, theme);
		setCancelable(false);
	}
	
	public ProgressDialog2(Context context) {
		this(context, R.style.DownloadDialog);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_progress);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getContext().getResources().getDimensionPixelOffset(R.dimen.progress_dialog_width);
		lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.progress_dialog_height);
		
		dialogWindow.setAttributes(lp);
			
		messageText = (TextView) findViewById(R.id.tv_message);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	/**
	 * messageText is found in onCreate, so this works only once the dialog has been created, for
	 * example after show.
	 */
	public void setMessage(CharSequence message){
		messageText.setText(message);
	}
}
