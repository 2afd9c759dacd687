package nd.sdp.android.im.core.policy.messageFilter;

public interface MessageFilter {
    int instance = 0;
}
