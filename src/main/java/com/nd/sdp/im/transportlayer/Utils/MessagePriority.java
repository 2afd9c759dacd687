/*
 * Three message priority levels; HIGH has the lowest ordinal.
 */
package com.nd.sdp.im.transportlayer.Utils;

public enum MessagePriority {
    HIGH, MIDDLE, NORMAL
}
