/*
 * Shows upgrade progress through one reused NotificationCompat.Builder: init sets the title and
 * small icon, then showText, onDownloadProgress and cancel post or remove the notification under
 * the caller's id. init must run first, because the other methods use the builder and manager it
 * creates.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.nd.rj.common.incrementalupdates.listener.DownloadCallback;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtils;

public class CompatNotification implements DownloadCallback
{
	private NotificationCompat.Builder builder;
	private NotificationManager notificationManager;
	private String title;

	@Override
	public void init(Context context, String title,
			int iconRes)
	{
		this.title = title;
		notificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		builder = new NotificationCompat.Builder(context);
		
		// A small icon set through UpgradeManager.setIcons wins; 0 means unset and falls back to
		// the drawable named inc_update_icon.
		int smallIconRes = UpgradeManager.getSmallIcon();
		if (smallIconRes == 0)
		{
			smallIconRes = ResourceUtils.getDrawableResId(context, "inc_update_icon");
		}
		
		builder.setContentTitle(this.title)
				.setSmallIcon(smallIconRes);
	}
	
	@Override
	public void showText(String content, int notifyId)
	{
		builder.setContentText(content);
		builder.setTicker(content);
		notificationManager.notify(notifyId, builder.build());
	}
	
	@Override
	public void cancel(int notifyId)
	{
		notificationManager.cancel(notifyId);
	}


	@Override
	public void onDownloadProgress(String content, int notifyId, long total, long downloaded) {
		// The builder keeps this progress bar, so later showText calls still show it; the long
		// sizes are narrowed to int here.
		builder.setProgress((int)total, (int)downloaded, false)
				.setContentText(content);
		notificationManager.notify(notifyId, builder.build());
	}

	public NotificationCompat.Builder getBuilder()
	{
		return builder;
	}
}
