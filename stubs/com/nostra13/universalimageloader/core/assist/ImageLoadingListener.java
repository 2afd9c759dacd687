/*
 * Stand-in for the pre-1.9 package name of Universal Image Loader's loading listener, which the
 * maker's fork kept; it is the served 1.9.5 listener under the old name.
 */
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
