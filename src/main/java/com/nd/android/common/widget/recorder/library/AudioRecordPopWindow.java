/*
 * Full-screen popup shown during a press-to-record gesture. It displays a volume meter and the
 * remaining time, and it switches between recording hints and a cancel indicator. It closes only
 * through forceDismiss, which sets a flag that lets the overridden dismiss pass through to
 * PopupWindow.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class AudioRecordPopWindow extends PopupWindow implements View.OnClickListener
{

	private final View cancelIconView;
	private final VolumeView volumeView;
	private final TextView remainingTimeView;
	private final View mobileHintView;
	private final View moveFingerHintView;
	private final View releaseHintView;

	private boolean dismissRequested;

	public AudioRecordPopWindow(Context pContext)
	{
		super(pContext);
		dismissRequested = false;
		// Fills the parent in both directions, so the popup covers the view it is shown over.
		setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		View view = LayoutInflater.from(pContext).inflate(RecordResources.LayoutIds.audio_record_popup, null);
		setContentView(view);
		mobileHintView 		= view.findViewById(RecordResources.ViewIds.llMobileHint);
		cancelIconView 		= view.findViewById(RecordResources.ViewIds.ivCancel);
		volumeView 			= (VolumeView) view.findViewById(RecordResources.ViewIds.volume_view);
		remainingTimeView	= (TextView) view.findViewById(RecordResources.ViewIds.tvRemaining);
		moveFingerHintView  = view.findViewById(RecordResources.ViewIds.tvMoveFingerHint);
		releaseHintView		= view.findViewById(RecordResources.ViewIds.tvReleaseHint);
		setFocusable(true);
		// A transparent background leaves all visible drawing to the inflated layout.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);
		setOutsideTouchable(false);

		view.setOnClickListener(this);
	}

	public void setVolume(double pVolume)
	{
		volumeView.setVolume(pVolume);
	}

	public void setRemainingTime(String pTime)
	{
		remainingTimeView.setText(pTime);
	}

	@Override
	public void onClick(View v)
	{

	}

	public enum State
	{
		recording,canceling,
	}

	/**
	 * recording shows the phone hint and the move-finger hint; canceling shows the release hint
	 * and the cancel icon. Each state hides the other pair with INVISIBLE, so the layout positions
	 * stay fixed.
	 */
	public void setState(State pState)
	{
		switch (pState)
		{
			case recording:
				mobileHintView.setVisibility(View.VISIBLE);
				moveFingerHintView.setVisibility(View.VISIBLE);
				releaseHintView.setVisibility(View.INVISIBLE);
				cancelIconView.setVisibility(View.INVISIBLE);
				break;
			case canceling:
				releaseHintView.setVisibility(View.VISIBLE);
				cancelIconView.setVisibility(View.VISIBLE);
				mobileHintView.setVisibility(View.INVISIBLE);
				moveFingerHintView.setVisibility(View.INVISIBLE);
				break;
		}
	}

	public void forceDismiss()
	{
		dismissRequested = true;
		dismiss();
	}

	/**
	 * Any dismiss, whether from the framework or from other code, is swallowed until forceDismiss
	 * has set the flag. The flag is never cleared, so after that every dismiss closes the window.
	 */
	@Override
	public void dismiss()
	{
		if(dismissRequested)
		{
			super.dismiss();
		}
	}
}
