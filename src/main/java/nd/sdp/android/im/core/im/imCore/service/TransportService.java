/*
 * A sticky, unbindable Android service that watches network broadcasts for the IM transport layer
 * and restarts itself when destroyed unless a normal shutdown was recorded. onCreate registers a
 * connection observer and a receiver for connectivity changes and user unlock. onDestroy removes
 * both and calls startServiceIfAbnormal. When a connectivity change reports no network while the
 * transport is connected, the receiver stops IM. Its other branches only log state. Shutdown state
 * comes from TransportConfig, which is shared with the static restart helper.
 */
package nd.sdp.android.im.core.im.imCore.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.nd.sdp.im.transportlayer.ConnectionObserver;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.TransportManager;
import com.nd.sdp.im.transportlayer.Utils.NetworkUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import nd.sdp.android.im.core.CurrentUser2;

/**
 * 基础IM通道服务，监控网络的变化
 */
public class TransportService extends Service {

    /**
     * Taken from the transport factory when the field is initialized, before onCreate runs.
     */
    private TransportManager transport = TransportLayerFactory.getInstance().getTransportManager();
    private TransportConfig transportConfig = null;
    private ConnectivityManager connectivityManager = null;

    /**
     * 长链接监听器
     */
    private ConnectionObserver connectionListener = new ConnectionObserver() {

    };

    /**
     * 网络监听器
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }

            String action = intent.getAction();
            TransportLogger.logWarning("TransportService", "Service Receiver:" + action);

            // The connectivity action is matched exactly and user unlock without case; other
            // actions do nothing.
            if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                    || action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
                TransportLogger.logWarning("TransportService", "getNetworkType");
                // A null type means no usable network.
                IMNetwokType type = NetworkUtils.getNetworkType(context);

                // 接收类型为CONNECTIVITY_CHANGE，且getNetworkType为空
                if ((null == type) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    TransportLogger.logWarning("TransportService",
                            "network not available");
                    // Only a connected transport is stopped; if it is not connected, control falls
                    // through to the status check, where a null type is only logged.
                    if (transport.isConnected()) {
                        transport.stopIM();
                        return;
                    }
                }
                // Even with a network and an abnormal shutdown, this branch only logs the network
                // type and current uid; no connection is started here.
                if (transport.getStatus() == IMConnectionLayerStatus.Disconnected) {
                    // 网络不可用
                    if (type == null) {
                        TransportLogger.logWarning("TransportService",
                                "network not available");
                    } else {
                        boolean isNormalShutdown = transportConfig.isNormalShutdown();
                        if (!isNormalShutdown) {
                            TransportLogger.logWarning("TransportService", "Network Connected:" + type.getDesc());
                            long lUid = CurrentUser2.getUid();
                            TransportLogger.logWarning("TransportService",
                                    "getCurrentUid:" + lUid);
                        }
                    }

                }
            }
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        transport.addConnObserver(connectionListener);

        // Uses the application context so the singleton does not keep this service alive.
        transportConfig = TransportConfig.getInstance(getApplicationContext());

        // 当前的UID
        long lUid = CurrentUser2.getUid();
        // 正常关机
        boolean isNormalShutdown = transportConfig.isNormalShutdown();

        TransportLogger.logSilently("Transport Service Created。 UID:" + lUid + " isNormalShutdown:"
                + isNormalShutdown);

        // Read only for the condition below, whose body is empty, so the network state does not
        // change what onCreate does.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // 网络是有效的
        if (lUid > 0 && !isNormalShutdown && info != null && info.isAvailable()) {
        }

        // Registered last, after transportConfig is set, because the receiver reads
        // transportConfig.
        registerNetworkReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        TransportLogger.logSilently("Transport Service Destoryed");

        if (null != transport) {
            transport.removeConnObserver(connectionListener);
        }

        // The service restarts itself here unless the normal-shutdown flag is true; since that
        // flag defaults to false, destruction normally leads to a new start.
        startServiceIfAbnormal(getApplicationContext());

        // Unregisters the receiver that onCreate registered.
        unregisterNetworkReceiver();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent and
        // start id are not used.
        return Service.START_STICKY;
    }

    /**
     * 注册网络广播接收的方法 registerNetworkReceiver
     */
    private void registerNetworkReceiver() {
        // Listens for the two actions handled in networkReceiver.onReceive.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.registerReceiver(networkReceiver, mFilter);
    }

    /**
     * 取消注册网络广播接收的方法 unregisterNetworkReceiver
     */
    private void unregisterNetworkReceiver(){
        if (null != networkReceiver) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 非正常关机时启动长链接服务
     */
    public static void startServiceIfAbnormal(Context context) {
        // A null context gives no restart and no error.
        if (null == context) {
            return;
        }

        // 正常关机，服务不需要再次启动
        if (TransportConfig.getInstance(context.getApplicationContext()).isNormalShutdown()) {
            return;
        }
        
        Intent iStartor = new Intent(context, TransportService.class);
        // startService on an already running service does not create a second instance; it
        // delivers another onStartCommand.
        context.startService(iStartor);
    }
}
