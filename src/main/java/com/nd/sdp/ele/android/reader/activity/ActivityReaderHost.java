/*
 * Adapts a FragmentActivity, reached through hostRef, to the reader host role of AppDelegate2.
 * Full screen becomes a landscape orientation request, fit-width is true whenever the
 * configuration is landscape, and stopping the player also closes the activity. Each method
 * catches any exception from the host and returns null or false, or does nothing.
 */
package com.nd.sdp.ele.android.reader.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.reader.AppDelegate2;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

public class ActivityReaderHost extends AppDelegate2<FragmentActivity>{
	public ActivityReaderHost(FragmentActivity host) {
		super(host);
	}

	@Override
	public void setFullScreen(boolean isFullScreen) {
		try{
			//横向
			if (isFullScreen) {
				hostRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{//竖向
				hostRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}catch (Exception e){

		}
	}


	@Override
	public FragmentManager getFragmentManager() {
		try{
			return hostRef.get().getSupportFragmentManager();
		}catch (Exception e){
			return null;
		}
	}

	@Override
	public Context getContext() {
		try{
			return hostRef.get();
		}catch (Exception e){
			return null;
		}
	}

	@Override
	public boolean isFitWidth() {
		try{
			// Reads the live configuration, so the result reflects the actual orientation rather
			// than what setFullScreen last requested.
			return hostRef.get().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
		}catch (Exception e){
			return false;
		}
	}


	@Override
	public void stopPlayer(ReaderPlayer player) {
		// The base class stops the player first, so the activity is finished only after that call
		// returns normally.
		super.stopPlayer(player);
		try{
			hostRef.get().finish();
		}catch (Exception e){

		}
	}
}
