package com.nd.hy.android.ele.exam.media.platform;

import android.content.Context;

import com.nd.sdp.ele.android.video.common.net.NetworkStateListener;

/**
 * 音视频服务: started once with the application (the players then know the network state) and
 * stopped with the component, which stops whatever exam medium is playing.
 */
public class MediaService {

    private static final MediaService INSTANCE = new MediaService();

    public static MediaService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        NetworkStateListener.INSTANCE.init(context);
    }

    public void stop() {
        MediaPlayerController.getInstance().stop();
    }
}
