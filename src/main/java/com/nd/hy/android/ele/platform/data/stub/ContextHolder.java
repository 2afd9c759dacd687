/*
 * Base class that keeps a Context in a protected field for subclasses such as StubVideoService.
 */
package com.nd.hy.android.ele.platform.data.stub;

import android.content.Context;

public class ContextHolder {

    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
