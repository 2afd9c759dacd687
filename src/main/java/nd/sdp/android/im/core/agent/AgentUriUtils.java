package nd.sdp.android.im.core.agent;

public class AgentUriUtils {
    public static java.lang.String getCsPath(java.lang.String a0) { return null; }
}
