// Stand-in for the maker's cached REST data access (com.nd.smartcan.frame.dao.CacheDao), not in the repo:
// get() hands back the cached answer of the address (a file in the app's cache folder, fresh for the
// define's expire seconds), then, when there is none, it expired or a refresh is asked, the server's
// answer, which it stores (a failed request goes to onException).
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

public abstract class CacheDao<T> extends RestDao<T> {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected DataSourceDefine getDefaultListDefine() {
        return new DataSourceDefine().withApi(getResourceUri());
    }

    protected DataSourceDefine getDefaultDetailDefine() {
        return getDefaultListDefine();
    }

    protected boolean isLanguageSensitive() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public void get(final CacheDefine.IDataRetrieveListener listener, Map<String, Object> param, boolean forceNet) {
        DataSourceDefine define = getDefaultDetailDefine();
        String api = define.getApi();
        File file = cacheFile(api);
        T cached = null;
        boolean expired = true;
        if (file != null && file.exists()) {
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                long savedAt = in.readLong();
                byte[] json = new byte[in.readInt()];
                in.readFully(json);
                in.close();
                cached = MAPPER.readValue(json, getModelClass());
                expired = System.currentTimeMillis() - savedAt > define.getExpire() * 1000L;
            } catch (Exception e) {
                cached = null;
            }
        }
        if (cached != null) {
            final T c = cached;
            final boolean exp = expired;
            deliver(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onCacheDataRetrieve(c, exp);
                }
            });
        }
        if (cached == null || expired || forceNet) {
            try {
                final T fresh = get(api, param, getModelClass());
                if (fresh != null && file != null) {
                    save(file, fresh);
                }
                deliver(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onServerDataRetrieve(fresh);
                    }
                });
            } catch (final Exception e) {
                deliver(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onException(e);
                    }
                });
            }
        }
        deliver(listener, new Runnable() {
            @Override
            public void run() {
                listener.done();
            }
        });
    }

    private static void save(File file, Object data) {
        try {
            byte[] json = MAPPER.writeValueAsBytes(data);
            file.getParentFile().mkdirs();
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            out.writeLong(System.currentTimeMillis());
            out.writeInt(json.length);
            out.write(json);
            out.close();
        } catch (Exception e) {
            android.util.Log.w("CacheDao", "cache not written: " + e.getMessage());
        }
    }

    private File cacheFile(String api) {
        Context context = AppContextUtils.getContext();
        if (context == null || api == null) {
            return null;
        }
        String key = getClass().getName() + "|" + api
                + (isLanguageSensitive() ? "|" + ClientResourceUtils.getAppMafAcceptLanguage() : "");
        return new File(new File(context.getCacheDir(), "smartcan_cache"), MD5.getMD5(key));
    }

    private static void deliver(CacheDefine.IDataRetrieveListener listener, Runnable r) {
        if (listener == null) {
            return;
        }
        Handler h = listener.getCallBackLooperHandler();
        (h != null ? h : new Handler(Looper.getMainLooper())).post(r);
    }
}
