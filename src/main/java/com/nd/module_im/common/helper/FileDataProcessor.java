/*
 * Adapts the download manager's DataProcessor to smartcan's DefaultDataProcessorForDownFile. It
 * copies the string headers into an object map, runs the transfer into downFile's path and
 * forwards progress and cancellation from the given listener. Success is reported only when the
 * result is an existing, non-empty File. A SelfIOException with a non-zero response code is
 * rethrown as DownloadHttpException so the caller sees the HTTP status, and other exceptions
 * propagate unchanged.
 */
package com.nd.module_im.common.helper;

import com.nd.android.sdp.dm.downloader.Downloader;
import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileDataProcessor implements DataProcessor {

    @Override
    public boolean processData(String url, File downFile, Class<? extends Downloader> downloaderClass, Map<String, String> head, final DataProcessorListener dataProcessorListener) throws Throwable {
        IDataProcessor processor = new DefaultDataProcessorForDownFile();
        // The smartcan call takes Map<String,Object>, so the headers are copied; a null head
        // becomes an empty map.
        Map<String, Object> headObject = new HashMap<>();
        if (head != null) {
            headObject.putAll(head);
        }

        try {
            Object result = processor.processData(url, downFile.getAbsolutePath(), new IDataProcessListenerForAdapter() {
                @Override
                public void onNotifyProgress(long totalBytes, long finishBytes) {
                    dataProcessorListener.onNotifyProgress(totalBytes, finishBytes);
                }

                @Override
                public IFileDownloader getDecodeFile() {
                    // A new BaseFileDownLoader is returned on each call, and no uploader is
                    // supplied.
                    return new BaseFileDownLoader();
                }

                @Override
                public IFileUpLoader getEnCodeFile() {
                    return null;
                }

                @Override
                public boolean isStop() {
                    // Cancellation is polled from the download manager's listener while the
                    // transfer runs.
                    return dataProcessorListener.isCanceled();
                }

                @Override
                public boolean isPause() {
                    return dataProcessorListener.isCanceled();
                }
            }, null, headObject, null);
            // Example: a File result of length 0 gives false, and so does any result that is not a
            // File.
            if (result == null) {
                return false;
            } else if (result instanceof File) {
                return ((File)result).exists() && ((File)result).length() > 0L;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (e instanceof SelfIOException) {
                int responsecode = ((SelfIOException)e).getResponseCode();
                // A response code of 0 means no HTTP status is known, so the original exception is
                // rethrown instead.
                if (responsecode != 0) {
                    throw new DownloadHttpException(responsecode);
                }
            }

            throw e;
        }
    }
}
