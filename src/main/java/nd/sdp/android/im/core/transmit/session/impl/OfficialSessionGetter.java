package nd.sdp.android.im.core.transmit.session.impl;

public class OfficialSessionGetter {
    public java.lang.Object getSessionFromServer(java.lang.String a0) { return null; }
    public java.lang.Object getSession(java.lang.String a0) { return null; }
    public void clear() { }
}
