/*
 * Holds process-wide upgrade settings as static state: the notification icon ids read by the
 * notification classes, the updating flag the service sets around each run, and a completion
 * listener. createUpgradeDialog builds an UpgradeDialog from the check result and MD5 and shows it
 * with the caller's negative-button listener.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.rj.common.incrementalupdates.listener.UpdateCompleteListener;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeCheckResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 升级管理器
 */
public class UpgradeManager
{
	public static final String TAG = UpgradeManager.class.getSimpleName();
	private static final AtomicBoolean updating = new AtomicBoolean(false);
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();// 线程池
	
	static boolean inProgress = false;

	private static UpdateCompleteListener notifier;
	
	/**
	 * 0 means unset, and readers then fall back to the drawable named inc_update_icon. Call
	 * setIcons before a notification is built, because each notification reads these values once
	 * when it is created.
	 */
	private static int iconRes = 0;
	private static int smallIconRes = 0;
	
	public static void setUpdating(boolean newUpdating)
	{
		// Held in an AtomicBoolean, so the service's worker thread and any other thread see the
		// same value.
		updating.set(newUpdating);
	}

	public static void cancelNotification()
	{
		// Does nothing while no listener is set.
		if (notifier != null)
		{
			notifier.onComplete();
		}
	}
	
	public static int getIcon()
	{
		return iconRes;
	}
	
	public static int getSmallIcon()
	{
		return smallIconRes;
	}
	
	/**
	 * 设置通知图标和通知小图标
	 */
	public static void setIcons(int iconRes, int smallIconRes)
	{
		UpgradeManager.iconRes = iconRes;
		UpgradeManager.smallIconRes = smallIconRes;
	}
	
	/**
	 * ServiceConnection（空实现）
	 */
	private ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
		}
	};

	/**
	 * 创建升级对话框
	 */
	public static UpgradeDialog createUpgradeDialog(final Context ctx,
			UpgradeCheckResult manualUpgradeParam,
			final DialogInterface.OnClickListener negativeListener,
			String otherMD5)
	{
		UpgradeDialog upgradeDialog = new UpgradeDialog(ctx, manualUpgradeParam);
		upgradeDialog.setMd5(otherMD5);
		upgradeDialog.showWithListener(negativeListener);
		return upgradeDialog;
	}

	/**
	 * 检查更新类型
	 */
	public enum CheckUpgradeType
	{
		AUTO_CHECK, // 自动检查更新
		MANUAL_CHECK // 需要用户手动点击检查更新
	}
}
