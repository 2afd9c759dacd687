package com.nd.sdp.ele.android.video.core;

/**
 * Marks the plugin that is the player's tool bar (configured with the id "@+id/video_tool_bar").
 */
public interface VideoToolBar {
}
