/*
 * Empty marker interface that declares no methods.
 */
package com.nd.sdp.im.transportlayer.heartbeat;

public interface PacketMarker {
}
