package com.nd.hy.android.hermes.frame.service;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.base.Request;

/**
 * Runs the hermes frame's requests and reports them to listeners. The hosting app supplies its own manager
 * (BaseHermesApp.createRequestManager); this app supplies none.
 */
public abstract class RequestManager {

    /**
     * Told how a request ended; resultData holds the result under "bundle-result".
     */
    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    public abstract void execute(Request request, RequestListener listener);

    public abstract boolean isRequestInProgress(Request request);

    public abstract void addRequestListener(RequestListener listener, Request request);

    public abstract void callListenerWithCachedData(RequestListener listener, Request request);

    public abstract void removeRequestListener(RequestListener listener);
}
