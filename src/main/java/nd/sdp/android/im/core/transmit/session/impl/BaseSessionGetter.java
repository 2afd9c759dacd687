package nd.sdp.android.im.core.transmit.session.impl;

public interface BaseSessionGetter {
}
