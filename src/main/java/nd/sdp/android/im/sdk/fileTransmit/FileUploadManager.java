/*
 * Tracks file uploads by absolute local path within one uploadId. upload() checks the support's
 * entity on an RxJava io thread, records an UploadInfo2 and hands the file to ContentService with
 * uploadCallback. The callback updates the in-memory records, saves terminal states to
 * UploadInfoStore and posts messages to a main-looper Handler: what 0 for success, 1 for progress,
 * 2 for failure. The Handler copies the listener list and notifies each listener on the main
 * thread. uploadInfos is a cache filled from the store at construction and lazily by getInfo.
 * uploadSupports maps a path to its support until a success or failure message is handled.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.DownloadEntity;
import com.nd.contentService.listener.ContentListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.im.imCore.codec.CodecManager;
import nd.sdp.android.im.core.utils.CollectionUtils;
import nd.sdp.android.im.core.utils.ErrorReporter;
import nd.sdp.android.im.core.utils.SyncArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 《文件上传管理器》
 * <p>实际的功能实现类，提供了几个能力：
 * 1. 可以将upload支持类{@link IUploadSupport}，传入进行上传处理；
 * 2. 提供了方法支持添加和删除上传监听器{@link UploadListener};
 * 3. 能够追踪上传进度:{@link #getInfo(String)}，若没有找到则返回null；
 * 4. 能够移除一次上传的记录,{@link #removeUpload(String)};
 */
public class FileUploadManager {

    /**
     * Scopes every store query and is stamped on every record this manager creates, so records
     * under other ids are never loaded here.
     */
    private String uploadId;
    /**
     * Cache searched linearly by path in getInfo; it is written from the io thread and the upload
     * callback and read by callers.
     */
    private List<UploadInfo2> uploadInfos;
    /**
     * Path to the support that started that path's upload; onRefreshSession looks it up here, and
     * terminal handler messages remove it.
     */
    private final ConcurrentHashMap<String, IUploadSupport> uploadSupports = new ConcurrentHashMap<>();
    /**
     * Listeners notified on the main thread; addUploadListener keeps each one at most once.
     */
    private final SyncArrayList<UploadListener> uploadListeners = new SyncArrayList<>();
    private UploadHandler handler;

    FileUploadManager(@NonNull String uploadId) {
        this.uploadId = uploadId;
        this.uploadInfos = UploadInfoStore.loadAll(uploadId);
        // Binding to the main looper means every listener callback runs on the main thread,
        // whatever thread ContentService reports on.
        this.handler = new UploadHandler(Looper.getMainLooper());
    }

    /**
     * One callback object serves every upload, so each event is matched to its record and support
     * only through the path argument.
     */
    private ContentListener uploadCallback = new ContentListener() {
        @Override
        public void onDownloadSuccess(String url, String localPath, String status) {

        }

        @Override
        public void onUploadSuccess(String path, Dentry entry, String md5) {

            // With no path no record can be matched, so the event is only logged and no listener
            // hears of it.
            if (TextUtils.isEmpty(path)) {
                Logger.e(
                        "CSFileUploadManager",
                        "onSuccess but path is null：md5="
                                + md5);
            } else if ((entry.getINode() == null) || (entry.getDentryId() == null)
                    || TextUtils.isEmpty(entry.getDentryId().toString())) {
                // A success without an inode or dentry id is treated as a failure, so the record
                // is reset and listeners get onFail instead of onSuccess.
                onFailure(null, path, false, new Exception("upload success but dentry id is null"));
            } else {
                Logger.d(
                        "CSFileUploadManager",
                        "onSuccess:" + path + "," + md5 + ",dentryMd5:"
                                + entry.getINode().getMd5());

                // If no record exists in the cache or the store, one is created so the success is
                // still kept; its md5 is the callback's md5 if present, otherwise the inode's.
                UploadInfo2 info = getInfo(path);
                if (info == null) {
                    info = new UploadInfo2();
                    info.setUploadId(uploadId);
                    info.setPath(path);
                    if (TextUtils.isEmpty(md5)) {
                        info.setMd5(entry.getINode().getMd5());
                    } else {
                        info.setMd5(md5);
                    }

                    uploadInfos.add(info);
                }

                // When the dentry carries no md5, it is filled from the callback md5 or the
                // record's md5; if both are empty the success is reported as a failure instead.
                if (TextUtils.isEmpty(entry.getINode().getMd5())) {
                    if (TextUtils.isEmpty(md5)) {
                        md5 = info.getMd5();
                        if (TextUtils.isEmpty(md5)) {
                            onFailure(null, path, false, new Exception("upload success but no md5 error"));
                            return;
                        }
                    }
                    Logger.d("CSFileUploadManager", "onSuccess and reset md5");
                    entry.getINode().setMd5(md5);
                }
                info.setUploading(false);
                info.setDentryId(entry.getDentryId().toString());

                // Progress events set fileSize to their total, so 0 means none arrived; then both
                // sizes come from the inode (for example 2048 and 2048), otherwise uploadedSize is
                // raised to fileSize so the record reads as complete.
                if (info.getFileSize() == 0) {
                    info.setFileSize(entry.getINode().getSize());
                    info.setUploadedSize(entry.getINode().getSize());
                } else {
                    info.setUploadedSize(info.getFileSize());
                }

                UploadInfoStore.save(info);

                // Message what 0 carries the Dentry in obj and the path in the bundle;
                // UploadHandler turns it into onSuccess and drops the path's support.
                Message msg = handler.obtainMessage(0);
                Bundle data = new Bundle();
                data.putString("PATH", path);
                msg.obj = entry;
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onProgress(String path, long uploaded, long total) {
            if (TextUtils.isEmpty(path)) {
                Logger.e("CSFileUploadManager", "onProgressed but path is null");
            } else {
                Logger.d(
                        "CSFileUploadManager",
                        "onProgressed:" + path + "," + uploaded + "," + total);

                // Progress is written to the cached record only and is not saved to the store; a
                // record that is not found is skipped, but the message below is still posted.
                UploadInfo2 info = getInfo(path);
                if (info != null) {
                    info.setUploadedSize(uploaded);
                    info.setFileSize(total);
                    info.setUploading(true);
                }

                // Message what 1 carries the uploaded and total byte counts under NOW and TOTAL
                // for notifyProgress.
                Message msg = handler.obtainMessage(1);
                Bundle data = new Bundle();
                data.putString("PATH", path);
                data.putLong("NOW", uploaded);
                data.putLong("TOTAL", total);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onFailure(String url, String path, boolean isDownload, Exception e) {
            // A failure without a path is only reported; no record changes and no listener is
            // told.
            if (TextUtils.isEmpty(path)) {
                ErrorReporter.report(new FileTransmitException("but path is null"));
            } else {
                Logger.d("CSFileUploadManager", "onException:" + path + "," + (e == null ? null : e.getMessage()));
                UploadInfo2 info = getInfo(path);
                if (info != null) {
                    // The uploaded size is reset to 0 and saved, so after a failure the stored
                    // record no longer counts earlier progress.
                    info.setUploadedSize(0);
                    info.setUploading(false);

                    UploadInfoStore.save(info);
                }

                // Message what 2 carries the exception in obj, which may be null; UploadHandler
                // passes it to onFail and drops the path's support.
                Message msg = handler.obtainMessage(2);
                Bundle data = new Bundle();
                data.putString("PATH", path);
                msg.setData(data);
                msg.obj = e;
                if (null == e) {
                    data.putString("ERROR", "upload fail");
                    ErrorReporter.report(new FileTransmitException("upload fail:" + uploadId + "," + path));
                } else {
                    data.putString("ERROR", e.getMessage());
                    ErrorReporter.report(new FileTransmitException("upload fail:" + uploadId + "," + path + ",reason:" + e.getMessage()));
                }
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onRefreshSession(DownloadEntity body) throws ResourceException {
            // The refreshed session goes to the support registered for the entity's file path;
            // events for unknown paths are ignored.
            if ((body != null) && (body.saveFile != null)) {
                IUploadSupport support = getSupport(body.saveFile.getAbsolutePath());
                if (support != null) {
                    support.resetSession(body);
                }
            }
        }
    };

    /**
     * 通过《文件上传支持类》进行文件上传.
     * <p/>
     * 可以通过{@link #addUploadListener(UploadListener)}或者
     * {@link #removeUploadListener(UploadListener)}设置和移除上传进度改变的监听器；
     *
     * @param uploadSupport 上传支持类
     *
     * @see IUploadSupport
     * @see UploadListener
     */
    public void upload(@NonNull final IUploadSupport uploadSupport) {
        // The body runs on the io scheduler and never emits, so the bare subscribe() receives
        // nothing; every outcome reaches listeners only through uploadCallback.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> super_sub) {
                DownloadEntity entity = uploadSupport.getUploadEntity();
                // An entity with a saved file and a checksum is required; otherwise the call is
                // reported and returns without a record or an upload.
                if ((entity == null) || (entity.saveFile == null) || (TextUtils.isEmpty(entity.checksum))) {
                    Logger.e("CSFileUploadManager", "do upload but no local path or file or md5");
                    ErrorReporter.report(new FileTransmitException("do upload but no local path or file or md5"));
                } else {
                    String path = entity.saveFile.getAbsolutePath();
                    // The support is registered before the uploading check, but putSupport keeps
                    // an existing entry, so a repeat call for a path in progress leaves the first
                    // support in place.
                    putSupport(path, uploadSupport);

                    // Locking the manager makes the check-and-record step atomic between
                    // concurrent upload() calls, so two calls for one path cannot both pass the
                    // isUploading check.
                    synchronized (FileUploadManager.this) {
                    UploadInfo2 info = getInfo(path);
                    if (info != null) {
                        // A path already marked uploading returns here and starts no second
                        // ContentService upload.
                        if (info.isUploading()) {
                            Logger.d("CSFileUploadManager", "the file is uploading:" + path);
                            return;
                        }

                        // A record with a uid whose md5 differs from the new checksum means
                        // different content at the same path, so it is dropped and recordUpload
                        // below makes a fresh one; records without a uid are kept.
                        if (!TextUtils.isEmpty(info.getUid())
                                && !entity.checksum.equals(info.getMd5())) {
                            Logger.d("CSFileUploadManager", "same file path but different md5:" + path + ",old md5:"
                                    + info.getMd5() + ",new md5:" + entity.checksum);
                            UploadInfoStore.remove(info);
                            uploadInfos.remove(info);
                        }
                    }

                    // recordUpload marks the record uploading before the upload starts, which is
                    // what blocks repeat calls at the check above.
                    recordUpload(path, entity);
                    }

                    try {
                        ContentService.instance.doUploadFile(
                                CurrentUser2.getContext(),
                                entity,
                                10240,
                                -1,
                                -1,
                                uploadCallback,
                                true);
                    } catch (ContentServiceException e) {
                        e.printStackTrace();
                        // A ContentServiceException is routed through onFailure, so the record is
                        // reset and saved and listeners receive onFail just as for a failure
                        // reported by the service.
                        uploadCallback.onFailure(path, path, false, e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void removeSupport(String path) {
        uploadSupports.remove(path);
    }

    /**
     * Iterates over its own copy by index, so listeners added or removed during a callback do not
     * change this pass.
     */
    private void notifySuccess(Dentry dentry, String path, SyncArrayList<UploadListener> listeners) {
        if (!CollectionUtils.isEmpty(listeners)) {
            SyncArrayList<UploadListener> tempListeners = new SyncArrayList<>();
            tempListeners.addAll(listeners);
            int size = tempListeners.size();
            for (int i = 0; i < size; i++) {
                UploadListener listener = tempListeners.get(i);
                listener.onSuccess(dentry, path);
            }
        }
    }

    private void notifyProgress(long now, long total, String path, SyncArrayList<UploadListener> listeners) {
        if (!CollectionUtils.isEmpty(listeners)) {
            SyncArrayList<UploadListener> tempListeners = new SyncArrayList<>();
            tempListeners.addAll(listeners);
            int size = tempListeners.size();
            for (int i = 0; i < size; i++) {
                UploadListener listener = tempListeners.get(i);
                listener.onProgress(path, now, total);
            }
        }
    }

    /**
     * Unlike the success and progress paths, this loop skips null entries.
     */
    private void notifyFail(String path, Exception errorMsg, SyncArrayList<UploadListener> listeners) {
        if (!CollectionUtils.isEmpty(listeners)) {
            SyncArrayList<UploadListener> tempListeners = new SyncArrayList<>();
            tempListeners.addAll(listeners);
            for (UploadListener listener : tempListeners) {
                if (listener != null) {
                    listener.onFail(path, errorMsg);
                }
            }
        }
    }

    /**
     * The first support registered for a path wins until removeSupport clears it.
     */
    private void putSupport(String path, IUploadSupport support) {
        if (!uploadSupports.containsKey(path)) {
            uploadSupports.put(path, support);
        }
    }

    /**
     * A new record starts at zero uploaded bytes with the current uid and the entity checksum, and
     * enters the cache only when the store accepts the save.
     */
    private void recordUpload(@NonNull String path, @NonNull DownloadEntity entity) {
        UploadInfo2 info = getInfo(path);
        if (info == null) {
            info = new UploadInfo2();
            info.setUploadId(uploadId);
            info.setMd5(entity.checksum);
            info.setPath(path);
            info.setUploadedSize(0);
            info.setUid(CodecManager.getInstance().getUid());

            if (UploadInfoStore.save(info)) {
                uploadInfos.add(info);
            }
        }

        // The uploading flag is set in memory only; it is not saved to the store here.
        info.setUploading(true);
    }

    /**
     * 移除上传监听
     *
     * @param uploadListener 移除的监听器
     */
    public void removeUploadListener(@NonNull UploadListener uploadListener) {
        Logger.d("CSFileUploadManager", "removeUploadListener:" + uploadListener);
        uploadListeners.remove(uploadListener);
    }

    /**
     * 添加上传监听，加入的监听器将会接收上传的状态，具体看
     * {@link UploadListener}.
     *
     * @param uploadListener 上传状态监听
     * @see {@link UploadListener}
     */
    public void addUploadListener(@NonNull UploadListener uploadListener) {
        Logger.d("CSFileUploadManager", "addUploadListener:" + uploadListener);
        // The contains check means adding the same listener twice still yields one notification
        // per event.
        if (!uploadListeners.contains(uploadListener)) {
            uploadListeners.add(uploadListener);
        }
    }

    private IUploadSupport getSupport(String path) {
        return uploadSupports.get(path);
    }

    /**
     * 判断路径为{@code path}的文件是否正在上传.
     *
     * @param path 文件路径
     * @return true :正在上传；false:不在上传
     */
    public boolean isUploading(String path) {
        // An empty path or a path with no record gives false; getInfo may load the record from the
        // store first.
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            UploadInfo2 info = getInfo(path);
            if (info != null) {
                result = info.isUploading();
            }
        }
        return result;
    }

    /**
     * 获取所有的未完成或者正在上传的记录
     */
    public @NonNull List<UploadInfo> getUploadInfos() {
        // A new list is returned, so callers cannot change the cache, though the records
        // themselves are shared.
        List<UploadInfo> result = new ArrayList<>();
        result.addAll(uploadInfos);
        return result;
    }

    /**
     * 获取路径为{@code path}的文件的上传进度.
     *
     * @param path 文件路径
     * @return 文件的上传进度，如果不存在则返回{@code null}
     */
    public UploadInfo2 getInfo(String path) {
        // Lookup order is a copy of the cache, then the store; a store hit is added to the cache
        // so the next lookup stays in memory.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (!CollectionUtils.isEmpty(uploadInfos)) {
            // Iterating a copy keeps the loop unaffected by records added to uploadInfos from
            // other threads meanwhile.
            ArrayList<UploadInfo2> temp = new ArrayList<>();
            temp.addAll(uploadInfos);
            for (UploadInfo2 info : temp) {
                if (path.equals(info.getPath())) {
                    return info;
                }
            }
        }

        UploadInfo2 info = loadInfo(path);
        if (info != null) {
            uploadInfos.add(info);
        }

        return info;
    }

    private UploadInfo2 loadInfo(String path) {
        return UploadInfoStore.findInfo(uploadId, path);
    }

    /**
     * 取消上传，目前为空实现.
     *
     * @param path 上传文件的路径
     */
    public void cancelUpload(String path) {
    }

    /**
     * 删除上传信息
     *
     * @param path 上传文件的路径
     */
    public void removeUpload(String path) {
        UploadInfo2 info = getInfo(path);
        // getInfo may first load the record from the store; it is then removed from both the cache
        // and the store.
        uploadInfos.remove(info);

        UploadInfoStore.remove(info);
    }

    /**
     * 通过md5获取上传信息
     */
    public UploadInfo2 getInfoByMd5(String md5) {
        // Queries the store directly and does not consult or fill the cache.
        return UploadInfoStore.findByMd5(uploadId, md5);
    }

    /**
     * 清除所有上传的数据
     */
    public void clearUploads() {
        // Empties the cache and deletes every stored record for this uploadId.
        uploadInfos.clear();
        UploadInfoStore.removeAll(uploadId);
    }

    private class UploadHandler extends Handler {

        public UploadHandler(Looper pLooper) {
            super(pLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // With no listeners no one is notified, but a terminal event still removes the
            // support for that path.
            if (!CollectionUtils.isEmpty(uploadListeners)) {
                // The path in the bundle decides which listeners' events these are; messages
                // without one are dropped.
                Bundle data = msg.getData();
                if (data != null) {
                    String path = data.getString("PATH");
                    if (!TextUtils.isEmpty(path)) {
                        // Copying the listeners lets a callback add or remove listeners without
                        // disturbing this delivery.
                        SyncArrayList<UploadListener> tempList = new SyncArrayList<>();
                        tempList.addAll(uploadListeners);
                        switch (msg.what) {
                            case 0:
                                Dentry dentry = (Dentry) msg.obj;
                                notifySuccess(dentry, path, tempList);

                                removeSupport(path);
                                break;
                            case 1:
                                long now = data.getLong("NOW");
                                long total = data.getLong("TOTAL");
                                notifyProgress(now, total, path, tempList);
                                break;
                            case 2:
                                Exception errorMsg = (Exception) msg.obj;
                                notifyFail(path, errorMsg, tempList);

                                removeSupport(path);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (msg.what == 0 || msg.what == 2) {
                // This branch covers only what 0 and 2, which always carry a PATH bundle built by
                // uploadCallback.
                String path = msg.getData().getString("PATH");
                if (!TextUtils.isEmpty(path)) {
                    removeSupport(path);
                }
            }
        }
    }
}
