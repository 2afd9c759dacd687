/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer.process;

import com.nd.smartcan.datatransfer.SelfException;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Downloads a URL to a local file with HTTP GET; stops (deleting the part) when the caller stops or pauses. */
public class DefaultDataProcessorForDownFile implements IDataProcessor {
    @Override
    public Object processData(String url, String localPath, IDataProcessListenerForAdapter listener,
                              Map<String, String> params, Map<String, Object> headers, Object tag) throws Throwable {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, Object> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), String.valueOf(h.getValue()));
            }
        }
        int code = c.getResponseCode();
        if (code >= 400) {
            c.disconnect();
            throw new SelfException.SelfIOException("HTTP " + code + " for " + url, code);
        }
        long total = c.getContentLength();
        File file = new File(localPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        IFileDownloader writer = listener == null || listener.getDecodeFile() == null
                ? new BaseFileDownLoader() : listener.getDecodeFile();
        InputStream in = c.getInputStream();
        OutputStream out = new FileOutputStream(file);
        long done = 0;
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (listener != null && (listener.isStop() || listener.isPause())) {
                    out.close();
                    file.delete();
                    return null;
                }
                writer.write(in, out, buf, n);
                done += n;
                if (listener != null) {
                    listener.onNotifyProgress(total, done);
                }
            }
        } finally {
            out.close();
            in.close();
            c.disconnect();
        }
        return file;
    }
}
