/*
 * Marker interface with no methods; observers are only stored in, compared against and removed
 * from the factory's shared list.
 */
package com.nd.sdp.im.transportlayer;

public interface ConnectionObserver {
}
