package nd.sdp.android.im.contact.psp.listener;

public interface OfficialAccountStatusListener {
    default void onStatusChanged(int a0) { }
}
