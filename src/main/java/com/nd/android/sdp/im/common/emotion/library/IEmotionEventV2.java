package com.nd.android.sdp.im.common.emotion.library;

/** Told when the user sends a big emotion from the emotion panel. */
public interface IEmotionEventV2 {
    void onEmotionSend(String code, int width, int height, long size);
}
