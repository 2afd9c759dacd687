/*
 * Runs one upgrade per intent on the IntentService worker thread. It reads the app name,
 * UpgradeInfo, installed APK path and MD5 from the extras; performUpgrade then downloads a full
 * package or a patch, rebuilds the APK from a patch when needed, checks its MD5 and opens the
 * system installer. Progress and results go out as EventBus posts: a DownloadProgress turns them
 * into the foreground notification, and an UpdateStatusTip shows them as toasts. Each exit after
 * setup schedules both listeners to unregister after two seconds, and UpgradeManager's updating
 * flag is raised for the whole call.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState;
import com.nd.rj.common.incrementalupdates.listener.DownloadCallback;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeDownloader;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.utils.FileSizeUtils;
import com.nd.rj.common.incrementalupdates.utils.LogUtils;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtils;
import com.nd.rj.common.incrementalupdates.utils.UpgradePrefs;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 升级/更新服务
 */
public class IncrementalUpdatesService extends IntentService
{
	public static final String TAG = IncrementalUpdatesService.class.getSimpleName();

	/**
	 * 是否正在进行强制更新
	 */
	private boolean upgrading; 
	/**
	 * 远程服务接口
	 */
	private UpdateServiceState.Stub binder = new UpdateServiceState.Stub()
	{
		@Override
		public boolean isUpdating() throws RemoteException
		{
			// Reports whether a forced upgrade is running; the flag comes from UpgradeInfo.isForce
			// and is cleared when onHandleIntent ends.
			return upgrading;
		}
	};

	public IncrementalUpdatesService()
	{
		super(IncrementalUpdatesService.class.getSimpleName());
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Set before anything else and cleared in finally, so the flag drops even when the extras
		// are missing or the upgrade throws.
		UpgradeManager.setUpdating(true);

		try
		{
			String appName = intent.getStringExtra("app_name");

			UpgradeInfo upgradeInfo = intent.getParcelableExtra("update_info");
			String installedApkPath = intent.getStringExtra("app_path");
			String otherAppMD5 = intent.getStringExtra("app_MD5");
			// A missing update_info extra makes this throw NullPointerException, which the catch
			// below logs.
			upgrading = upgradeInfo.isForce();

			// A null MD5 extra is passed on as an empty string.
			performUpgrade(this, appName, installedApkPath, upgradeInfo, otherAppMD5 == null ? "" : otherAppMD5);
		}
		catch (Exception e)
		{
			if (e != null)
			{
				e.printStackTrace();
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
		finally
		{
			UpgradeManager.setUpdating(false);
			upgrading = false;
		}
	}

	private void performUpgrade(Context context, String appName,
			String installedApkPath, UpgradeInfo upgradeInfo,
			String otherAppMD5)
	{
		// On invalid input it returns before any notification or listener exists, so nothing is
		// shown.
		if (TextUtils.isEmpty(appName) || upgradeInfo == null || !upgradeInfo.isValid())
		{
			return;
		}
		
		UpgradePrefs.clearUpgradeCache(context);
		EventBus eb = EventBus.getDefault();
		
		UpdateStatusTip ust = new UpdateStatusTip(context);
		ust.registerEvent(eb);
		
		// This call also puts the service in the foreground under DownloadProgress.notifyId; the
		// returned callback is handed to DownloadProgress, so its updates replace that
		// notification.
		DownloadCallback notification = startNotification(this, appName);
		DownloadProgress dp = new DownloadProgress(this, notification);
		dp.registerEvent(eb);
		
		DownloadProgress.ProgressStatus progressStatus = new DownloadProgress.ProgressStatus();
		// A fresh ProgressStatus is 0/0, which DownloadProgress shows as the preparing text.
		eb.post(progressStatus);

		if (!FileSizeUtils.isExternalStorageWritable())
		{
			// Every failure follows one pattern: reportFailure posts the failed progress state,
			// then reportStatus posts the UpdateStatus for the toast and schedules the
			// unregistering.
			reportFailure(eb, upgradeInfo.isForce());
			reportStatus(eb, UpdateStatus.EXTERNAL_STORAGE_NOT_WRITEABLE, dp, ust);
			
			return;
		}

		File fCacheDir = getUpgradeCacheDir();

		LogUtils.logDebug(TAG, "upgrade cache file path:" + fCacheDir.getAbsolutePath());
		
		UpgradeDownloader downloader = new UpgradeDownloader();
		UpgradeInterface.DownloadResult downloadResult = downloader.resolveUpgrade(
				fCacheDir.getAbsolutePath(),
				upgradeInfo, 
				eb,
				otherAppMD5);

		// Any result without a file path, including a null result, counts as a failed download.
		if (downloadResult == null || !downloadResult.hasFilePath())
		{
			reportFailure(eb, upgradeInfo.isForce());
			reportStatus(eb, UpdateStatus.DOWNLOAD_FAILED, dp, ust);
			return;
		}

		String downloadFilePath = downloadResult.getFilePath();
		String newVersionApkPath;
		if (downloadResult.isFullPackage())
		{
			String fullPackageMd5 = upgradeInfo.getFullPackage().getMd5();
			File fullPackageFile = new File(downloadFilePath);
			String fileMd5 = FileSizeUtils.getFileMd5(fullPackageFile);
			// The comparison ignores case, so both upper- and lower-case hex digests match; a null
			// digest from getFileMd5 counts as a failure.
			if (fileMd5 == null || !fileMd5.equalsIgnoreCase(fullPackageMd5))
			{
				reportFailure(eb, upgradeInfo.isForce());
				reportStatus(eb, UpdateStatus.MD5_CHECK_FAILS, dp, ust);
				
				// 删除可能的临时文件
				fullPackageFile.delete();
				
				return;
			}

			newVersionApkPath = downloadFilePath;
		}
		else
		{
			// A new object is posted rather than the earlier one changed, because the earlier one
			// may still be queued for main-thread delivery and changing it would alter what that
			// delivery sees.
			progressStatus = new DownloadProgress.ProgressStatus();
			progressStatus.setMerging();
			eb.post(progressStatus);
			
			// Falls back to looking up the installed APK when the caller passed no path.
			if (TextUtils.isEmpty(installedApkPath))
			{
				installedApkPath = FileSizeUtils.getInstalledApkPath(context);
			}

			if (TextUtils.isEmpty(installedApkPath))
			{
				reportFailure(eb, upgradeInfo.isForce());
				reportStatus(eb, UpdateStatus.SRC_APK_NOT_FOUND, dp, ust);
				
				return;
			}

			File srcFile = new File(installedApkPath);
			// The patch is applied to this copy in the cache directory, not to the installed file;
			// deleting first removes any copy left by an earlier run.
			File srcNewFile = new File(fCacheDir, srcFile.getName()); // 已安装APK的副本
			// 删除可能存在的缓存文件
			srcNewFile.delete();
			
			try
			{
				FileSizeUtils.copyFile(srcFile, srcNewFile, true);
			}
			catch (IOException e)
			{
				reportFailure(eb, upgradeInfo.isForce());
				reportStatus(eb, UpdateStatus.COPY_FILE_FAILED, dp, ust);
				
				return;
			}

			String newFileMd5 = upgradeInfo.getFullPackage().getMd5();
			// The rebuilt APK is named after its expected MD5, the full package's digest, which
			// the check below compares against.
			File newFile = new File(fCacheDir, newFileMd5);
			// 删除可能存在的缓存文件
			newFile.delete();

			File downloadPatch = new File(downloadFilePath);
			try
			{
				// The int result is not read. A bad output shows up in the MD5 check below, while
				// this catch handles thrown errors, such as UnsatisfiedLinkError when the native
				// library did not load.
				ApplyPatch.applyPatch(srcNewFile.getAbsolutePath(), downloadPatch.getAbsolutePath(), newFile.getAbsolutePath());
			}
			catch (Throwable e)
			{
				reportFailure(eb, upgradeInfo.isForce());
				reportStatus(eb, UpdateStatus.APPLY_PATCH_FAILED, dp, ust);
				
				// 删除可能的临时文件
				downloadPatch.delete();
				srcNewFile.delete();
				
				return;
			}

			// 删除可能的临时文件
			downloadPatch.delete();
			// The patch and the source copy are deleted once the rebuilt file exists, so only
			// newFile remains in the cache.
			srcNewFile.delete();

			String fileMd5 = FileSizeUtils.getFileMd5(newFile);
			if (fileMd5 == null || !fileMd5.equalsIgnoreCase(newFileMd5))
			{
				reportFailure(eb, upgradeInfo.isForce());
				reportStatus(eb, UpdateStatus.MD5_CHECK_FAILS, dp, ust);
				
				// 删除可能的临时文件
				newFile.delete();
				
				return;
			}

			newVersionApkPath = newFile.getAbsolutePath();
		}

		progressStatus = new DownloadProgress.ProgressStatus();
		progressStatus.setDone();
		eb.post(progressStatus);
		
		// Unregistering is delayed here as on the failure paths, so the done event, which cancels
		// the notification, still reaches the main thread.
		scheduleUnregister(eb, dp, ust);
		installApk(newVersionApkPath);
	}
	
	private void reportStatus(EventBus eb, UpdateStatus status, 
			DownloadProgress dp, UpdateStatusTip ust)
	{
		eb.post(status);
		
		scheduleUnregister(eb, dp, ust);
	}
	
	private void scheduleUnregister(final EventBus eb,
			final DownloadProgress dp, final UpdateStatusTip ust)
	{
		// When an event is posted from this worker thread, its onEventMainThread handlers run
		// later on the main thread, so unregistering at once could drop queued events; the
		// two-second delay leaves time for them. Each call starts its own Timer thread.
		TimerTask task = new TimerTask()
		{  
	        @Override  
	        public void run()
	        {  
	        	dp.unRegisterEvent(eb);
	    		ust.unRegisterEvent(eb);
	        }  
	    };
    
		// 2秒后注销事件订阅
	    new Timer().schedule(task, 2 * 1000);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removes the foreground notification started in startNotification when the service stops.
		stopForeground(true);
	}

	/**
	 * 报告失败；强制升级时重置自动检查时间
	 *
	 * @param isForce
	 *            是否强制升级
	 */
	private void reportFailure(EventBus eb, boolean isForce)
	{
		if (isForce)
		{
			// For a forced upgrade, the stored auto-check time is set to -1 before the failure is
			// posted.
			UpgradePrefs.setAutoCheckTime(this, -1);
		}
		
		// Posted as -1/-1, which DownloadProgress shows as the failure text.
		DownloadProgress.ProgressStatus progressStatus = new DownloadProgress.ProgressStatus();
		progressStatus.setFailed();
		eb.post(progressStatus);
	}

	private File getUpgradeCacheDir()
	{
		String strCacheDir = FileSizeUtils.getCacheDirPath(this);
		if (TextUtils.isEmpty(strCacheDir))
		{
			LogUtils.logDebug(TAG, "can not get cache file");
		}
		// The patch source copy and the rebuilt APK are written into this upgrade directory.
		File fCacheDir = new File(strCacheDir, "upgrade");
		if (!fCacheDir.exists())
			fCacheDir.mkdirs();
		return fCacheDir;
	}

	private void installApk(String newVersionApkPath)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the activity is started from a service rather than from an activity
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + newVersionApkPath),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public DownloadCallback startNotification(Context context, String title)
	{
		// 0 means no icon was set through UpgradeManager.setIcons, so the drawable named
		// inc_update_icon is used instead.
		int iconRes = UpgradeManager.getIcon();
		if (iconRes == 0)
		{
			iconRes = ResourceUtils.getDrawableResId(context, "inc_update_icon");
		}
		
		// Above API 10 the builder-based notification is used; both branches put the service in
		// the foreground under DownloadProgress.notifyId, titled with the app name plus the update
		// text.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			CompatNotification notification = new CompatNotification();
			notification.init(context, title + context.getString(ResourceIds.StringRes2.inc_upgrade_update_text), iconRes);
			
			startForeground(DownloadProgress.notifyId, notification.getBuilder().build());
			
			return notification;
		}
		
		LegacyNotification notification = new LegacyNotification();
		notification.init(context, title + context.getString(ResourceIds.StringRes2.inc_upgrade_update_text), iconRes);
		// On this path a failing startForeground is only logged, and the notification is still
		// returned for later updates.
		try
		{
			startForeground(DownloadProgress.notifyId, notification.getNotification());
		}
		catch (Exception e)
		{
			LogUtils.logInfo(TAG, "error:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return notification;
	}
	
}
