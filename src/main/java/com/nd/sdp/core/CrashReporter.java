/*
 * Chains a process-wide uncaught-exception handler. install stores the previous default handler
 * and puts this singleton in its place. Each uncaught throwable is first wrapped in a
 * TCrashException and sent to the transport's OperateNotification.onError, then handed on to the
 * stored handler when there is one.
 */
package com.nd.sdp.core;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.businessException.TCrashException;
import com.nd.sdp.im.transportlayer.innnerManager.OperateNotification;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashReporter instance;

    private CrashReporter() {
    }
    public static CrashReporter getInstance(){
        if (instance == null){
            instance = new CrashReporter();
        }
        return instance;
    }

    public void install(){
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        reportCrash(ex);
        if (this.defaultHandler != null){
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean reportCrash(Throwable ex){
        boolean ret = false;
        if (ex != null){
            TCrashException crashException = null;
            // The message always comes from the outer throwable, but when a cause exists the stack
            // trace is taken from that cause instead.
            if (ex.getCause() == null){
                crashException = new TCrashException(ex.getMessage(),ex.getStackTrace());
            } else {
                crashException = new TCrashException(ex.getMessage(),ex.getCause().getStackTrace());
            }
            // The notification sink is fetched from the factory at crash time rather than held as
            // a field.
            OperateNotification op = TransportLayerFactory.getInstance().getOperateNotification();
            op.onError(crashException);
        }
        return ret;
    }
}
