/*
 * Runs the app's update check. update() decides whether a check is due, stores the time of the
 * next automatic check and starts an AsyncTask whose background step calls check(), which queries
 * the server with the installed version code and builds an UpgradeCheckResult. The task hands
 * either that result or the thrown exception back on the main thread to an UpdateListener;
 * DefaultUpdateListener then fires the app event and shows a toast, the upgrade dialog or the
 * dialog activity. The single instance keeps no fields; the next-check time lives in storage
 * through MainComponentUtils.
 */
package com.nd.component.slp.hd.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.component.slp.hd.MainContainerConstant;
import com.nd.component.slp.hd.R;
import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.activity.UpgradeDialogActivity;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeCheckResult;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the update server whether a newer version of the app is out: GET {update_url}?package=..&version_code=..
 * answers the newest UpgradeInfo as JSON. The server address is the main component's service setting
 * "update_url" (no address, no check). An automatic check runs at most once per "updataGapMinute" minutes and only
 * when "allow_check_update" is on; a manual check always runs.
 */
public final class AppUpdate {
    private static final String TAG = "AppUpdate";
    private static final AppUpdate INSTANCE = new AppUpdate();
    /**
     * Shared by all checks; Jackson mappers can be used from several threads once configured.
     * Fields in the server's JSON that UpgradeInfo lacks are skipped instead of failing the parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Gets the outcome of a check on the main thread.
     */
    public interface UpdateListener {
        void onChecked(Context context, UpgradeCheckResult result);

        void onFailed(Context context, String message);
    }

    private AppUpdate() {
    }

    public static AppUpdate instance() {
        return INSTANCE;
    }

    /**
     * Starts a check and returns its task, or null when no check is due.
     *
     * @param isManual       a check the user asked for (always runs)
     * @param ignoreInterval run even inside the interval between automatic checks
     */
    public AsyncTask update(final Context context, final String packageName, final UpdateListener listener,
                            boolean isManual, boolean ignoreInterval) {
        final String url = getUpdateUrl();
        // Without an address no task starts and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ComponentBase main = AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT);
        if (!isManual) {
            // The setting defaults to on, and a missing main component does not block the check.
            if (main != null && !main.getPropertyBool("allow_check_update", true)) {
                return null;
            }
            // getLong gives 0 when nothing is stored yet, so the first automatic check always
            // runs.
            long next = getLong(context, MainContainerConstant.KEY_NEXT_UPDATE_TIMEMILLIS);
            if (!ignoreInterval && System.currentTimeMillis() < next) {
                return null;
            }
        }
        // The next-check time is stored before the task runs and for manual checks too, so even a
        // failed check waits out the gap. Example: 30 minutes at time T stores T + 1,800,000 ms;
        // with 0 the next automatic check is due at once.
        int gapMinute = main == null ? 0 : main.getPropertyInt("updataGapMinute", 0);
        MainComponentUtils.wirteStringToStorage(context,
                String.valueOf(System.currentTimeMillis() + gapMinute * 60000L),
                MainContainerConstant.KEY_NEXT_UPDATE_TIMEMILLIS);
        // The Object result type lets either the check result or the caught exception reach
        // onPostExecute; the task runs on the thread pool executor rather than the serial default.
        return new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return check(context, url, packageName);
                } catch (Exception e) {
                    Log.w(TAG, "update check failed", e);
                    // Returning the exception instead of throwing lets onPostExecute still run and
                    // report the failure.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (listener == null) {
                    return;
                }
                // Anything else, here the caught exception, goes to onFailed with its toString as
                // the message.
                if (result instanceof UpgradeCheckResult) {
                    listener.onChecked(context, (UpgradeCheckResult) result);
                } else {
                    listener.onFailed(context, String.valueOf(result));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static String getUpdateUrl() {
        // With no config manager or no service bean the address is null and no check runs.
        IConfigBean bean = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(MainContainerConstant.KEY_MAIN_COMPONENT);
        return bean == null ? null : bean.getProperty("update_url", null);
    }

    private static long getLong(Context context, String key) {
        try {
            // A missing or non-numeric stored value makes parsing throw, which counts as 0.
            return Long.parseLong(MainComponentUtils.getStringFromStorage(context, key));
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Blocking network and package-manager work, so it must run off the main thread; an
     * uninstalled packageName throws from getPackageInfo.
     */
    static UpgradeCheckResult check(Context context, String url, String packageName) throws Exception {
        PackageInfo pkg = context.getPackageManager().getPackageInfo(packageName, 0);
        // The query is joined with & when the address already has a query; e.g. an address ending
        // in ?x=1 gets &package=...&version_code=12 for version 12.
        HttpURLConnection conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?")
                + "package=" + URLEncoder.encode(packageName, "UTF-8") + "&version_code=" + pkg.versionCode)
                .openConnection();
        // Both waits are 15 s; going past either makes the request throw, which ends as onFailed.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Any answer but 200 becomes an exception and so a failure for the listener.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("update server answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            UpgradeInfo info = MAPPER.readValue(in, UpgradeInfo.class);
            UpgradeCheckResult result = new UpgradeCheckResult();
            result.upgradeInfo = info;
            // Only a valid answer with a strictly higher version code counts as an update; an
            // equal version does not.
            result.hasUpdate = info.isValid() && info.getVersionCode() > pkg.versionCode;
            // The installed app's label and apk path are what the upgrade dialog and dialog
            // activity receive.
            result.title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            result.appPath = context.getApplicationInfo().sourceDir;
            return result;
        } finally {
            // Runs on every outcome, non-200 answers and parse failures included.
            conn.disconnect();
        }
    }

    /**
     * Tells the app whether a new version is out (event check_have_new_version) and offers it: the upgrade
     * dialog over an Activity, else the upgrade dialog Activity. With showMsg it also says when there is none.
     */
    public static class DefaultUpdateListener implements UpdateListener {
        private final Context mContext;
        private final boolean mShowMsg;

        public DefaultUpdateListener(Context context, boolean showMsg) {
            mContext = context;
            mShowMsg = showMsg;
        }

        @Override
        public void onChecked(Context context, UpgradeCheckResult result) {
            MapScriptable param = new MapScriptable();
            // The event goes out before any UI, for both outcomes.
            param.put(MainContainerConstant.CHECK_UPDATE_VERSION_BOOL_RESULT, result.hasUpdate);
            AppFactory.instance().triggerEvent(mContext, MainContainerConstant.CHECK_UPDATE_VERSION, param);
            if (!result.hasUpdate) {
                if (mShowMsg) {
                    Toast.makeText(mContext, R.string.maincomponent_already_newest, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The dialog needs a live Activity; from any other context, or a finishing Activity,
            // the dialog activity starts instead, in a new task as a non-Activity context
            // requires.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                UpgradeManager.createUpgradeDialog(context, result, null, null);
            } else {
                Intent intent = new Intent(mContext, UpgradeDialogActivity.class);
                intent.putExtra("app_name", result.title);
                intent.putExtra("update_info", result.upgradeInfo);
                intent.putExtra("app_path", result.appPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

        @Override
        public void onFailed(Context context, String message) {
            // Failures stay silent unless showMsg is set, and the message itself is not shown.
            if (mShowMsg) {
                Toast.makeText(mContext, R.string.maincomponent_network_unavailable, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
