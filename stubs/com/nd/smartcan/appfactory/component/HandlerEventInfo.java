// Stand-in for the maker's event handler entry (com.nd.smartcan.appfactory.component.HandlerEventInfo),
// not in the repo: an event that a component listed in ComponentEntry gets, under a handler name.
package com.nd.smartcan.appfactory.component;

public class HandlerEventInfo {
    private final String mEventName;
    private final String mHandlerName;
    private final boolean mSync;

    public HandlerEventInfo(String eventName, String handlerName, boolean sync) {
        mEventName = eventName;
        mHandlerName = handlerName;
        mSync = sync;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    public boolean isSync() {
        return mSync;
    }
}
