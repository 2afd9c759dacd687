package com.nd.android.sdp.dm.options;

import android.content.Context;

/** Opens a finished download (e.g. from its notification); needs a public no-argument constructor. */
public interface OpenAction {
    void open(Context context, String filePath);
}
