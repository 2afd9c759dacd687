package com.nd.sdp.ele.android.video.engine;

import com.nd.sdp.ele.android.video.engine.playback.PlaybackControl;

/**
 * 播放引擎抽象基类
 */
public abstract class AbstractVideoEngine implements PlaybackControl {

}
