package nd.sdp.android.im.core.utils;

public interface IMCoreCallback {
}
