package com.nd.hy.android.video.player;

import com.nd.sdp.ele.android.video.R;

/**
 * Resources of the video player page, by kind.
 */
public final class PlayerResources {

    public static final class Id {
        public static final int fl_video = R.id.fl_video;
    }

    public static final class Layout {
        public static final int plt_vp_activity_video_player = R.layout.plt_vp_activity_video_player;
    }
}
