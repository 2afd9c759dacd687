/*
 * Mutable error record for playback failures that carries a type, a description, extra info and an
 * optional cause, defaulting to UNKNOWN, empty strings and null. The Builder creates one instance
 * up front, and build returns that same instance, so builder calls made after build still change
 * the object already handed out.
 */
package com.nd.sdp.ele.android.video.engine.model;

public class PlayError {

    private PlayErrorType type = PlayErrorType.UNKNOWN;

    // 描述
    private String desc = "";

    // 扩展
    private String extraInfo = "";

    private Throwable cause;

    public PlayErrorType getType() {
        return type;
    }

    public void setType(PlayErrorType errorType) {
        this.type = errorType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String errorDesc) {
        this.desc = errorDesc;
    }

    public Throwable getCause() {
        return cause;
    }

    public void setCause(Throwable causeException) {
        this.cause = causeException;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sets only type, description and cause; extra info has to be set on the built object through
     * its setter.
     */
    public static final class Builder {
        private PlayError error;

        private Builder() {
            error = new PlayError();
        }

        public Builder type(PlayErrorType type) {
            error.setType(type);
            return this;
        }

        public Builder desc(String errorDesc) {
            error.setDesc(errorDesc);
            return this;
        }

        public Builder cause(Throwable cause) {
            error.setCause(cause);
            return this;
        }

        public PlayError build() {
            return error;
        }
    }
}
