package nd.sdp.android.im.core.im.imCore.codec.manager;

public interface IMAckPoster {
    nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster INSTANCE = null;
    default java.lang.Object ackMessage(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { return null; }
}
