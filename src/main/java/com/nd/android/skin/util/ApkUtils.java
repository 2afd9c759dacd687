/*
 * Reads the package name of an APK file at the given path by parsing its archive info through the
 * context's PackageManager, without installing it.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkUtils {
	/**
	 *  解析出文件对应的packagename
	 */
	public static String getApkPackageName(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo mInfo = pm.getPackageArchiveInfo(path,
				PackageManager.GET_ACTIVITIES);
		return mInfo.packageName;

	}

}
