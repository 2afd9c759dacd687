/*
 * RecordUi implementation that shows an AudioRecordPopWindow over a parent view and reports
 * outcomes with toasts. The constructors take the parent directly or from the decor view of a
 * Dialog or Activity. showRecordUi creates the popup, the state and update methods forward to it
 * while it exists, and the finish, timeout and error callbacks force-dismiss it.
 */
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.concurrent.TimeoutException;

public class PopupRecordUi implements RecordUi
{

	private View parentView;
	private final Context context;
	private AudioRecordPopWindow popupWindow;

	public PopupRecordUi(View pParentView, Context pContext)
	{
		super();
		this.parentView = pParentView;
		this.context = pContext;
	}

	public PopupRecordUi(Dialog pDialog)
	{
		super();
		this.context = pDialog.getContext();
		this.parentView = pDialog.getWindow().getDecorView();
	}

	public PopupRecordUi(Activity pActivity)
	{
		super();
		this.context = pActivity;
		this.parentView = pActivity.getWindow().getDecorView();
	}

	public AudioRecordPopWindow getPopupWindow()
	{
		return popupWindow;
	}

	@Override
	public void showRecordUi()
	{
		// A new popup is created for every recording, so each one starts with its dismiss flag
		// cleared.
		this.popupWindow = new AudioRecordPopWindow(this.context);
		this.popupWindow.showAtLocation(this.parentView, Gravity.TOP, 0, 0);
	}

	@Override
	public void onRecordError(Throwable pThrowable)
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.forceDismiss();
		}

		// RecordException messages, such as cancel or too-short, are shown as they are; any other
		// failure, for example an IOException from the recorder, gets the generic failure string.
		if(pThrowable instanceof RecordException)
		{
			Toast.makeText(this.context, pThrowable.getMessage(), Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(this.context, RecordResources.StringIds.audio_record_failed, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRecordFinished(String pRecordPath)
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.forceDismiss();
		}
	}

	@Override
	public void showCancelState()
	{
		if(popupWindow != null)
		{
			popupWindow.setState(AudioRecordPopWindow.State.canceling);
		}
	}

	@Override
	public void showRecordingState()
	{
		if(popupWindow != null)
		{
			popupWindow.setState(AudioRecordPopWindow.State.recording);
		}
	}

	@Override
	public void updateVolume(double volume)
	{
		if(popupWindow != null)
		{
			popupWindow.setVolume(volume);
		}
	}

	@Override
	public void updateDuration(long now, long total) {
		if(popupWindow != null)
		{
			// Shows elapsed seconds over maximum seconds; for example, now 12 and total 60 give
			// 12/60''.
			popupWindow.setRemainingTime(String.format("%d/%d''", now, total));
		}
	}

	@Override
	public void onRecordTimeout(String pRecordPath, TimeoutException pException)
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.forceDismiss();
		}

		// The timeout message comes from the exception, which the recorder builds from the
		// too-long string.
		Toast.makeText(this.context, pException.getMessage(), Toast.LENGTH_LONG).show();
	}
}
