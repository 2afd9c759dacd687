/*
 * Carries a failure code and message fixed by each subclass, plus optional details attached before
 * throwing: the HTTP status line and headers, the start of the response body, and an underlying
 * cause. Each with* method stores one detail and returns this, so the calls chain in one
 * expression. getErrorMessage then combines the code, the message, a stack trace, and the video's
 * title, id and URL with the captured response into one UploadErrorMessage for the error log.
 */
package com.nd.sdp.ele.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.sdp.ele.android.video.common.util.ExceptionUtils;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * A failed check of a video URL, carrying what the server answered, turned into an error-log report.
 * Each subclass is one kind of failure with its own code.
 */
public class ErrorLogException extends Exception {

    private final int code;
    /**
     * Empty, not null, so getErrorMessage passes empty text when no detail was attached.
     */
    private String responseHeader = "";
    private String responseBody = "";
    private Throwable exception;

    protected ErrorLogException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorLogException withResponseHeader(HttpURLConnection connection) {
        if (connection != null) {
            try {
                StringBuilder sb = new StringBuilder("HTTP " + connection.getResponseCode());
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null) {
                        // Values print through List.toString, e.g. "Content-Type: [video/mp4]";
                        // the null key that holds the status line is skipped above.
                        sb.append('\n').append(header.getKey()).append(": ").append(header.getValue());
                    }
                }
                // Assigned only after the whole text is built, so a failing getResponseCode leaves
                // the field empty.
                responseHeader = sb.toString();
            } catch (Exception ignored) {
                // no answer to describe
            }
        }
        return this;
    }

    /** Reads at most 1 KB of the body (the stream is closed by the caller). */
    public ErrorLogException withResponseBody(InputStream inputStream) {
        if (inputStream != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // A single read, so fewer bytes than the buffer holds may be kept; n is -1 at end
                // of stream and then nothing is written.
                int n = inputStream.read(buffer);
                if (n > 0) {
                    out.write(buffer, 0, n);
                }
                responseBody = out.toString("UTF-8");
            } catch (Exception ignored) {
                // the body could not be read
            }
        }
        return this;
    }

    public ErrorLogException withException(Throwable throwable) {
        this.exception = throwable;
        return this;
    }

    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        // video must not be null; the detail is the attached cause's stack trace, or this
        // exception's own when no cause was set.
        return UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder()
                        .code(code)
                        .message(getMessage())
                        .detail(ExceptionUtils.getStackTraceString(exception == null ? this : exception, 1000))
                        .build())
                .resourceMessage(MessageFactory.createResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl()))
                .requestMessage(MessageFactory.createRequestMessage(video.getVideoUrl(), "", responseHeader, responseBody))
                .build();
    }
}
