/*
 * Shows upgrade progress with the plain Notification class. init builds one Notification with the
 * icon, the auto-cancel flag, a PendingIntent around an empty Intent and the title; later calls
 * change its text and re-post it under the caller's id. Download progress is shown as text only,
 * and the sizes are ignored.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.rj.common.incrementalupdates.listener.DownloadCallback;

public class LegacyNotification implements DownloadCallback
{
	public static final String TAG = LegacyNotification.class.getSimpleName();
	private Notification notification;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent = null;
	private Context context;
	private String title;
	
	@Override
	public void init(Context context, String title, int iconRes)
	{
		this.context = context;
		this.title = title;
		
		notificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知点击时使用的PendingIntent
		pendingIntent = PendingIntent.getActivity(this.context.getApplicationContext(),
				0, new Intent(), 0);

		notification = new Notification();
		
		// 通知在点击后自动消失
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 通知的图标
		notification.icon = iconRes;
		// 通知的启动Intent
		notification.contentIntent = pendingIntent;
		// 设置初始标题和内容
		notification.setLatestEventInfo(this.context, this.title, "", pendingIntent);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void showText(String content, int notifyId)
	{
		// 滚动公告
		notification.tickerText = content;
		// The title from init is kept; only the content and ticker text change.
		notification.setLatestEventInfo(this.context, this.title, content, pendingIntent);
		// 进行Notification的显示
		notificationManager.notify(notifyId, notification);
	}

	@Override
	public void cancel(int notifyId)
	{
		notificationManager.cancel(notifyId);
	}

	@Override
	public void onDownloadProgress(String content, int notifyId, long total, long downloaded) {
		showText(content, notifyId);
	}

	/**
	 * The service uses this to start itself in the foreground before any text is shown.
	 */
	public Notification getNotification()
	{
		return notification;
	}
}
