package com.nd.hy.android.video.player.model;

/**
 * How the player was asked to play: by an event (in the caller's screen) or a cmp:// page.
 */
public enum MessageType {
    EVENT, CMP
}
