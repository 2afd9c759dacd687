/*
 * Entry point for the data library. init builds the dependency component from the context, the
 * platform config, the HTTP client and the request interceptor, and stores it in the injector's
 * static holder. It then sets up the DBFlow database, so both the service wiring and storage are
 * ready once init returns.
 */
package com.nd.hy.android.ele.platform.data;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.component.PlatformDataComponentImpl;
import com.nd.hy.android.ele.platform.data.component.PlatformDataModule;
import com.nd.hy.android.ele.platform.data.component.PlatformServiceInjector;
import com.nd.hy.android.ele.platform.data.config.PlatformConfig;
import com.raizlabs.android.dbflow.config.ElePlatformSdkGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zen.android.brite.dbflow.BriteDbFlowInitializer;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * SDK库Api接口
 */
public class PlatformSdk {

    public static void init(Context context, PlatformConfig platformConfig, Client client, RequestInterceptor interceptor) {
        //初始化服务注入Component
        PlatformServiceInjector.ComponentHolder.setComponent(PlatformDataComponentImpl
                .builder()
                .setModule(new PlatformDataModule(context, platformConfig, client, interceptor))
                .build());
        //初始化数据库
        initDatabase(context);
    }

    /**
     * 数据库的初始化
     *
     * @param context context
     */
    private static void initDatabase(Context context) {
        // The instance is discarded at once, so only the work done by its constructor matters
        // here.
        new BriteDbFlowInitializer();
        FlowManager.init(new FlowConfig
                .Builder(context)
                .build());
        // 手动初始化
        FlowManager.initModule(ElePlatformSdkGeneratedDatabaseHolder.class);
    }
}
