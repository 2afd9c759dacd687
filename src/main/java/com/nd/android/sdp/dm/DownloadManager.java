/*
 * Runs url downloads on a small thread pool and keeps one in-memory record per url with its path,
 * sizes, state and HTTP code. start marks the url as downloading and queues download, which
 * fetches into the temp file either through the caller's DataProcessor class or through fetch.
 * pause and cancel only leave a request in stops, which the worker reads between chunks. Progress
 * and each final state reach every registered listener through post.
 */
package com.nd.android.sdp.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.nd.android.sdp.dm.downloader.Downloader;
import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.android.sdp.dm.state.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads urls into files on background threads: the bytes go to a temp file in the target folder
 * (named by the options' TempFileNameStragedy) and are renamed to the file name when whole. Each url's
 * state is kept per process; listeners hear of progress, completion, pause, cancel and errors on the
 * main thread.
 */
public class DownloadManager implements IDownloadManager {
    public static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, BaseDownloadInfo> infos = new ConcurrentHashMap<String, BaseDownloadInfo>();
    /** url -> State.PAUSING or State.CANCEL asked by the user while running. */
    private final Map<String, State> stops = new ConcurrentHashMap<String, State>();
    /**
     * Copy-on-write, so the main thread can walk the list while other threads register or
     * unregister.
     */
    private final CopyOnWriteArrayList<DownloadObserver.OnDownloadLisener> listeners =
            new CopyOnWriteArrayList<DownloadObserver.OnDownloadLisener>();
    /**
     * At most three downloads run at once; later starts wait in the queue, already marked
     * DOWNLOADING.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private Context context;
    private Class<? extends DataProcessor> processorClass;

    /**
     * Only the application context is kept; it supplies the default download folder.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * With a processor class set, every download makes a new instance of it to fetch the bytes in
     * place of fetch.
     */
    public void init(Context context, Class<? extends DataProcessor> processorClass) {
        init(context);
        this.processorClass = processorClass;
    }

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        // A null listener and one already registered are ignored, so each listener hears each
        // event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        listeners.remove(listener);
    }

    public void start(Context context, String url, DownloadOptions options) {
        start(context, url, null, options);
    }

    @Override
    public void start(Context context, final String url, String md5, final DownloadOptions options) {
        // The first start that has a context sets one up if init was never called.
        if (this.context == null && context != null) {
            init(context);
        }
        BaseDownloadInfo running = infos.get(url);
        // A url that is already downloading is left alone; any other state (paused, cancelled,
        // finished, failed) starts a fresh attempt with a new record.
        if (running != null && running.getState() == State.DOWNLOADING) {
            return;
        }
        final BaseDownloadInfo info = new BaseDownloadInfo();
        info.setUrl(url);
        info.setMd5(md5);
        info.setFilePath(targetFile(url, options).getAbsolutePath());
        // Marking it DOWNLOADING before queueing makes a second start return early even while this
        // one still waits for a thread.
        info.setState(State.DOWNLOADING);
        infos.put(url, info);
        // Clears a request left from an earlier run, which isCanceled would otherwise read as an
        // immediate stop.
        stops.remove(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, info, options);
            }
        });
    }

    @Override
    public void pause(Context context, String url) {
        stop(url, State.PAUSING);
    }

    public void pauseAll(Context context) {
        for (BaseDownloadInfo info : infos.values()) {
            if (info.getState() == State.DOWNLOADING) {
                stop(info.getUrl(), State.PAUSING);
            }
        }
    }

    @Override
    public void cancel(Context context, String url) {
        stop(url, State.CANCEL);
    }

    private void stop(String url, State state) {
        BaseDownloadInfo info = infos.get(url);
        // Only a running download takes a request; pausing or cancelling an idle, finished or
        // unknown url does nothing.
        if (info != null && info.getState() == State.DOWNLOADING) {
            stops.put(url, state);
        }
    }

    /** The url's record copied into a new instance of the caller's class; null when the url is unknown. */
    public <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> type, String url) {
        BaseDownloadInfo info = infos.get(url);
        return info == null ? null : copy(info, type);
    }

    /** The records of the given urls that are known, by url. */
    public ArrayMap<String, IDownloadInfo> getDownloadInfos(Context context, Class<? extends IDownloadInfo> type,
                                                             String... urls) {
        ArrayMap<String, IDownloadInfo> map = new ArrayMap<String, IDownloadInfo>();
        for (String url : urls) {
            BaseDownloadInfo info = infos.get(url);
            if (info != null) {
                map.put(url, copy(info, type));
            }
        }
        return map;
    }

    private static <T extends IDownloadInfo> T copy(BaseDownloadInfo from, Class<T> type) {
        try {
            // The type needs a public no-argument constructor; any failure to build or fill it
            // surfaces as IllegalArgumentException.
            T to = type.newInstance();
            to.setUrl(from.getUrl());
            to.setMd5(from.getMd5());
            to.setFilePath(from.getFilePath());
            to.setTotalSize(from.getTotalSize());
            to.setCurrentSize(from.getCurrentSize());
            to.setState(from.getState());
            to.setHttpState(from.getHttpState());
            return to;
        } catch (Exception e) {
            throw new IllegalArgumentException("can't make " + type, e);
        }
    }

    private File targetFile(String url, DownloadOptions options) {
        // The folder comes from the options, else from the app cache folder, else from the JVM
        // temp folder when no context was ever set.
        String dir = options == null ? null : options.getParentDirPath();
        if (dir == null) {
            dir = context == null ? System.getProperty("java.io.tmpdir") : context.getCacheDir().getAbsolutePath();
        }
        String name = options == null ? null : options.getFileName();
        if (name == null || name.isEmpty()) {
            String path = url.replaceAll("[?#].*$", "");
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = com.nd.android.sdp.dm.utils.MD5Utils.md5(url);
            }
        }
        return new File(dir, name);
    }

    private static String fullUrl(String url, DownloadOptions options) throws java.io.UnsupportedEncodingException {
        // When options are given, their url params must be non-null; an empty map leaves the url
        // untouched.
        if (options == null || options.getUrlParams().isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> e : options.getUrlParams().entrySet()) {
            sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            sep = '&';
        }
        return sb.toString();
    }

    private void download(final String url, final BaseDownloadInfo info, DownloadOptions options) {
        File target = new File(info.getFilePath());
        // A non-empty file already at the target counts as finished, with no network access,
        // unless the options force an override; with no options it is always reused.
        if (target.exists() && target.length() > 0 && (options == null || !options.isForceOverride())) {
            info.setTotalSize(target.length());
            info.setCurrentSize(target.length());
            finish(url, info, State.FINISHED, 0);
            return;
        }
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // The temp file lives in the target's folder; with no options its name is the url's hash
        // code plus ".tmp".
        String tempName = options == null ? url.hashCode() + ".tmp" : options.getTempFileNameStragedy().getTempFileName(url);
        File temp = new File(dir, tempName);
        try {
            String fetchUrl = fullUrl(url, options);
            boolean ok;
            DataProcessorListener progress = new DataProcessorListener() {
                @Override
                public void onNotifyProgress(long totalBytes, long finishedBytes) {
                    progress(url, info, finishedBytes, totalBytes);
                }

                @Override
                public boolean isCanceled() {
                    // True for both pause and cancel requests; both fetch and a processor poll
                    // this on the worker thread.
                    return stops.containsKey(url);
                }
            };
            if (processorClass != null) {
                ok = processorClass.newInstance().processData(fetchUrl, temp, Downloader.class,
                        new HashMap<String, String>(), progress);
            } else {
                ok = fetch(fetchUrl, temp, progress);
            }
            // The request is consumed here, so it applies to this run only.
            State stop = stops.remove(url);
            if (stop != null) {
                // Cancel discards the partial temp file, while pause keeps it on disk; fetch still
                // rewrites it from its start on the next run.
                if (stop == State.CANCEL) {
                    temp.delete();
                }
                finish(url, info, stop, 0);
            } else if (ok && temp.exists()) {
                // An older target is deleted first, since File.renameTo may not replace an
                // existing file.
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("can't move " + temp + " to " + target);
                }
                // Sizes come from the finished file, so they are exact even when the server sent
                // no length.
                info.setCurrentSize(target.length());
                info.setTotalSize(target.length());
                finish(url, info, State.FINISHED, 0);
            } else {
                // A processor that returned false, or a missing temp file, ends as an error with
                // code -1.
                finish(url, info, State.ERROR, -1);
            }
        } catch (Throwable e) {
            // Drops any request so it can't stop the next run; only DownloadHttpException carries
            // a real status code, and everything else reports -1.
            stops.remove(url);
            int code = e instanceof DownloadHttpException ? ((DownloadHttpException) e).getCode() : -1;
            info.setHttpState(code);
            finish(url, info, State.ERROR, code);
        }
    }

    private boolean fetch(String url, File temp, DataProcessorListener listener) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int code = c.getResponseCode();
        // Statuses of 400 and above become a DownloadHttpException carrying that code.
        if (code >= 400) {
            c.disconnect();
            throw new DownloadHttpException(code);
        }
        // Total is -1 when the server sends no content length, and listeners then get -1 as the
        // total.
        long total = c.getContentLength();
        InputStream in = c.getInputStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                // The check comes after each read and before its write, so a stopped download
                // keeps only the chunks already written.
                if (listener.isCanceled()) {
                    return false;
                }
                out.write(buf, 0, n);
                done += n;
                // Every chunk posts one progress message, so an 8 MB file posts about a thousand
                // or more.
                listener.onNotifyProgress(total, done);
            }
            return true;
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
            c.disconnect();
        }
    }

    private void progress(final String url, BaseDownloadInfo info, final long done, final long total) {
        // The record is updated on the worker thread, so getDownloadInfo can see new sizes before
        // the listeners do.
        info.setCurrentSize(done);
        info.setTotalSize(total);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadLisener l : listeners) {
                    l.onProgress(url, done, total);
                }
            }
        });
    }

    private void finish(final String url, BaseDownloadInfo info, final State state, final int code) {
        // State is set before posting, so a query made from inside the callback already sees the
        // final state.
        info.setState(state);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadLisener l : listeners) {
                    // Finished maps to onComplete, pausing to onPause, cancel to onCancel, and
                    // every other state to onError with the code, which is -1 unless an HTTP error
                    // supplied one.
                    if (state == State.FINISHED) {
                        l.onComplete(url);
                    } else if (state == State.PAUSING) {
                        l.onPause(url);
                    } else if (state == State.CANCEL) {
                        l.onCancel(url);
                    } else {
                        l.onError(url, code);
                    }
                }
            }
        });
    }

    private static void post(Runnable r) {
        // Posting to the main looper runs every callback on the UI thread, in the order posted.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
