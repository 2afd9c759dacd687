package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;

/**
 * One error report as it is stored until uploaded: the error and its resource and request, with the device
 * state at the time and the device and app it happened on.
 */
public class UploadErrorMessage extends Model {
    public ErrorMessage errorMessage;
    public ResourceMessage resourceMessage;
    public RequestMessage requestMessage;
    public DeviceStateMessage deviceStateMessage;
    public DeviceMessage deviceMessage;
    public AppMessage appMessage;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final UploadErrorMessage message = new UploadErrorMessage();

        public Builder errorMessage(ErrorMessage errorMessage) {
            message.errorMessage = errorMessage;
            return this;
        }

        public Builder resourceMessage(ResourceMessage resourceMessage) {
            message.resourceMessage = resourceMessage;
            return this;
        }

        public Builder requestMessage(RequestMessage requestMessage) {
            message.requestMessage = requestMessage;
            return this;
        }

        public UploadErrorMessage build() {
            return message;
        }
    }
}
