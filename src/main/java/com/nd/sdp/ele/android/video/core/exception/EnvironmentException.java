package com.nd.sdp.ele.android.video.core.exception;

/**
 * Thrown when the host gives no FragmentManager.
 */
public class EnvironmentException extends RuntimeException {
}
