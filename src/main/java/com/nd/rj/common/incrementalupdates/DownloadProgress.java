/*
 * Turns ProgressStatus events from an EventBus into notification updates through a
 * DownloadCallback. ProgressStatus encodes its state in the downloaded and total pair: the equal
 * sentinel pairs 0, -1, -2 and -3 mean preparing, failed, merging and done, and any other pair is
 * real byte progress. After registerEvent, each posted status reaches onEventMainThread on the
 * main thread, which either picks a text or cancels the notification under notifyId.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.os.Build;

import com.nd.rj.common.incrementalupdates.listener.DownloadCallback;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtils;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.Locale;

public class DownloadProgress
{
	/**
	 * 下载进度状态
	 */
	static public class ProgressStatus
	{
		public long downloaded;
		public long total;
		
		public ProgressStatus()
		{
			setStatus(0);
		}
		
		private void setStatus(int status)
		{
			// Both fields take the sentinel, so a state check needs both to match; for example,
			// setFailed gives -1/-1.
			downloaded = total = status;
		}
		
		private boolean matchesStatus(int status)
		{
			return downloaded == status && total == status;
		}
		
		public boolean isPreparing()
		{
			return matchesStatus(0);
		}
	
		/**
		 * 一般性错误
		 */
		public void setFailed()
		{
			setStatus(-1);
		}
		
		public boolean isFailed()
		{
			return matchesStatus(-1);
		}
	
		public void setMerging()
		{
			setStatus(-2);
		}
		
		public boolean isMerging()
		{
			return matchesStatus(-2);
		}
		
		public void setDone()
		{
			setStatus(-3);
		}
		
		public boolean isDone()
		{
			return matchesStatus(-3);
		}
	}
	
	/**
	 * The service starts its foreground notification under this same id, so these updates replace
	 * that notification.
	 */
	public static final int notifyId = 85678;
	private Context mContext;
	private DownloadCallback mNI;

	public DownloadProgress(Context context, String title)
	{
		mContext = context;
		// Uses the builder-based notification above API 10 and the plain Notification class
		// otherwise.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			mNI = new CompatNotification();
		}
		else
		{
			mNI = new LegacyNotification();
		}
		
		int iconRes = UpgradeManager.getIcon();
		if (iconRes == 0)
		{
			iconRes = ResourceUtils.getDrawableResId(context, "inc_update_icon");
		}
		mNI.init(context, title + context.getString(ResourceIds.StringRes2.inc_upgrade_update_text), iconRes);
	}
	
	/**
	 * Uses a callback the caller has already initialised; init is not called here.
	 */
	public DownloadProgress(Context context, DownloadCallback notif)
	{
		mContext = context;
		mNI = notif;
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
		return ProgressStatus.class;
	}
	
	@SuppressWarnings("unused")
	public void onEventMainThread(ProgressStatus progress)
	{
		// The sentinel checks come first, so only a pair that matches none of them is read as real
		// progress.
		if (progress.isPreparing())
		{
			mNI.showText(mContext.getString(ResourceIds.StringRes2.inc_upgrade_prepare_text), notifyId);
		}
		else if (progress.isFailed())
		{
			mNI.showText(mContext.getString(ResourceIds.StringRes2.inc_upgrade_failure_text), notifyId);
		}
		else if (progress.isMerging())
		{
			mNI.showText(mContext.getString(ResourceIds.StringRes2.inc_upgrade_merging_patch), notifyId);
		}
		else if (progress.isDone())
		{
			mNI.cancel(notifyId);
		}
		else
		{
			String content = String.format(Locale.getDefault(), mContext.getString(ResourceIds.StringRes2.inc_upgrade_downloading_progress), percent(progress.downloaded, progress.total));
			mNI.onDownloadProgress(content, notifyId, progress.total, progress.downloaded);
		}
	}
	
	private String percent(long downloaded, long total)
	{
        // For example, 1 of 3 bytes gives 0.333..., which formats as 33.33% in a typical locale,
        // because setting the minimum to two fraction digits also raises the maximum. The 0/0 pair
        // never gets here because it is the preparing state.
        double progress = 1.0 * downloaded / total;
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(progress);
	}
	
	public DownloadCallback getNotificationInterface()
	{
		return mNI;
	}
}
