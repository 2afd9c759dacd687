/*
 * Provides the context, HTTP client, request interceptor and VideoApi to Dagger, and picks either
 * a Retrofit-built service or the stub based on the configured platform. Both constructors store
 * the application context and the client, and both overwrite the static platform. The most
 * recently constructed module therefore decides mock or real for every instance.
 */
package com.nd.hy.android.ele.platform.data.component;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.config.BasePlatform;
import com.nd.hy.android.ele.platform.data.config.PlatformConfig;
import com.nd.hy.android.ele.platform.data.service.ServiceFactory;
import com.nd.hy.android.ele.platform.data.service.VideoApi;
import com.nd.hy.android.ele.platform.data.stub.StubVideoService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@Module
public class PlatformDataModule {

    private Context context;

    /**
     * Shared by all instances; stays BasePlatform.MOCK until a module is constructed.
     */
    public static PlatformConfig platform = BasePlatform.MOCK;

    private Client client;

    private RequestInterceptor interceptor;

    public PlatformDataModule(Context context, PlatformConfig p, Client client) {
        this.context = context.getApplicationContext();
        this.client = client;
        platform = p;
    }

    public PlatformDataModule(Context context, PlatformConfig p, Client client, RequestInterceptor interceptor) {
        this.context = context.getApplicationContext();
        this.client = client;
        platform = p;
        this.interceptor = interceptor;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return this.context;
    }

    @Provides
    @Singleton
    public VideoApi provideService(Context context, RequestInterceptor interceptor, Client client) {
        // A non-mock platform yields a Retrofit service for platform.getBaseUrl() using the
        // injected interceptor and client. A mock platform yields StubVideoService built on the
        // context and ignores the interceptor and client.
        return !platform.isMock() ? ServiceFactory.createService(VideoApi.class, platform.getBaseUrl(), interceptor, client)
                : new StubVideoService(context);
    }

    @Provides
    @Singleton
    public RequestInterceptor provideInterceptor() {
        return this.interceptor != null ? interceptor : new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
            }
        };

    }

    @Provides
    @Singleton
    public Client provideClient() {

        return this.client;
    }
}
