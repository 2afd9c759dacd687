/*
 * Lists the kinds of resource-loading and video-playback failure a report can carry, and maps each
 * one to a localized description and a number. Both methods switch on the argument rather than on
 * the receiver, so MessageFactory passes the same constant as receiver and argument.
 */
package com.nd.hy.android.error.log.model;

import android.content.Context;

import com.nd.hy.android.error.log.LogResources;

public enum ErrorType {
    RESOURCE_MALFORMED_URL,
    RESOURCE_RESPONSE_CODE_ERROR,
    RESOURCE_CONTENT_TYPE_CHECK_FAIL,
    RESOURCE_UNKNOWN_HOST,
    RESOURCE_CONNECT_TIMEOUT,
    RESOURCE_READ_TIMEOUT,
    RESOURCE_READ_DATA_FAIL,
    RESOURCE_NOT_FOUND,
    RESOURCE_PLAY_FAIL,
    VIDEO_PLAY_NOT_SMOOTH,
    VIDEO_PLAY_ONLY_IMAGE,
    VIDEO_PLAY_ONLY_VOICE;

    /**
     * A null context returns the empty string, so a report built without a context has no message
     * text but does not fail. A null errorType throws NullPointerException at the switch.
     */
    public String getDescription(Context context, ErrorType errorType) {
        if (context == null) {
            return "";
        }
        String desc;
        switch (errorType) {
            case RESOURCE_MALFORMED_URL:
                desc =
                        context.getString(LogResources.StringResources.plt_elg_error_desc_resource_malformed_url);
                break;
            case RESOURCE_RESPONSE_CODE_ERROR:
                desc =
                        context.getString(LogResources.StringResources.plt_elg_error_desc_resource_response_code_error);

                break;
            case RESOURCE_UNKNOWN_HOST:
                desc =
                        context.getString(LogResources.StringResources.plt_elg_error_desc_resource_content_unknown_host);

                break;
            case RESOURCE_CONTENT_TYPE_CHECK_FAIL:
                desc =
                        context.getString(LogResources.StringResources.plt_elg_error_desc_resource_content_type_check_fail);

                break;
            case RESOURCE_CONNECT_TIMEOUT:
                desc =
                        context.getString(LogResources.StringResources.plt_elg_error_desc_resource_connect_timeout);

                break;
            case RESOURCE_READ_TIMEOUT:
                desc =
                        context.getString(LogResources.StringResources.plt_elg_error_desc_resource_read_timeout);

                break;
            case RESOURCE_READ_DATA_FAIL:
                desc =
                        context.getString(LogResources.StringResources.plt_elg_error_desc_resource_read_data_fail);

                break;
            case RESOURCE_NOT_FOUND:
                // RESOURCE_NOT_FOUND and RESOURCE_PLAY_FAIL use the file-not-found and play-fail
                // strings rather than resource_* strings.
                desc = context.getString(LogResources.StringResources.plt_elg_error_desc_file_no_found);
                break;
            case RESOURCE_PLAY_FAIL:
                desc = context.getString(LogResources.StringResources.plt_elg_error_desc_play_fail);
                break;
            // The three VIDEO_PLAY_* constants land here and share the generic "other"
            // description.
            default:
                desc = context.getString(LogResources.StringResources.plt_elg_error_desc_other);
        }
        return desc;
    }

    /**
     * Only two types get their own code: RESOURCE_NOT_FOUND gives 1001 and RESOURCE_PLAY_FAIL
     * gives 1002. Every other constant falls to 1005; for example RESOURCE_READ_TIMEOUT yields
     * 1005. The initial 0 is always overwritten, so 0 is never returned.
     */
    public int getCode(ErrorType errorType) {
        int code = 0;
        switch (errorType) {
            case RESOURCE_NOT_FOUND:
                code = 1001;
                break;
            case RESOURCE_PLAY_FAIL:
                code = 1002;
                break;
            default:
                code = 1005;
        }
        return code;
    }
}
