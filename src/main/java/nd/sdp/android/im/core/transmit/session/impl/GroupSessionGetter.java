package nd.sdp.android.im.core.transmit.session.impl;

public class GroupSessionGetter {
    public void clear() { }
}
