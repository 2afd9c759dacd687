package com.nd.sdp.im.transportlayer.Utils;

public class NetworkUtils {
}
