package com.nd.android.sdp.common.photoviewpager.listener;

import android.view.View;

import java.io.File;

/**
 * Long press on a shown picture, with the file that holds it.
 */
public interface FileSaveListener {
    boolean onLongClick(View view, String url, File file);
}
