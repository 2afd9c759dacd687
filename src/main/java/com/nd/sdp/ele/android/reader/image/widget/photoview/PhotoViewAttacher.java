package com.nd.sdp.ele.android.reader.image.widget.photoview;

import android.widget.ImageView;

/**
 * The reader's zoom attacher: PhotoView's attacher, with the listener names the reader uses.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public interface OnMatrixChangeListener extends uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {
    }

    public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    }

    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
