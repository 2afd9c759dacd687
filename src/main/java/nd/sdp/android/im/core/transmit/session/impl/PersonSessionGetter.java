package nd.sdp.android.im.core.transmit.session.impl;

public class PersonSessionGetter {
    public void clear() { }
}
