package com.nd.rj.common.incrementalupdates.listener;

import android.content.Context;

public interface DownloadCallback {

	public void showText(String key, int status);

	public void init(Context context, String packageName, int id);

	public void onDownloadProgress(String key, int total, long downloaded, long currentSpeed);

	void cancel(int remaining);

}
