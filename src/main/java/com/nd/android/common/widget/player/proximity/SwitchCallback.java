/*
 * Receives a notification when a proximity switch changes the audio routing.
 */
package com.nd.android.common.widget.player.proximity;

public interface SwitchCallback {
	
	public void onModeChanged();

}
