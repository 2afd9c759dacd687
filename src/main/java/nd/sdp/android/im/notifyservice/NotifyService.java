/*
 * Runs NotificationCallback processors in the background, one per start intent. onStartCommand
 * asks ProcessorFactory for a processor that matches the intent's extras bundle and gives it that
 * bundle on a worker thread. Ready processors go to a single-thread executor, so they run one at a
 * time in the order they arrive. Other processors go to a five-thread pool, where they may run at
 * the same time. Static helpers start and stop the service, onDestroy shuts down both executors,
 * and binding is not offered.
 */
package nd.sdp.android.im.notifyservice;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.event.NotificationCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.sdp.android.im.core.crossprocess.base.ProcessorFactory;

public class NotifyService extends Service{
    /**
     * Both executors are created with the instance and released in onDestroy; shutdown still lets
     * tasks already queued finish.
     */
    private ExecutorService threadPool = Executors.newFixedThreadPool(5);
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		/*
		 * 传入的intent在某些情况下可能为null，如系统的服务被杀后又被重启等情况。 此时bundle为null将导致MessageProcessor出错。
		 */
        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();
            final NotificationCallback processor = ProcessorFactory.getInstance().getProcessor(bundle);

            // An unmatched bundle is dropped without logging.
            if(processor == null){//没找到对应的Processor则直接return super.onStartCommand(intent, flags, startId)；
                return super.onStartCommand(intent, flags, startId);
            }

            // Sending ready processors to one thread keeps their handle calls in sequence across
            // separate start commands.
            if (processor.isReady()) {
                singleThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        processor.handle(bundle);
                    }
                });
            } else {
                // Up to five not-ready processors can run handle at once, in no guaranteed order.
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        processor.handle(bundle);
                    }
                });
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        threadPool.shutdown();
        singleThreadPool.shutdown();
        TransportLogger.logSilently("Transport Service Destoryed");
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    public static class InnerService extends Service{

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Brings this service to the foreground with id 888 and an empty Notification, then
            // asks it to stop right away.
            startForeground(888, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Any bind attempt fails with an exception.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    }

    public static void startService(Context context) {
        // A null context is silently ignored, and so is the one in stopService.
        if (context != null) {
            Intent iStartor = new Intent(context, NotifyService.class);
            context.startService(iStartor);
        }
    }

    public static void stopService(Context context) {
        if (context != null) {
            Intent iStartor = new Intent(context, NotifyService.class);
            context.stopService(iStartor);
        }
    }

}
