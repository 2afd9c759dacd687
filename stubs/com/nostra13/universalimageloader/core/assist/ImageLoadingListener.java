/*
 * Stand-in for the pre-1.9 package name of Universal Image Loader's loading listener, which the
 * maker's fork kept; it is the served 1.9.5 listener under the old name, plus the fork's progress
 * callback (never called by the served loader).
 */
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    /** The fork's download progress callback; the served loader reports progress elsewhere. */
    default void onLoadingProgress(long totalSize, long downloadSize) {
    }
}
