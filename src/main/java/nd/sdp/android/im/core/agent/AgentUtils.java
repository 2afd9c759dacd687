package nd.sdp.android.im.core.agent;

public class AgentUtils {
    public static java.lang.String getAvatarPath(java.lang.String a0) { return null; }
}
