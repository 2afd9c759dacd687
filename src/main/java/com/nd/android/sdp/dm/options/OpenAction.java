package com.nd.android.sdp.dm.options;

public interface OpenAction {
    default void open(android.content.Context a0, String a1) { }
}
