/*
 * Enumerates upgrade outcomes with numeric codes, where 1xx is success and 2xx is failure. A
 * status becomes a toast message by looking up the string resource named inc_upgrade_status_code_
 * plus its code.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.utils.LogUtils;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtils;

/**
 * 报告<br />
 *		1xx 表示成功<br />
 *		2xx 表示故障代码
 */
public enum UpdateStatus
{
	/**
	 * 最新版本
	 */
	LATEST_VERSION(101),
	
	/**
	 * 未知错误
	 */
	UNKNOWN_ERROR(200),

	/**
	 * 存储卡不可用
	 */
	EXTERNAL_STORAGE_NOT_WRITEABLE(201),
	
	/**
	 * 离线
	 */
	OFF_LINE(202),
	
	/**
	 * 旧APK未找到
	 */
	SRC_APK_NOT_FOUND(203),
	
	/**
	 * 文件复制失败
	 */
	COPY_FILE_FAILED(204),

	/**
	 * 应用补丁失败
	 */
	APPLY_PATCH_FAILED(205),
	
	/**
	 * 下载失败
	 */
	DOWNLOAD_FAILED(206),
	
	/**
	 * md5校验失败
	 */
	MD5_CHECK_FAILS(207),
	
	/**
	 * 检查更新失败
	 */
	CHECK_VERSION_FAILED(208),
	
	/**
	 * 正在检查或下载
	 */
	UPDATING(209),
	
	/**
	 * 网络错误
	 */
	NETWORK_ERROR(210),
	
	/**
	 * 检查地址错误
	 */
	CHECK_URL_ERROR(211),
	;

	private final int mStatusCode;

	private UpdateStatus(int statusCode)
	{
		mStatusCode = statusCode;
	}

	/**
	 * 100 - 200 为成功
	 */
	private boolean isSuccess()
	{
		return mStatusCode >= 100 && mStatusCode < 200;
	}

	public static void showTip(Context ctx, UpdateStatus status)
	{
		String updateStatus = getCustomUpdateStatusMessage(ctx, status);

		Toast.makeText(ctx, updateStatus, Toast.LENGTH_LONG).show();
	}
	
	public static String getCustomUpdateStatusMessage(Context ctx, UpdateStatus status)
	{
		String updateStatus;
		try
		{
			// For example, DOWNLOAD_FAILED builds the name inc_upgrade_status_code_206; because
			// the lookup is by name, renaming a string or changing a code breaks the match.
			int resId = ResourceUtils.getStringResId(ctx, "inc_upgrade_status_code_" + status.mStatusCode);
			LogUtils.logDebug("UpdateStatus", "resId=" + resId);
			updateStatus = ctx.getString(resId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtils.logInfo("UpdateStatus", e.getMessage());
			updateStatus = "";
		}
		
		return updateStatus;
	}
}
