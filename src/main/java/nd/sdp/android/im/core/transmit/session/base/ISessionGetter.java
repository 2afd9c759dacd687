package nd.sdp.android.im.core.transmit.session.base;

public interface ISessionGetter {
    default java.lang.Object getSessionFromServer(java.lang.String a0) { return null; }
    default java.lang.Object getSession(java.lang.String a0) { return null; }
}
