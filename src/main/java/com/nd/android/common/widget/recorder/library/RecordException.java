package com.nd.android.common.widget.recorder.library;

/**
 * A recording that ended without a usable file; the message is ready to show to the user.
 */
public class RecordException extends Exception {

    public RecordException(String message) {
        super(message);
    }
}
