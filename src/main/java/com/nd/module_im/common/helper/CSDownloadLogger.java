/*
 * An enum singleton that implements the downloader's logging hook. When a download is retried, or
 * a retry later succeeds, it builds a JSON report of the url, headers, try count and device info
 * from EventUtil. The report is sent through DataCollection.methodTracing with tag
 * "IM_DOWNLOADER". Nothing is reported until init has stored a context, and any exception while
 * building or sending is printed and swallowed, so logging never fails a download.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.module_im.ImGlobals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public enum CSDownloadLogger implements DownloaderLogger {
    INSTANCE;

    private static final String TAG = "IM_DOWNLOADER";
    /**
     * Holds the application context rather than the caller's, so no Activity is retained by this
     * singleton.
     */
    private Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void logRetry(String url, Map<String, String> header, Throwable throwable, int tryTimes) {
        if (mContext != null) {
            try {
                JSONObject jsonObjectRequest = new JSONObject();
                JSONObject jsonReuqest = new JSONObject();
                jsonReuqest.put("url", url);
                JSONObject json;
                if ((json = this.mapToJsonObject(header)) != null) {
                    jsonReuqest.put("headers", json);
                }

                jsonReuqest.put("try_times", tryTimes);
                jsonReuqest.put("date", System.currentTimeMillis());
                jsonReuqest.put("uid", ImGlobals.getCurrentUid());
                jsonObjectRequest.put("request", jsonReuqest);
                jsonObjectRequest.put("error", Log.getStackTraceString(throwable));
                Map<String, Object> sysInfo = EventUtil.getSysInfo(mContext);
                json = this.mapToJsonObject(sysInfo);
                if (json != null) {
                    jsonObjectRequest.put("sysInfo", json);
                }

                DataCollection.methodTracing(this.mContext, "appfactoryfile", "IM_DOWNLOADER", jsonObjectRequest.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Nullable
    private JSONObject mapToJsonObject(@Nullable Map<String, ?> map) throws JSONException {
        if (map == null) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();

            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }

            return jsonObject;
        }
    }

    @Override
    public void logRetrySuccess(String url, HashMap<String, String> header, int tryTimes) {
        if (mContext != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("url", url);
                JSONObject json;
                if ((json = this.mapToJsonObject(header)) != null) {
                    jsonRequest.put("headers", json);
                }

                jsonRequest.put("try_times", tryTimes);
                jsonRequest.put("lastStatus", "success");
                Map<String, Object> sysInfo = EventUtil.getSysInfo(this.mContext);
                json = mapToJsonObject(sysInfo);
                if (json != null) {
                    jsonObject.put("sysInfo", json);
                }

                jsonObject.put("request", jsonRequest);
                DataCollection.methodTracing(this.mContext, "appfactoryfile", "IM_DOWNLOADER", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
