/*
 * Declares the nested types for the upgrade flow: the outcomes of a version check and the result
 * of resolving a download.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

public interface UpgradeInterface {

	public static enum CheckVersionResult {
		NEW_VERSION_AVAILABLE, LOCAL_VERSION_IS_NEWEST, CHECK_VERSION_FAILED, NETWORK_ERROR, FORCED_UPGRADE, CHECK_URL_ERROR;

		/**
		 * True only for NEW_VERSION_AVAILABLE and FORCED_UPGRADE; null gives false.
		 */
		public static boolean hasNewVersion(CheckVersionResult checkVersionResult) {
			return checkVersionResult != null && (checkVersionResult == NEW_VERSION_AVAILABLE || checkVersionResult == FORCED_UPGRADE);
		}
	}

	public static class DownloadResult {
		private boolean isFullPackage;
		private String filePath;

		public DownloadResult(boolean isFullPackage, String filePath) {
			super();

			this.isFullPackage = isFullPackage;

			this.filePath = filePath;
		}

		public boolean isFullPackage() {
			return isFullPackage;
		}

		public String getFilePath() {
			return filePath;
		}

		/**
		 * False for a null or empty path, which is what a failed download in UpgradeDownloader
		 * yields.
		 */
		public boolean hasFilePath() {
			return !TextUtils.isEmpty(filePath);
		}
	}
}
