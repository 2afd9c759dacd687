/*
 * Subscribes to UpdateStatus posts on an EventBus and shows each one as a long toast on the main
 * thread until unregistered.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import de.greenrobot.event.EventBus;

public class UpdateStatusTip
{
	private Context mCtx;

	public UpdateStatusTip(Context ctx)
	{
		mCtx = ctx;
	}
	
	public void registerEvent(EventBus eb)
	{
		eb.register(this);
	}
	
	public void unRegisterEvent(EventBus eb)
	{
		eb.unregister(this);
	}
	
	@SuppressWarnings("unused")
	private Class<?> getEventType()
	{
		return UpdateStatus.class;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(UpdateStatus status)
	{
		UpdateStatus.showTip(mCtx, status);
	}
}
