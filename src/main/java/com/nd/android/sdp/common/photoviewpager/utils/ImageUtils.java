/*
 * Copies a picture or video from the web or from local storage into a cache file as an RxJava
 * Observable of percentages, and tells GIF files apart by their header. The copy runs on whichever
 * thread subscribes, and each subscription repeats it from the start.
 */
package com.nd.android.sdp.common.photoviewpager.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches a picture or video into its cache file and tells picture formats apart.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Copies the url (http(s), file:// or a plain path) into target, emitting the percentage done;
     * the file is written under a temporary name and moved in place when complete. Percentages that
     * the subscriber can't take yet give way to the latest, so a large file's many steps don't
     * overflow a subscriber on another thread.
     */
    public static Observable<Integer> loadImage(final Context context, final String url, final File target) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // The temp file sits beside the target, so the final rename stays within one
                // folder and a half-written copy never shows under the target's name.
                File temp = new File(target.getPath() + ".tmp");
                InputStream in = null;
                OutputStream out = null;
                try {
                    long total;
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        int code = connection.getResponseCode();
                        // Any status outside 200–299 fails the copy; the error body is closed
                        // first.
                        if (code / 100 != 2) {
                            closeQuietly(connection.getErrorStream());
                            connection.disconnect();
                            throw new IOException("HTTP " + code + " for " + url);
                        }
                        // Content length is -1 when the server gives none; then only 0 and 100 are
                        // emitted.
                        total = connection.getContentLength();
                        in = connection.getInputStream();
                    } else {
                        // File urls go through Uri so escapes such as %20 become real characters;
                        // anything else is taken as a plain path.
                        File source = new File(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
                        total = source.length();
                        in = new FileInputStream(source);
                    }
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    // Emitting 0 first lets a progress view appear before any bytes arrive.
                    subscriber.onNext(0);
                    while ((n = in.read(buffer)) > 0 && !subscriber.isUnsubscribed()) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Progress during the copy tops out at 99, so 100 only ever means the
                            // file is in place; e.g. 500 of 1000 bytes gives 49.
                            subscriber.onNext((int) (done * 99 / total));
                        }
                    }
                    out.close();
                    out = null;
                    // An unsubscribed copy drops its temp file and emits nothing more, neither
                    // completion nor error.
                    if (subscriber.isUnsubscribed()) {
                        temp.delete();
                        return;
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    subscriber.onNext(100);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any failure, including a failed rename, removes the partial temp file before
                    // the error is reported.
                    temp.delete();
                    subscriber.onError(e);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        }).onBackpressureLatest();
    }

    public static boolean isGifFile(String path) {
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // True only when the first read fills all four bytes and they spell "GIF8", the start
            // of both GIF87a and GIF89a headers; a missing or shorter file gives false.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Close errors are swallowed so cleanup never replaces the real result or error.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
