/*
 * Builds the three report payloads (error, resource and request) by filling their public fields.
 * The error payload takes its text and code from ErrorType, and the resource payload takes its
 * type name from ResourceType and its format from the URL.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;

public class MessageFactory {
    public static ErrorMessage createErrorMessage(Context context, ErrorType type, String cause) {
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.errorType = type;
        errorMessage.cause = cause;
        // A null context gives an empty message, but the code is still set; for example
        // RESOURCE_PLAY_FAIL gets 1002.
        errorMessage.message = type.getDescription(context, type);
        errorMessage.code = type.getCode(type);
        return errorMessage;
    }

    public static ResourceMessage createResourceMessage(ResourceType type, String name, String resId, String url) {
        ResourceMessage resourceMessage = new ResourceMessage();
        resourceMessage.name = name;
        resourceMessage.resId = resId;
        // Both calls receive the same constant as receiver and argument, matching how the enum
        // methods switch on their argument.
        resourceMessage.type = type.getTypeName(type);
        resourceMessage.url = url;
        resourceMessage.format = FormatUtil.getFormat(url);
        return resourceMessage;
    }

    public static RequestMessage createRequestMessage(String request, String ip, String responseHeader, String responseBody) {
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.request = request;
        requestMessage.ip = ip;
        requestMessage.responseHeader = responseHeader;
        requestMessage.responseBody = responseBody;
        return requestMessage;
    }
}
