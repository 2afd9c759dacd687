package com.nd.sdp.ele.android.video.core.exception;

/**
 * Thrown when no container id was given.
 */
public class NullContainerFoundException extends RuntimeException {
}
