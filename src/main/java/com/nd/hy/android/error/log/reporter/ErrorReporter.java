/*
 * Collects device, app and user details for error messages, stores them and posts them as JSON to
 * the configured upload URL. report attaches user and device state and saves the row on an io
 * thread. It then checks the upload strategy and, if an upload is due, calls uploadAll. That
 * method sends every stored row on the single UPLOADS thread through uploadOne, which deletes a
 * row once a response comes back. reportAndObserve instead fills in all details and posts one
 * message without saving it. start must run before any path that uses messageFactory.
 */
package com.nd.hy.android.error.log.reporter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.util.CpuInfo;
import com.nd.hy.android.error.log.util.HttpClient;
import com.nd.hy.android.error.log.util.JsonUtil;
import com.nd.hy.android.error.log.util.MemoryInfo;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.DeviceStateMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.model.UploadTime;
import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.LocationMonitor;
import com.nd.hy.android.error.log.monitor.NetMonitor;

import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 错误日志上报：采集设备状态、附加用户信息，并按上报策略上传本地保存的错误日志
 */
public class ErrorReporter {

    /**
     * Upload runs one after another: a run loads the stored rows only once the run before has sent and deleted its own.
     */
    private static final Scheduler UPLOADS = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Null until start runs with a config present. attachDeviceState, attachDetails and
     * loadPending all dereference it.
     */
    private MessageFactory messageFactory;

    /**
     * 监听网络
     */
    private NetMonitor netMonitor = new NetMonitor();

    /**
     * 监听电池
     */
    private BatteryMonitor batteryMonitor = new BatteryMonitor();

    public ErrorReporter() {

    }





    /**
     * 开始服务
     *
     */
    public void start(Activity activity) {
        ErrorLogManager manager=ErrorLogManager.getInstance();
        if (manager.getConfig() == null) {
            return;
        }
        netMonitor.start(activity);
        // The same enabled check guards resume and pause, so location updates are only requested
        // and stopped when they were set up here.
        if (manager.getConfig().getEnabled()) {
            LocationMonitor.getInstance().init(activity);
        }

        // Created last, and only when a config exists, so a start without init leaves it null.
        messageFactory = new MessageFactory();
    }

    public void resume(Context context) {
        ErrorLogManager manager=ErrorLogManager.getInstance();

        if (manager.getConfig() == null) {
            return;
        }
        //注册电池监控
        batteryMonitor.register(context);
        //注册网络监控
        netMonitor.register(context);
        //定位
        if (manager.getConfig().getEnabled()) {
            LocationMonitor.getInstance().requestUpdates();
        }
    }

    /**
     * 上报错误
     *
     * @param activity 上下文
     * @param uploadErrorMessage 上报给后台的错误内容
     */
    public void report(final Activity activity, final UploadErrorMessage uploadErrorMessage) {
        Log.d("ErrorHandler", "handler error");
        ErrorLogManager manager=ErrorLogManager.getInstance();
        if (manager.getConfig() == null) {
            return;
        }
        // The message is handled off the caller's thread. attachDeviceState runs on an io worker,
        // then the upload check moves to another io worker. An exception from either step goes to
        // LogExceptionAction.
        Observable.just(uploadErrorMessage)
                .subscribeOn(Schedulers.io())
                .doOnNext(DeviceStateSubscriber.create(this, activity))
                .observeOn(Schedulers.io())
                .subscribe(UploadIfDueSubscriber.create(this, activity), LogExceptionAction.get());
    }

    /**
     * 附加用户和设备状态信息并保存
     *
     * @param activity
     * @param uploadErrorMessage
     */
    final void attachDeviceState(Activity activity, UploadErrorMessage uploadErrorMessage) {
               //当前用户
        ErrorLogManager manager=ErrorLogManager.getInstance();
        // The config is known to be non-null because report checked it first. If errorMessage is
        // null, attachUser leaves it untouched.
        messageFactory.attachUser(uploadErrorMessage.errorMessage,
                manager.getConfig().getUserId(), manager.getConfig().getUserName());
        //当前设备状态
        DeviceStateMessage deviceStateMessage = collectDeviceState(activity);
        uploadErrorMessage.deviceStateMessage = deviceStateMessage;

        // The row must be saved before the upload check, so that loadPending picks this message up
        // along with any older pending ones.
        uploadErrorMessage.save();
        Log.d("ErrorHandler", "set device state message");
    }

    /**
     * 根据上报策略判断是否上报
     */
    final void uploadIfDue(Activity activity, UploadErrorMessage uploadErrorMessage) {
        // When an upload is due, every pending row is sent, not only this message.
        if (shouldUpload()) {
            uploadAll(activity);
            Log.d("ErrorHandler", "upload error message");
        }
    }

    static void logException(Throwable throwable) {
        Log.d("ErrorHandler", "upload exception");
    }

    /**
     * 立即上报一条错误日志
     *
     * @param activity 上下文
     * @param errorMessage 要上报的错误消息
     * @return 订阅, 未初始化时为null
     */
    public Subscription reportAndObserve(final Activity activity, Observer<String> observer,
            UploadErrorMessage errorMessage) {
        ErrorLogManager manager=ErrorLogManager.getInstance();
        if (manager.getConfig() == null) {
            return null;
        }
        // Details are attached on an io thread, then the message is serialized and posted. The
        // server response, or null on failure, is delivered to the observer on the main thread.
        return Observable.just(errorMessage)
                .subscribeOn(Schedulers.io())

                .doOnNext(CollectInfoSubscriber.create(this, activity))
                .map(SerializeFunc.get())

                .map(SendJsonFunc.get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 采集当前设备状态
     *
     * @return 错误日志对应的DeviceStateMessage
     */
    public DeviceStateMessage collectDeviceState(Activity activity) {
        DeviceStateMessage deviceStateMessage = new DeviceStateMessage();
        try {
            // A single try covers every field. If one step throws, the fields after it keep their
            // defaults and a partly filled message is still returned.
            deviceStateMessage.memory = MemoryInfo.getMemory(activity);

            //电池电量
            deviceStateMessage.battery = batteryMonitor.getBatteryLevel();

            //CPU
            int[] cpuRates = CpuInfo.getCpuRates();
            // Index 0 is read as the total CPU rate and index 1 as this process's rate.
            deviceStateMessage.cpuTotal = cpuRates[0];
            deviceStateMessage.cpuProcess = cpuRates[1];

            //网络类型NetworkType
            deviceStateMessage.network = netMonitor.getNetworkTypeDesc(activity);
            deviceStateMessage.carrier = netMonitor.getOperator(activity);
            //获取当前坐标
            deviceStateMessage.location = LocationMonitor.getInstance().getCoordinates();

            //Dns
            deviceStateMessage.dns = netMonitor.getDns();
            //ip
            deviceStateMessage.ip = netMonitor.getIp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceStateMessage;
    }

    /**
     * 附加额外的一些信息
     *
     * @param activity
     * @param uploadErrorMessage
     */
    final void attachDetails(Activity activity, UploadErrorMessage uploadErrorMessage) {
        //当前用户
        ErrorLogManager manager=ErrorLogManager.getInstance();
        messageFactory.attachUser(uploadErrorMessage.errorMessage,
                manager.getConfig().getUserId(), manager.getConfig().getUserName());

        //当前设备状态
        DeviceStateMessage deviceStateMessage = collectDeviceState(activity);
        uploadErrorMessage.deviceStateMessage = deviceStateMessage;
        //手机设备信息
        DeviceMessage deviceMessage = messageFactory.createDeviceMessage(activity);
        uploadErrorMessage.deviceMessage = deviceMessage;

        //App信息
        AppMessage appMessage = messageFactory.createAppMessage(
                activity, manager.getConfig().getClientId());
        uploadErrorMessage.appMessage = appMessage;
    }

    /**
     * toJson and uploadManual are static so that the stateless SerializeFunc and SendJsonFunc
     * singletons can call them.
     */
    static String toJson(UploadErrorMessage uploadErrorMessage) {
        return JsonUtil.toJson(uploadErrorMessage);
    }

    static String uploadManual(String json) {
        Log.d("ErrorHandler", "手动上报一条错误日志:\n" + json);
        // This message is not saved and not deleted, so a failed post leaves no row to retry.
        return HttpClient.getInstance().post(ErrorLogManager.getInstance().getConfig().getUploadUrl(),
                json, false);
    }

    /**
     * 加载本地所有未上报的错误日志并上报
     */
    public void uploadAll(final Activity activity) {
        ErrorLogManager manager=ErrorLogManager.getInstance();
        if (manager.getConfig() == null) {
            return;
        }
        // The seed value is ignored. Running on UPLOADS keeps runs one at a time. If loadPending
        // returns an empty Observable, the run completes without posting anything.
        Observable.just("")
                .subscribeOn(UPLOADS)
                .flatMap(LoadMessagesFunc.create(this, activity))
                .subscribe(UploadSubscriber.create(this), PrintErrorAction.get());
    }

    /**
     * The seed argument is not used. Returns an empty Observable when no messages are stored.
     */
    Observable loadPending(final Activity activity, String seed) {
        // Device and app messages are built once per run and shared by every pending message.
        DeviceMessage deviceMessage = messageFactory.createDeviceMessage(activity);
        AppMessage appMessage = messageFactory.createAppMessage(
                activity, ErrorLogManager.getInstance().getConfig().getClientId());
        // Every stored UploadErrorMessage is loaded, whatever its age or origin.
        List<UploadErrorMessage> messages = new Select().from(UploadErrorMessage.class).execute();
        Observable result = Observable.empty();
        if (messages != null && messages.size() != 0) {
            for (UploadErrorMessage message : messages) {
                message.deviceMessage = deviceMessage;
                message.appMessage = appMessage;
            }
            result = Observable.from(messages);
        }
        return result;
    }

    /**
     * 上报一条错误日志
     *
     * @param uploadErrorMessage 将上报的日志
     */
    void uploadOne(UploadErrorMessage uploadErrorMessage) {
        Log.d("ErrorHandler", "自动上报一条错误日志");
        String json = JsonUtil.toJson(uploadErrorMessage);
        Log.d("ErrorHandler", json);
        String httpResponse = HttpClient.getInstance().post(ErrorLogManager.getInstance().getConfig().getUploadUrl(),
                json, false);
        // Any non-null response counts as success. The row is then deleted so it is not sent
        // again. A null response keeps the row for the next uploadAll.
        if (httpResponse != null) {
            Log.d("ErrorHandler", "上报成功");
            uploadErrorMessage.delete();
            recordUploadTime();
        } else {
            Log.d("ErrorHandler", "上报失败");

        }
    }


    /**
     * 结束服务
     *
     */
    public void pause(Context context) {
        ErrorLogManager manager=ErrorLogManager.getInstance();
        if (manager.getConfig() == null) {
            return;
        }
        batteryMonitor.unregister(context);
        netMonitor.unregister(context);
        //定位
        if (manager.getConfig().getEnabled()) {
            LocationMonitor.getInstance().stopUpdates();
        }
    }

    /**
     * 判断是否应该上报日志
     *
     * @return 是否上报
     */
    private boolean shouldUpload() {
        // Example for strategy 1: if the last upload was at T, then now = T + 86,400,001 ms gives
        // true, while exactly T + 86,400,000 gives false, because the comparison is strict.
        boolean result = true;
        ErrorLogManager manager=ErrorLogManager.getInstance();
        // 上报策略 0: 立刻上报, 1: 每天上报一次
        if (manager.getConfig().getUploadStrategy() == 0) {
            result = true;
        } else if (manager.getConfig().getUploadStrategy() == 1) {
            // When no time has been recorded yet, the upload is allowed.
            UploadTime time = new Select().from(UploadTime.class).executeSingle();
            if (time == null) {
                result = true;
            } else {
                long current = System.currentTimeMillis();
                result = (current - time.lastUploadTime > 24 * 60 * 60 * 1000);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 记录上次上报时间
     */
    private void recordUploadTime() {
        // All old rows are removed, so only one UploadTime row remains. That way executeSingle in
        // shouldUpload reads the latest time.
        List<UploadTime> uploadTimes = new Select().from(UploadTime.class).execute();
        if (uploadTimes != null && uploadTimes.size() > 0) {
            for (UploadTime uploadTime : uploadTimes) {
                uploadTime.delete();
            }
        }

        UploadTime uploadTime = new UploadTime();
        uploadTime.lastUploadTime = System.currentTimeMillis();
        uploadTime.save();
    }


}
