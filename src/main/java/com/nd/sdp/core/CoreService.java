/*
 * Hosts the IM transport inside an Android service. onCreate takes the transport manager, message
 * operator, login-info provider, notification sink and config store from factories. It then starts
 * TransportService, registers a receiver for connectivity changes and screen unlock, and installs
 * the process-wide crash handler. Bound clients reach the transport through the AIDL stub, which
 * reads the layer status and forwards outgoing messages. Each start command first tries to
 * reconnect, then runs any operation described by the intent's extras. On destroy, unless the
 * config store records a normal shutdown, the service starts itself again.
 */
package com.nd.sdp.core;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.CoreLayerOperator;
import com.nd.sdp.im.transportlayer.MessageOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.TransportManager;
import com.nd.sdp.im.transportlayer.Utils.ConfigStore;
import com.nd.sdp.im.transportlayer.Utils.NetworkUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.operation.Operation;
import com.nd.sdp.im.transportlayer.operation.OperationFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.innnerManager.OperateNotification;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

public class CoreService extends Service {
    public CoreService() {
    }

    /**
     * On each start command it calls startForeground with id 666 and an empty Notification and
     * then immediately calls stopSelf; binding throws UnsupportedOperationException.
     */
    public static class InnerService extends Service{

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(666,new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();

        }
    }

    //IM各层
    private TransportManager transportManager = null;
    /**
     * Like transportManager above, these collaborators stay null until onCreate assigns them. The
     * binder stub, the network receiver and checkLoginState dereference them without null checks,
     * so those paths depend on onCreate having run first.
     */
    private MessageOperator messageOperator = null;
    private ConnectionState loginInfoProvider = null;
    /**
     * Used only for isNormalShutdown, which decides whether onDestroy restarts the service and
     * whether checkLoginState reports reconnecting.
     */
    private ConfigStore lifecycleManager = null;
    private OperateNotification operateNotification = null;


    /**
     * One stub is returned to every client. getLayerState returns the int value of the transport's
     * current IMConnectionLayerStatus, and dispatchMessage returns whatever the message operator's
     * sendMessage reports.
     */
    private CoreLayerOperator.CoreLayerOperatorStub binder = new CoreLayerOperator.CoreLayerOperatorStub() {
        @Override
        public int getLayerState() throws RemoteException {
            return transportManager.getStatus().getValue();
        }

        @Override
        public boolean dispatchMessage(BaseSdpMessage msg) throws RemoteException {
            return messageOperator.sendMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        TransportLogger.logDebug("CoreService","onCreate");
        // The application context is handed to the factory before the getters below are asked for
        // the transport objects.
        TransportLayerFactory.getInstance().setAppContext(getApplication());

        lifecycleManager = ConfigStore.getInstance(this);
        loginInfoProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();

        transportManager = TransportLayerFactory.getInstance().getTransportManager();
        messageOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
        operateNotification = TransportLayerFactory.getInstance().getOperateNotification();
        // the transport's network watcher; nothing else starts it
        startService(new android.content.Intent(this, nd.sdp.android.im.core.im.imCore.service.TransportService.class));
        //监听网络切换。
        registerNetworkReceiver();
        //监听进程Crash
        CrashReporter.getInstance().install();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The reconnect check runs on every start, including starts from restartSelf and
        // startCoreService, and always runs before any operation.
        checkLoginState();
        // Every branch returns the superclass default; the branches differ only in whether an
        // operation is executed.
        int result = 0;
        if (intent != null && intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            // The factory picks an operation from the extras; when it returns null, nothing is
            // executed for this intent.
            Operation operation = OperationFactory.getInstance().getOperation(bundle);
            if (operation == null){
                result = super.onStartCommand(intent, flags, startId);
            }else{
                operation.execute(bundle);
                result = super.onStartCommand(intent, flags, startId);
            }
        }else{
            result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 在所有已绑定的客户端都断开服务上所有已发布的接口时调用此方法
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消网络状态（主动启动）监听
        unregisterNetworkReceiver();
        //如果不是正常关机,则启动自己.
        boolean bShutdown = lifecycleManager.isNormalShutdown();
        TransportLogger.logDebug("CoreService","onDestroy:" + bShutdown);
        // Restarts only when the config store does not record a normal shutdown. The receiver is
        // already unregistered by this point, and restartSelf just issues a fresh startService for
        // this class.
        if (!bShutdown){
            restartSelf();
        }
    }

    /**
     * Handles only CONNECTIVITY_ACTION and ACTION_USER_PRESENT. A connectivity change with no
     * network type stops a connected transport. Otherwise, a Disconnected layer with a network is
     * started for a positive uid. Any status other than Disconnected is left alone.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null){
                return;
            }
            String action = intent.getAction();
            //网络状态改变和屏幕点亮的时候，判断是否需要重连
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ||
                    action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)){
                IMNetwokType networkType = NetworkUtils.getNetworkType(context);

                // Example: losing the only network gives a null type on CONNECTIVITY_ACTION, so a
                // connected transport is stopped. The same null type on ACTION_USER_PRESENT skips
                // this branch and, if the layer is Disconnected, only logs a warning.
                if (networkType == null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && transportManager.isConnected()) {
                    transportManager.stopIM();
                } else if (transportManager.getStatus() == IMConnectionLayerStatus.Disconnected) {
                    if (null == networkType) {
                        TransportLogger.logWarning("CoreService", "network not available");
                    } else {
                        // A user id of zero or less means there is nobody to bring online.
                        long userID = loginInfoProvider.getUid();
                        if (userID > 0) {
                           transportManager.startIM(userID);
                        }
                    }
                }
            }
        }
    };

    /**
     * 注册Broadcast receiver
     */
    private void registerNetworkReceiver(){
        // One receiver serves both actions; it is registered in onCreate and unregistered in
        // onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(networkReceiver, mFilter);
    }

    /**
     * 取消动态注册的Broadcast receiver
     */
    private void unregisterNetworkReceiver(){
        if (networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 检测是否需要重连
     */
    private void checkLoginState(){
        // Acts only when the layer is Disconnected and a network type is found. A positive uid
        // starts IM. With no positive uid, onReconnecting is reported unless the last shutdown was
        // recorded as normal.
        if (transportManager.getStatus() == IMConnectionLayerStatus.Disconnected &&
                null != NetworkUtils.getNetworkType(this)){
            long userID = loginInfoProvider.getUid();
            if (userID > 0){
                transportManager.startIM(userID);
            }else if (!lifecycleManager.isNormalShutdown()){
                operateNotification.onReconnecting();
            }
        }
    }

    /**
     * A plain startService for this class, so the next onStartCommand runs checkLoginState again.
     */
    private void restartSelf(){
        Intent iStartor = new Intent(this,CoreService.class);
        startService(iStartor);
    }

    /**
     * A null context is ignored. The intent carries no extras, so onStartCommand only performs the
     * reconnect check.
     */
    public static void startCoreService(Context pContext){
        if (pContext != null) {
            Intent iStartor = new Intent(pContext, CoreService.class);
            pContext.startService(iStartor);
        }
    }
}
