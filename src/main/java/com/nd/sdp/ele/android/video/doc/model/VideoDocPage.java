package com.nd.sdp.ele.android.video.doc.model;

import com.nd.sdp.ele.android.reader.core.model.Page;

/**
 * A document page shown with a video, with the playing time (in seconds) from which it is shown.
 */
public class VideoDocPage extends Page {

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
