/*
 * Builds Retrofit service implementations. createService fills in the library defaults: log
 * forwarding, the String-aware Jackson converter and the platform error handler. buildService
 * wires whichever parts it is given into a new RestAdapter and returns that adapter's
 * implementation of the service interface.
 */
package com.nd.hy.android.ele.platform.data.service;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.platform.data.net.PlatformErrorHandler;
import com.nd.hy.android.ele.platform.data.net.PlatformJsonConverter;
import com.nd.hy.android.hermes.frame.base.HermesLogger;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 构造service工具类
 */
public class ServiceFactory {
    /**
     * Each call builds a new adapter, converter, log adapter and error handler, so nothing is
     * shared between services created here.
     */
    public static <T> T createService(Class<T> serviceClass, String endpoint, RequestInterceptor requestInterceptor, Client client) {
        return buildService(serviceClass, client, endpoint, new LogAdapter(),
                new PlatformJsonConverter(ObjectMapperUtils.getMapperInstance()), requestInterceptor,
                new PlatformErrorHandler());
    }

    public static <T> T buildService(
            Class<T> serviceClass,
            Client client,
            String endpoint,
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        return restAdapter.create(serviceClass);
    }

    /**
     * Forwards each Retrofit log line unchanged to HermesLogger.D.
     */
    private static class LogAdapter implements RestAdapter.Log {

        @Override
        public void log(String message) {
            HermesLogger.D.print(message);
        }
    }

}
