/*
 * Translates MediaPlayer error codes into a PlayError that holds a type, a Chinese description and
 * the raw codes. buildErrorInfo starts from an UNKNOWN default and lets the first code set a
 * server-died type. The second code can then override that type. For two of the second code's
 * values, the choice of type depends on the URL suffix, which the private helpers check.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

import com.nd.sdp.ele.android.video.common.util.UrlUtil;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;

public class ErrorInfoBuilder {
    /**
     * Both switches write into the same object and the extra switch runs last, so it wins.
     * SERVER_DIED with MEDIA_ERROR_IO ends as IO_ERROR, while SERVER_DIED with an unlisted extra
     * stays MEDIA_PLAYER_DEATH.
     */
    public PlayError buildErrorInfo(MediaPlayer mp, String url, int type, int extra) {
        PlayError errorInfo = new PlayError();
        errorInfo.setType(PlayErrorType.UNKNOWN);
        errorInfo.setDesc("无法检测错误类型");
        // The raw pair is kept whichever branch matches, e.g. type 1 and extra 7 give "1 -- 7".
        errorInfo.setExtraInfo(type + " -- " + extra);
        switch (type) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorInfo.setType(PlayErrorType.MEDIA_PLAYER_DEATH);
                errorInfo.setDesc("媒体服务器死亡");
                break;
        }
        // Each listed extra replaces both type and description; an extra that matches no case
        // leaves whatever the default or the type switch set.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                errorInfo.setType(PlayErrorType.IO_ERROR);
                errorInfo.setDesc("文件或网络相关的操作错误");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                setDecodeErrorInfo(url, errorInfo);
                break;
            case -2147483648:
                setSystemErrorInfo(url, errorInfo);
                break;
            case -1000:
                errorInfo.setType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setDesc("已经连接");
                break;
            case -1001:
                errorInfo.setType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setDesc("无连接");
                break;
            case -1002:
                errorInfo.setType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setDesc("未知的主机");
                break;
            case -1003:
                errorInfo.setType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setDesc("无法连接");
                break;
            case -1005:
                errorInfo.setType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setDesc("失去连接");
                break;
        }
        return errorInfo;
    }

    /**
     * Splits a malformed-media error by URL suffix. Only an exact, case-sensitive match with
     * ".mp4" counts as a supported file that failed to decode; any other suffix, such as ".MP4" or
     * ".flv", is reported as an unsupported format.
     */
    private void setDecodeErrorInfo(String url, PlayError errorInfo) {
        String suffix = UrlUtil.getSuffix(url);
        if (!suffix.equals(".mp4")) {
            errorInfo.setType(PlayErrorType.UNSUPPORTED_MEDIA);
            errorInfo.setDesc("不支持的视频格式");
        } else {
            errorInfo.setType(PlayErrorType.UNDECODE_MEDIA);
            errorInfo.setDesc("比特流不符合相关的编码标准或文件规范");
        }
    }

    /**
     * Same suffix test as setDecodeErrorInfo, but a ".mp4" URL yields SYSTEM_ERROR instead of
     * UNDECODE_MEDIA.
     */
    private void setSystemErrorInfo(String url, PlayError errorInfo) {
        String suffix = UrlUtil.getSuffix(url);
        if (!suffix.equals(".mp4")) {
            errorInfo.setType(PlayErrorType.UNSUPPORTED_MEDIA);
            errorInfo.setDesc("不支持的视频格式");
        } else {
            errorInfo.setType(PlayErrorType.SYSTEM_ERROR);
            errorInfo.setDesc("系统错误");
        }
    }
}
