// Stand-in for the maker's component framework host (com.nd.smartcan.appfactory.AppFactory), which is
// not in the repo: it builds the components from ComponentEntry lists, routes cmp:// pages to them,
// delivers events and serves the page/service/environment config read from src/main/assets. It records how long
// its own start and each component's onInit/afterInit took, as the performance report reads them.
package com.nd.smartcan.appfactory;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.DataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppFactory {
    private static final String TAG = "AppFactory";
    private static final String PERFORMANCE = "appFactoryPerformance";
    private static AppFactory sInstance;

    private Application mApp;
    private Handler mUiHandler;
    private final Map<String, ComponentEntry> mEntries = new LinkedHashMap<String, ComponentEntry>();
    private final Map<String, ComponentBase> mComponents = new LinkedHashMap<String, ComponentBase>();
    /** event name -> registered handlers {component id, method name} */
    private final Map<String, List<String[]>> mEvents = new LinkedHashMap<String, List<String[]>>();
    private ConfigManager mConfigManager;
    private final DataCenter mDataCenter = new DataCenter();

    public static synchronized AppFactory instance() {
        if (sInstance == null) {
            sInstance = new AppFactory();
        }
        return sInstance;
    }

    /**
     * Host entry point (called by the Application): for each entry, component id = namespace + "." +
     * name; the class is created by reflection when present (absent classes are skipped, the entry
     * stays), given its properties, then every onInit runs, then every afterInit. Then, on a worker
     * thread, every afterInitByAsyn, and, when the sign-in setting holds a user, every loginEvent and
     * loginInEvent with {"uid": uid}. The times taken are recorded for the performance report.
     */
    public void init(Application app, List<ComponentEntry> entries) {
        long begin = System.currentTimeMillis();
        mApp = app;
        mUiHandler = new Handler(Looper.getMainLooper());
        mConfigManager = new ConfigManager(app);
        mEntries.clear();
        mComponents.clear();
        mEvents.clear();
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        if (entries == null) {
            return;
        }
        for (ComponentEntry entry : entries) {
            String id = entry.getId();
            mEntries.put(id, entry);
            for (HandlerEventInfo info : entry.getHandlerEventList()) {
                registerEvent(app, info.getEventName(), id, info.getHandlerName(), info.isSync());
            }
            ComponentBase component;
            try {
                component = (ComponentBase) Class.forName(entry.getClassName()).newInstance();
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "component class absent, skipped: " + entry.getClassName());
                continue;
            } catch (Exception e) {
                Log.e(TAG, "component " + id + " not created", e);
                continue;
            }
            component.attach(id, app, entry.getPropertyMap());
            mComponents.put(id, component);
        }
        long onInits = 0;
        for (ComponentBase component : new ArrayList<ComponentBase>(mComponents.values())) {
            long start = System.currentTimeMillis();
            component.onInit();
            onInits += trace(component, "onInit", start);
        }
        long afterInits = 0;
        for (ComponentBase component : new ArrayList<ComponentBase>(mComponents.values())) {
            long start = System.currentTimeMillis();
            component.afterInit();
            afterInits += trace(component, "afterInit", start);
        }
        DataCollection.stopMethodTracing(app, PERFORMANCE, "app_life_timeend_business_com", "" + onInits);
        DataCollection.stopMethodTracing(app, PERFORMANCE, "app_life_timeend_business_com_after_ini", "" + afterInits);
        DataCollection.stopMethodTracing(app, PERFORMANCE, "app_life_timeend_appfactory",
                "" + (System.currentTimeMillis() - begin));
        final List<ComponentBase> started = new ArrayList<ComponentBase>(mComponents.values());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ComponentBase component : started) {
                    component.afterInitByAsyn();
                }
                // the user of the sign-in setting is signed in from the start
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                if (user != null) {
                    MapScriptable<String, Object> param = new MapScriptable<String, Object>();
                    param.put("uid", user.getUser().getUid());
                    for (ComponentBase component : started) {
                        component.loginEvent(param);
                        component.loginInEvent(param);
                    }
                }
            }
        }, "AppFactory-afterInitByAsyn").start();
    }

    /** Records a component's start step (its begin and end times) and gives the time it took. */
    private long trace(ComponentBase component, String step, long start) {
        DataCollection.stopMethodTracing(mApp, PERFORMANCE, step,
                ProtocolUtils.getPerInfo(step, component.getId(), false, "" + start));
        return System.currentTimeMillis() - start;
    }

    /** The running Application (the one init was given, unless the process has started another since). */
    public Context getApplicationContext() {
        try {
            Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != null) {
                return (Context) current;
            }
        } catch (Exception ignored) {
            // no ActivityThread: the Application given to init
        }
        return mApp;
    }

    public Handler getUiHandler() {
        if (mUiHandler == null || mUiHandler.getLooper() != Looper.getMainLooper()) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        return mUiHandler;
    }

    public ComponentBase getComponent(String componentId) {
        return componentId == null ? null : mComponents.get(componentId);
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    public DataCenter getDataCenter() {
        return mDataCenter;
    }

    /** A value of the app's environment config (assets app_factory/&lt;env&gt;/config.json), or null. */
    public String getEnvironment(String key) {
        return mConfigManager == null ? null : mConfigManager.getEnvironment(key);
    }

    public long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public com.nd.smartcan.appfactory.vm.PageWrapper getPage(Context context, PageUri uri) {
        ComponentBase component = uri == null ? null : getComponent(uri.getPlugin());
        return component == null ? null : component.getPage(context, uri);
    }

    public void goPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        goPage(context, new PageUri(url));
    }

    public void goPage(Context context, PageUri uri) {
        ComponentBase component = uri == null ? null : getComponent(uri.getPlugin());
        if (component == null) {
            Log.w(TAG, "goPage: no component for " + (uri == null ? null : uri.getPageUrl()));
            return;
        }
        component.goPage(context == null ? getApplicationContext() : context, uri);
    }

    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        ComponentBase component = uri == null ? null : getComponent(uri.getPlugin());
        if (component != null) {
            component.goPageForResult(uri, listener);
        }
    }

    public void registerEvent(Context context, String eventName, String componentId, String method) {
        registerEvent(context, eventName, componentId, method, true);
    }

    /** Registers component {@code componentId} to get {@code eventName}, delivered as {@code method}. */
    public void registerEvent(Context context, String eventName, String componentId, String method, boolean sync) {
        if (eventName == null || componentId == null) {
            return;
        }
        List<String[]> handlers = mEvents.get(eventName);
        if (handlers == null) {
            handlers = new ArrayList<String[]>();
            mEvents.put(eventName, handlers);
        }
        for (String[] h : handlers) {
            if (h[0].equals(componentId) && h[1].equals(method)) {
                return;
            }
        }
        handlers.add(new String[]{componentId, method == null ? eventName : method});
    }

    public void triggerEvent(Context context, String eventName, MapScriptable param) {
        triggerEventSync(context, eventName, param);
    }

    /** Delivers the event to every registered component and returns their non-null answers. */
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        List<MapScriptable> results = new ArrayList<MapScriptable>();
        List<String[]> handlers = mEvents.get(eventName);
        if (handlers != null) {
            for (String[] h : new ArrayList<String[]>(handlers)) {
                ComponentBase component = mComponents.get(h[0]);
                if (component == null) {
                    continue;
                }
                MapScriptable result = deliver(component, context == null ? getApplicationContext() : context, h[1], param);
                if (result != null) {
                    results.add(result);
                }
            }
        }
        return results.toArray(new MapScriptable[results.size()]);
    }

    /** A public method (Context, MapScriptable) of that name takes the event; else receiveEvent. */
    private MapScriptable deliver(ComponentBase component, Context context, String method, MapScriptable param) {
        try {
            Method m = component.getClass().getMethod(method, Context.class, MapScriptable.class);
            Object r = m.invoke(component, context, param);
            return r instanceof MapScriptable ? (MapScriptable) r : null;
        } catch (NoSuchMethodException e) {
            // not a handler method: the component's receiveEvent gets it
        } catch (Exception e) {
            Log.e(TAG, "event " + method + " to " + component.getId() + " failed", e);
            return null;
        }
        try {
            Method receive = ComponentBase.class.getDeclaredMethod("receiveEvent", Context.class, String.class, MapScriptable.class);
            receive.setAccessible(true);
            return (MapScriptable) receive.invoke(component, context, method, param);
        } catch (Exception e) {
            Log.e(TAG, "event " + method + " to " + component.getId() + " failed", e);
            return null;
        }
    }
}
