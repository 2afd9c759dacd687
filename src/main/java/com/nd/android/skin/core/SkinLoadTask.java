/*
 * Loads a skin package off the main thread and hands the result to SkinManager: doInBackground
 * calls loadSkin, which fills skinPath, resources and skinPackageName, and onPostExecute passes
 * its Boolean to applyResult, which reads those fields on the main thread to switch skin and then
 * reports to the listener. Resources built from a skin file are kept in a static map of weak
 * references keyed by path and shared by every task.
 */
package com.nd.android.skin.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.skin.util.ApkUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤加载AsyncTask
 */
public class SkinLoadTask extends AsyncTask {

    private String skinPath ; //skin path
    private String skinPackageName; //皮肤包的包名

    private com.nd.android.skin.listener.SkinLoaderListener listener;
    private Context context;
    private Resources resources;

    public SkinLoadTask(Context context, com.nd.android.skin.listener.SkinLoaderListener skinLoaderListener){
        super();
        this.context = context;
        this.listener = skinLoaderListener;
    }

    @Override
    protected void onPreExecute() {
        // Called on the main thread before loading starts; a null listener is allowed throughout.
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Boolean loadSkin(String... params) {
        try {
            // No path means the default skin: the app's own Resources and package name, with the
            // same path string that SkinManager.init stores.
            if (params.length == 0) {
                Logger.w("SkinChangeTask", "没有传入皮肤路径，使用默认皮肤 " );
                this.skinPath = "default_skin_path";
                resources = context.getResources();
                skinPackageName = context.getPackageName();
                return true;
            } else if (params.length == 1) {
                skinPath = params[0];
                Logger.d("SkinChangeTask", "切换皮肤，路径是  " + skinPath);

                // An empty path or a file that does not exist fails without touching the fields.
                if (!TextUtils.isEmpty(skinPath) && (new File(skinPath)).exists()){

                    // A cached entry can be cleared by garbage collection, in which case the
                    // Resources are built again below.
                    resources = resourcesCache.get(skinPath) == null ? null : resourcesCache.get(skinPath).get();

                    if(resources ==null){
                        // AssetManager has no public constructor or addAssetPath, so both are
                        // reached by reflection; the new Resources reuse the app's display metrics
                        // and configuration.
                        AssetManager assetManager = AssetManager.class.newInstance();
                        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                        addAssetPath.invoke(assetManager, skinPath);

                        Resources superRes = context.getResources();
                        resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());

                        resourcesCache.put(skinPath, new WeakReference<Resources>(resources));
                    }

                    // Read from the archive at the path on each load, even when the Resources came
                    // from the cache.
                    skinPackageName = ApkUtils.getApkPackageName(context, skinPath); //包名
                    return true;
                } else {
                    Logger.w("SkinChangeTask", "皮肤文件不存在，要还的皮肤文件地址是 " + skinPath);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any exception and when more than one path is passed.
        return false; //default
    }


    protected void applyResult(Boolean result){
        // The manager is changed only on success, and before onSuccess is called, so listeners see
        // the new skin already in place.
        if (result){
            SkinManager.getInstance().changeSkin(skinPath, resources, skinPackageName);
            if (listener != null) listener.onSuccess();
        } else {
            if (listener != null) listener.onFailed();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) { //异步线程，初始化皮肤资源包
        // The cast expects the String[] given to execute; SkinManager.loadSkin passes one in both
        // of its branches.
        return loadSkin((String[])params); //强转为String[]数组类型
    }

    @Override
    protected void onPostExecute(Object result) { //替换资源包，并回调
        applyResult((Boolean)result);
    }


    private static Map<String, WeakReference<Resources>> resourcesCache= new HashMap ();
}
