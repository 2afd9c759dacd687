/*
 * Stand-in for the maker's picture view (com.nd.android.pictureview), which no registry serves: a zoomable
 * image view, handed on to the served PhotoView.
 */
package com.nd.android.pictureview;

import android.content.Context;

import uk.co.senab.photoview.PhotoView;

public class PictureView extends PhotoView {

    public PictureView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
    }
}
