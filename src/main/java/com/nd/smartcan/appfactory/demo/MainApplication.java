package com.nd.smartcan.appfactory.demo;

import android.app.Application;

import com.nd.android.skin.Skin;
import com.nd.hy.android.hermes.frame.AppInitializer;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.preference.store.SdkInitializer;

/**
 * The app: sets up what the components expect at start (the global context with the network state and the
 * ORM database, the settings store, the skin engine), then builds the component framework from the component
 * list.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer initializer = new AppInitializer();
        initializer.init(this, null);
        initializer.initLibraries();
        SdkInitializer.init(this, getPackageName());
        Skin.init(this, new DynamicSkinConfig(this), null);
        AppFactory.instance().init(this, ComponentEntryUtil.instance().getComponentEntryList("zh-CN"));
        AppContext.setReady(true);
    }
}
