package com.nd.android.sdp.im.common.emotion.library;

public class EmotionManager {
    public static nd.sdp.android.im.sdk.group.MyGroups getInstance() { return null; }
}
