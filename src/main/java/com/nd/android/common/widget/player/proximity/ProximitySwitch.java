/*
 * Contract for a proximity audio switch, started with a callback and then stopped.
 */
package com.nd.android.common.widget.player.proximity;

import android.content.Context;

public interface ProximitySwitch {
	
	public void start(Context context, SwitchCallback callback);
	
	public void stop();

}
