package nd.sdp.android.im.core.agent;

/** Agent helpers. */
public class AgentUtils {
    /** The content-service path of an agent's avatar: /im/agent/&lt;uri&gt;/avatar.png. */
    public static String getAvatarPath(String uri) {
        return "/im/agent/" + uri + "/avatar.png";
    }
}
