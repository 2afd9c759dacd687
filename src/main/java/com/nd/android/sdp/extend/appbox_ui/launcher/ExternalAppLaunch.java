/*
 * Launches an item that is a separately installed package. The package name comes from the item's
 * platform config, and the installed version code is compared with the item's version: a missing
 * package goes to the install dialog, an older one to the upgrade dialog, and a current one is
 * started directly. The dialog is built from the item's version info with a full package URL and
 * an optional patch package. Config problems are reported with a toast, and starting prefers the
 * configured activity before falling back to the package's launcher entry, passing a
 * macro-expanded parameter string as an extra.
 */
package com.nd.android.sdp.extend.appbox_ui.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppVerInfo;
import com.nd.android.appbox.model.PacketLaunchInfo;
import com.nd.android.appbox.model.PlatformCfg;
import com.nd.android.sdp.extend.appbox_ui.ResourceIds;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.launch.AbstractAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.util.AppUtils;
import com.nd.commonResource.activity.UrlChecker;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeCheckResult;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

public class ExternalAppLaunch extends AbstractAppLaunch {

	@Override
	protected boolean launchApp(Context context, AppCategoryItem pApp) {
		// Stays false when the launch info cannot be resolved or the version is 0; otherwise it
		// takes the result of the chosen branch.
		boolean result = false;
		PacketLaunchInfo launchInfo = resolveLaunchInfo(context, pApp);
		if (launchInfo != null) {
			// A version of 0 is rejected with the vercode_error toast before any package lookup.
			if (pApp.getVersion() == 0) {
				AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_vercode_error);
			} else {
				// 1. 检查应用是否已存在本地
				PackageInfo packageInfo = AppUtils.getPackageInfo(context, launchInfo.pkg);
				if (packageInfo != null)// 已安装
				{
					result = launchInstalled(context, packageInfo, pApp, launchInfo);
				} else// 未安装，开始下载，显示提示
				{
					result = startInstall(context, pApp);
				}
			}
		}

		return result;
	}

	//解析启动参数
	private PacketLaunchInfo resolveLaunchInfo(Context context, AppCategoryItem pApp) {
		// Returns null after a toast and log when platformCfg is missing, its packetName is empty,
		// or the pkg of the launch info built from that name is empty.
		PacketLaunchInfo launchInfo = null;
		PlatformCfg platformCfg = pApp.getPlatformCfg();
		if (platformCfg == null) {
			AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_error);
			Logger.e("ExternalAppLaunch", "应用配置的platformCfg为空");
		} else {
			String packet_name = platformCfg.packetName;
			if (TextUtils.isEmpty(packet_name)) {
				AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_pkgname_error);
				Logger.e("ExternalAppLaunch", "应用配置的platformCfg.packetName为空");
			} else {
				launchInfo = new PacketLaunchInfo(packet_name);
				if (TextUtils.isEmpty(launchInfo.pkg)) {
					AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_pkgname_error);
					Logger.e("ExternalAppLaunch", "应用配置的launchInfo.pkg为空");
					launchInfo = null;
				}
			}
		}
		return launchInfo;
	}

	/**
	 * Returns true in both branches; e.g. installed versionCode 5 against item version 6 opens the
	 * upgrade dialog, while 6 or 7 starts the app. Problems later in either path are reported by
	 * toast, not by this result.
	 */
	private boolean launchInstalled(Context context, PackageInfo packageInfo, AppCategoryItem pApp, PacketLaunchInfo launchInfo) {
		boolean result;
		String appLocalPath = packageInfo.applicationInfo.sourceDir;
		if (packageInfo.versionCode < pApp.getVersion())// 需要更新
		{
			upgradeOrLaunch(context, pApp, appLocalPath, launchInfo);
		} else// 不需要更新，启动
		{
			launchPacket(context, launchInfo, pApp);
		}
		result = true;
		return result;
	}

	/**
	 * Without version info no dialog can be built, so it shows a toast, logs and returns false.
	 */
	private boolean startInstall(Context context, AppCategoryItem pApp) {
		boolean result;
		if (pApp.getAppVerInfo() != null) {
			startUpgrade(context, pApp);
			result = true;
		} else {// 版本信息无效
			AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_error);
			Logger.e("ExternalAppLaunch", "APK未安装，且未找到版本信息");
			result = false;
		}
		return result;
	}

	private void startUpgrade(Context context, AppCategoryItem pApp) {
		// A null app path with hasUpdate false marks a fresh install, and no skip listener is
		// passed.
		showUpgradeDialog(context, pApp, null, false, null);
	}

	/**
	 * A skip listener that starts the installed copy is attached only when version info exists and
	 * isForce is not 1; a forced update leaves it null.
	 */
	private void upgradeOrLaunch(final Context context, final AppCategoryItem pApp, final String appPath, final PacketLaunchInfo launchInfo) {
		DialogInterface.OnClickListener onClickListener = null;
		if (pApp.getAppVerInfo() != null && pApp.getAppVerInfo().isForce != 1) {
			onClickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 不更新，直接启动
					launchPacket(context, launchInfo, pApp);
					dialog.dismiss();
				}
			};
		}
		showUpgradeDialog(context, pApp, appPath, true, onClickListener);
	}

	/**
	 * Checks run in order (missing version info, empty verName, no network); the first failure
	 * shows its toast and nothing else is built.
	 */
	private void showUpgradeDialog(Context context, AppCategoryItem pApp, String appPath, boolean hasUpdate, DialogInterface.OnClickListener onClickListener) {
		AppVerInfo appVerInfo = pApp.getAppVerInfo();
		int errMsgId = 0;
		if (appVerInfo == null) {
			errMsgId = ResourceIds.Strings.appbox_tip_app_cfg_error;
		} else if (TextUtils.isEmpty(appVerInfo.verName)) {
			errMsgId = ResourceIds.Strings.appbox_tip_app_cfg_vername_error;
		} else if (!Tools.isNetworkAvailable(context)) {
			errMsgId = ResourceIds.Strings.appbox_network_error_to_set_network;
		}

		if (errMsgId != 0) {
			AppUtils.showToastRes(context, errMsgId);
		} else {
			UpgradeInfo upgradeInfo = new UpgradeInfo();
			upgradeInfo.setVersionCode(pApp.getVersion());
			upgradeInfo.setVersionName(appVerInfo.verName);

			//更新履历是否有了
			boolean isGetNote = false;
			String versionHistory;
			if (!TextUtils.isEmpty(appVerInfo.note)) {
				isGetNote = true;
			}
			// When noteUrl is set but the inline note is empty, a loading placeholder is shown and
			// isGetNote stays false; without noteUrl the inline note is used as is, even if empty.
			if (!TextUtils.isEmpty(appVerInfo.noteUrl)) {
				if (!isGetNote) {
					versionHistory = context.getString(ResourceIds.Strings.appbox_version_note_loading);
				} else {
					versionHistory = appVerInfo.note;
				}
			} else {
				isGetNote = true;
				versionHistory = appVerInfo.note;
			}
			upgradeInfo.setVersionHistory(versionHistory);

			upgradeInfo.setBeta(appVerInfo.isBeta == 1);
			upgradeInfo.setForce(appVerInfo.isForce == 1);
			// The download address is the item's address after resolveUri and macro replacement.
			String url = resolveUri(pApp.getAddress());
			url = UrlMacroparameterUtils.replaceMacros(context, url);
			// An empty address leaves the full package unset, so the dialog gets only the patch
			// package, if any.
			if (!TextUtils.isEmpty(url)) {
				com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo piFull = new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
				if (url.startsWith("dentry://")) {
					try {
						url = CsManager.getDownCsUrlByRangeDen(url.substring("dentry://".length(), url.length()));
					} catch (Exception e) {
						e.printStackTrace();
						AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_url_error);
						return;
					}
				} else if (!UrlChecker.isValidUrl(url)) {
					// Any other address must pass UrlChecker, otherwise the method stops after the
					// toast and log.
					AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_url_error);
					Logger.e("ExternalAppLaunch", "url格式有问题：" + pApp.getAddress());
					return;
				}
				piFull.setUrl(url);
				piFull.setMd5(appVerInfo.md5);
				piFull.setSize(appVerInfo.size);
				upgradeInfo.setFullPackage(piFull);
			}

			// The patch package is added only when version info carries patch data, independent of
			// the full package.
			if (appVerInfo.patch != null) {
				com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo piPatch = new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
				piPatch.setUrl(appVerInfo.patch.url);
				piPatch.setMd5(appVerInfo.patch.md5);
				piPatch.setSize(appVerInfo.patch.size);
				upgradeInfo.setIncrementalPackage(piPatch);
			}

			UpgradeCheckResult manualUpgradeParam = new UpgradeCheckResult();
			manualUpgradeParam.title = pApp.getName();
			manualUpgradeParam.appPath = appPath;
			manualUpgradeParam.upgradeInfo = upgradeInfo;
			manualUpgradeParam.hasUpdate = hasUpdate;

			// 完整包没有MD5时，用下载地址和版本号计算一个
			String otherMD5 = "";
			// e.g. a full URL ending "/a.apk" with version code 12 is hashed as "/a.apk12";
			// otherMD5 stays empty when the full package has an MD5 or is absent.
			if (upgradeInfo.getFullPackage() != null && TextUtils.isEmpty(upgradeInfo.getFullPackage().getMd5())) {
				otherMD5 = AppUtils.md5(upgradeInfo.getFullPackage().getUrl() + upgradeInfo.getVersionCode());
			}

			UpgradeDialog upgradeDialog = UpgradeManager.createUpgradeDialog(context, manualUpgradeParam, onClickListener, otherMD5);
			upgradeDialog.setTag(pApp.getId());

			// Only when the note is still loading, and the context is the app box activity, does
			// the activity receive the dialog and become its dismiss listener.
			if (context instanceof AppboxActivity) {
				AppboxActivity activity = (AppboxActivity) context;

				if (!isGetNote) {
					activity.onUpgradeDialogShow(pApp, upgradeDialog);
					upgradeDialog.setOnDismissListener(activity);
				}
			}
		}
	}

	/**
	 * Builds the start intent for an installed package, trying the configured view activity first
	 * and then the package's launcher activity.
	 */
	private void launchPacket(Context context, PacketLaunchInfo launchInfo, AppCategoryItem pApp) {
		Intent intent = new Intent();
		String externAppParam = buildLaunchParam(context, pApp);
		if (!TextUtils.isEmpty(externAppParam)) {
			intent.putExtra("externAppParam", externAppParam);
		}

		// NEW_TASK is needed because the start may use the application context, which is not an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PackageManager pm = context.getPackageManager();
		boolean ok = true;
		// The configured activity is used only if the package manager finds it; an empty view name
		// or a lookup miss switches to the launcher fallback.
		if (!TextUtils.isEmpty(launchInfo.view)) {
			intent.setAction(Intent.ACTION_VIEW);
			ComponentName cn = new ComponentName(launchInfo.pkg, launchInfo.view);
			try {
				// 验证指定的Activity是否存在
				pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
				intent.setComponent(cn);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ok = false;
			}
		} else {
			ok = false;
		}

		// The fallback queries launcher activities restricted to the package and takes the first
		// match.
		if (!ok) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(launchInfo.pkg);

			List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
			if (null != apps && apps.size() > 0) {
				ResolveInfo ri = apps.get(0);
				if (null != ri) {
					String packageName = ri.activityInfo.packageName;
					String className = ri.activityInfo.name;
					ComponentName cn = new ComponentName(packageName, className);
					intent.setComponent(cn);
				}
			}
		}

		// If neither path set a component, only the cfg_error toast is shown.
		if (intent.getComponent() == null) {
			AppUtils.showToastRes(context, ResourceIds.Strings.appbox_tip_app_cfg_error);
		} else {
			// The application context is preferred, with the given context used when it is null.
			Context appContext = context.getApplicationContext();
			if (appContext == null) {
				appContext = context;
			}
			startActivitySafely(appContext, intent);
		}
	}

	@NonNull
	private String buildLaunchParam(Context context, AppCategoryItem pApp) {
		// Starts from the resolved packetParam, or stays empty when the item or its config is
		// missing, then replaces macros; the log line records only that it returned, not the
		// value.
		String result = "";
		if (pApp != null && pApp.getPlatformCfg() != null) {
			result = resolveUri(pApp.getPlatformCfg().packetParam);
		}

		// Replace macros
		result = UrlMacroparameterUtils.replaceMacros(context, result);
		com.nd.smartcan.commons.util.logger.Logger.i("ExternalAppLaunch", "getExternAppParam() returned, value not logged");
		return result;
	}
}
