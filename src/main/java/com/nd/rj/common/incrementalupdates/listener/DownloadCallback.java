/*
 * Declares callbacks that show download text or progress for an integer notification id, set up
 * with a context, title and icon, and cancel by id.
 */
package com.nd.rj.common.incrementalupdates.listener;

import android.content.Context;

public interface DownloadCallback {

	public void showText(String content, int notifyId);

	public void init(Context context, String title, int iconRes);

	public void onDownloadProgress(String content, int notifyId, long total, long downloaded);

	void cancel(int notifyId);

}
