package com.nd.sdp.ele.android.reader.core.exception;

/**
 * Thrown when no renderer opens this document.
 */
public class RenderFoundException extends Exception {
}
