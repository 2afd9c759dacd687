/*
 * Runs subclass work with a cookie created from the core, which can be aborted while running and
 * is destroyed once by release.
 */
package com.nd.sdp.ele.android.reader.pdf.task;

import com.artifex.mupdfdemo.MuPDFCore;

public abstract class CancellableTask<Params, Results> {

    private MuPDFCore.Cookie cookie;

    public CancellableTask(MuPDFCore core) {
        cookie = core.new Cookie();
    }

    public Results execute(Params... params) {
        return run(cookie, params);
    }

    public void abort() {
        if (cookie != null) {
            cookie.abort();
        }
    }

    /**
     * Nulling the cookie turns repeat release and later abort calls into no-ops.
     */
    public void release() {
        if (cookie != null) {
            cookie.destroy();
            cookie = null;
        }
    }

    public abstract Results run(MuPDFCore.Cookie cookie, Params... params);
}
