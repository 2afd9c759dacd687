/*
 * Retrofit error handler that turns each RetrofitError into a ShowToastException subclass carrying
 * a message. Its constructor also installs a fallback RxJava error handler that only prints stack
 * traces, when getErrorHandler returns null.
 */
package com.nd.hy.android.ele.platform.data.net;

import com.nd.hy.android.ele.platform.data.DataResources;
import com.nd.hy.android.ele.platform.data.exception.NetErrorException;
import com.nd.hy.android.ele.platform.data.exception.ShowToastException;
import com.nd.hy.android.ele.platform.data.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContext;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 平台的异常处理方法。
 */
public class PlatformErrorHandler implements ErrorHandler {
    public PlatformErrorHandler() {
        // ServiceFactory.createService builds a new instance on each call, so this check keeps
        // later instances from registering again.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        ShowToastException e;
        switch (err.getKind()) {
            // Connection failures use the localized network error tip and keep the original
            // RetrofitError as the cause.
            case NETWORK:
                e = new NetErrorException(AppContext
                        .getAppContext()
                        .getResources()
                        .getString(DataResources.StringResources.ecs_net_error_tips), err);
                break;
            // HTTP status errors pass Retrofit's own message through instead of a localized tip,
            // and no cause is attached.
            case HTTP:
                e = new SysException(err.getMessage());
                break;
            default:// UNEXPECTED, CONVERSION, UNKNOWN
                e = new SysException(AppContext
                        .getAppContext()
                        .getResources()
                        .getString(DataResources.StringResources.ecs_data_error_tips));
                break;
        }
        return e;
    }
}
