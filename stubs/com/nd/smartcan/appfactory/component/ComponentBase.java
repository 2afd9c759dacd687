// Stand-in for the maker's component base class (com.nd.smartcan.appfactory.component.ComponentBase),
// not in the repo: keeps the component's id, context and properties (a system property
// "component.<id>.<key>" overrides one), and the life-cycle, page and
// event hooks that the components override.
package com.nd.smartcan.appfactory.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ComponentBase {
    private String mId;
    private Context mContext;
    private Map<String, Object> mProperties = new HashMap<String, Object>();

    /** Called by the framework host before onInit. */
    public void attach(String id, Context context, Map<String, Object> properties) {
        mId = id;
        mContext = context;
        if (properties != null) {
            mProperties = properties;
        }
    }

    public String getId() {
        return mId;
    }

    public Context getContext() {
        return mContext;
    }

    public void onInit() {
    }

    public void afterInit() {
    }

    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    public void loginEvent(MapScriptable param) {
    }

    public void loginInEvent(MapScriptable param) {
    }

    public void logOutEvent(MapScriptable param) {
    }

    public void onNetWorkChange(MapScriptable param) {
    }

    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    /** Default: opens the Activity of getPage with the page's and the uri's params as extras. */
    public void goPage(Context context, PageUri uri) {
        PageWrapper wrapper = getPage(context, uri);
        if (wrapper == null || TextUtils.isEmpty(wrapper.getClassName())) {
            return;
        }
        Intent intent = wrapper.getIntent();
        intent.setClassName(context, wrapper.getClassName());
        if (uri.getParam() != null) {
            for (Map.Entry<String, String> e : uri.getParam().entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void goPageForResult(PageUri uri, ICallBackListener listener) {
    }

    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        return null;
    }

    /** The app's server environment: the environment value "env" (ProtocolUtils.getEnvByKey). */
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return ProtocolUtils.getEnvByKey(AppFactory.instance().getEnvironment("env"));
    }

    public IConfigBean getComponentConfigBean() {
        return new ConfigBean(mProperties);
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    /** The component's property; a system property "component.<id>.<key>" (set before the app starts) overrides it. */
    public String getProperty(String key, String defaultValue) {
        Object v = System.getProperty("component." + mId + "." + key);
        v = v == null ? mProperties.get(key) : v;
        return v == null ? defaultValue : v.toString();
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        String v = getProperty(key, null);
        return TextUtils.isEmpty(v) ? defaultValue : Boolean.parseBoolean(v.trim());
    }

    /** The drawable a property names: an asset under the config folder, else a drawable resource. */
    public Drawable getPropertyImage(String key) {
        String v = getProperty(key, null);
        if (TextUtils.isEmpty(v) || mContext == null) {
            return null;
        }
        String path = ProtocolUtils.getConfigPrePath(mContext, ProtocolUtils.getLocalConfig()) + "/" + v;
        try {
            InputStream in = mContext.getAssets().open(path);
            try {
                return Drawable.createFromStream(in, v);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            int id = mContext.getResources().getIdentifier(v, "drawable", mContext.getPackageName());
            return id == 0 ? null : mContext.getResources().getDrawable(id);
        }
    }

    public int getPropertyInt(String key, int defaultValue) {
        String v = getProperty(key, null);
        try {
            return TextUtils.isEmpty(v) ? defaultValue : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
