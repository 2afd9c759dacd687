/*
 * Probes a video URL over HTTP to decide whether it can be played, returning true or throwing an
 * exception type that carries the response headers, body stream and cause. The probe opens a
 * connection, rejects error status codes and content types that are not binary, audio or video,
 * and reads a few bytes to prove data arrives. The stream and connection are closed in finally
 * whatever the outcome.
 */
package com.nd.sdp.ele.android.video.support;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.exception.ConnectTimeoutException;
import com.nd.sdp.ele.android.video.exception.ContentTypeException;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.exception.FileNotFoundException;
import com.nd.sdp.ele.android.video.exception.ReadDataFailException;
import com.nd.sdp.ele.android.video.exception.ResponseCodeException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 检测一个给定的视频Url是否可以播放
 */
public class VideoUrlChecker {

    /**
     * 在获取到某个视频后，需要检测一下该url是否是可播放的，在检测到不可播放的时候，
     * 需要进行相应的容错处理
     *
     * @param url 视频地址
     */
    public static boolean checkVideoUrl(String url) throws ErrorLogException {
        // An empty or null URL throws NullPointerException before any connection is made, not an
        // ErrorLogException.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException();
        }

        URL _url;

        InputStream inputStream = null;
        HttpURLConnection con = null;

        try {
            _url = new URL(url);
            con = (HttpURLConnection) _url.openConnection();

            // Connect and read each time out after 10 seconds; a timeout surfaces as
            // SocketTimeoutException and becomes ConnectTimeoutException.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);

            con.setUseCaches(false);// 不允许使用缓存
            con.setDoInput(true);// 允许输入
            int responsecode = con.getResponseCode();


            //日志记录ResponseCode
            VideoLog.logResponseCode(responsecode);


            //请求无效的错误信息
            if (responsecode >= 400) {
                //400以后的responsecode表示请求资源无效
                inputStream = con.getErrorStream();
                // Status 400 and above goes through getErrorStream, since getInputStream throws
                // for those codes; the error body is attached to the exception.
                throw new ResponseCodeException().withResponseHeader(con).withResponseBody(inputStream);
            }

            inputStream = con.getInputStream();

            String contentType = con.getContentType();
            //日志记录ContentType
            VideoLog.logContentType(contentType);

            // The test is a case-sensitive substring match: "video/mp4" or
            // "application/octet-stream" passes, while "text/html" or a missing header fails.
            if (contentType == null || (!contentType.trim().contains("application/octet-stream")
                    && !contentType.trim().contains("video")
                    && !contentType.trim().contains("audio"))) {
                //Content-type 值必须含有“application/octet-stream”、“audio” 或 “video”的字眼
                throw new ContentTypeException().withResponseHeader(con).withResponseBody(inputStream);
            }


            try {
                byte[] buffer = new byte[10];
                // Reading up to 10 bytes only proves the body can be read; the bytes are not
                // inspected.
                inputStream.read(buffer);

            } catch (IOException e) {
                throw new ReadDataFailException().withResponseHeader(con).withResponseBody(inputStream).withException(e);
            }


        } catch (MalformedURLException e) {
            // The narrower IOException subclasses are caught first so each maps to its own
            // exception; any other IOException, including one from getResponseCode, becomes
            // FileNotFoundException.
            throw new com.nd.sdp.ele.android.video.exception.MalformedURLException().withResponseHeader(con).withResponseBody(inputStream).withException
                    (e);

        } catch (UnknownHostException e) {
            throw new com.nd.sdp.ele.android.video.exception.UnknownHostException().withResponseHeader(con).withResponseBody(inputStream).withException(e);

        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException().withResponseHeader(con).withResponseBody(inputStream).withException(e);

        } catch (IOException e) {
            throw new FileNotFoundException().withResponseHeader(con).withResponseBody(inputStream).withException(e);

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (con != null) {
                con.disconnect();
            }
        }

        // Reached only when no exception was thrown, so the method never returns false.
        return true;
    }
}
