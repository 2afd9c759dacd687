/*
 * Holds fixed integer resource ids for the upgrade dialog's views, its layout and the module's
 * strings, grouped into nested classes. Code in this module passes StringRes2 values straight to
 * Context.getString, so each value must be the id the resource table holds for that name;
 * otherwise getString throws Resources.NotFoundException or returns a different string. Status
 * messages are not read from here, because UpdateStatus looks its strings up by name through
 * ResourceUtils.
 */
package com.nd.rj.common.incrementalupdates;

/**
 * 资源ID常量
 */
public final class ResourceIds
{
	/**
	 * 控件ID
	 */
	public final static class IdRes2
	{
		/**
		 * These are literal constants rather than generated fields, so they do not follow changes
		 * to the resource table and must be kept in step by hand.
		 */
		public final static int btnUpdateLater = 2131493885;
		public final static int btnUpdateNow = 2131493886;
		public final static int ivForceUpgrade = 2131493877;
		public final static int llApkSize = 2131493882;
		public final static int tvApkFullSize = 2131493883;
		public final static int tvApkIncrementalSize = 2131493884;
		public final static int tvVerContent = 2131493881;
		public final static int tvVerContentTip = 2131493879;
		public final static int tvVerNumber = 2131493878;
		public final static int wsvContent = 2131493880;
	}
	
	public final static class LayoutRes2
	{
		/**
		 * Layout id of the upgrade dialog.
		 */
		public final static int inc_activity_upgrade_dialog = 2130968877;
	}
	
	public final static class StringRes2
	{
		public final static int inc_download_uninstall_app = 2131625441;
		public final static int inc_please_upgrade_to_new_ver = 2131625442;
		public final static int inc_update_content_tip = 2131625443;
		public final static int inc_update_find_new_ver = 2131625444;
		public final static int inc_update_force_content_tip = 2131625445;
		public final static int inc_upgrade_add_to_queue = 2131625446;
		public final static int inc_upgrade_cancel = 2131625447;
		public final static int inc_upgrade_download_now = 2131625448;
		/**
		 * DownloadProgress uses this string as the format for String.format, so it needs one
		 * placeholder that accepts the percent text as a String, such as %s.
		 */
		public final static int inc_upgrade_downloading_progress = 2131625449;
		public final static int inc_upgrade_failure_text = 2131625450;
		public final static int inc_upgrade_force_updating = 2131625451;
		public final static int inc_upgrade_merging_patch = 2131625452;
		public final static int inc_upgrade_ok = 2131625453;
		public final static int inc_upgrade_prepare_text = 2131625454;
		/**
		 * UpdateStatus finds these strings by name, building inc_upgrade_status_code_ plus the
		 * code, so the names here and the codes in UpdateStatus must stay in step.
		 */
		public final static int inc_upgrade_status_code_101 = 2131625455;
		public final static int inc_upgrade_status_code_200 = 2131625456;
		public final static int inc_upgrade_status_code_201 = 2131625457;
		public final static int inc_upgrade_status_code_202 = 2131625458;
		public final static int inc_upgrade_status_code_203 = 2131625459;
		public final static int inc_upgrade_status_code_204 = 2131625460;
		public final static int inc_upgrade_status_code_205 = 2131625461;
		public final static int inc_upgrade_status_code_206 = 2131625462;
		public final static int inc_upgrade_status_code_207 = 2131625463;
		public final static int inc_upgrade_status_code_208 = 2131625464;
		public final static int inc_upgrade_status_code_209 = 2131625465;
		public final static int inc_upgrade_status_code_210 = 2131625466;
		public final static int inc_upgrade_status_code_211 = 2131625467;
		public final static int inc_upgrade_update_apk_size = 2131625468;
		public final static int inc_upgrade_update_later = 2131625469;
		public final static int inc_upgrade_update_now = 2131625470;
		/**
		 * Appended to the app name to form the notification title, both in DownloadProgress and in
		 * the service.
		 */
		public final static int inc_upgrade_update_text = 2131625471;
		public final static int inc_upgrade_wait_force_update = 2131625472;
	}

}
