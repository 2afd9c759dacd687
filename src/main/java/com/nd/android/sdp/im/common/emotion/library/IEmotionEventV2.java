package com.nd.android.sdp.im.common.emotion.library;

public interface IEmotionEventV2 {
    default void onEmotionSend(String a0, int a1, int a2, long a3) { }
}
