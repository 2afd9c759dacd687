package nd.sdp.android.im.core.utils;

public class SyncArrayList {
}
