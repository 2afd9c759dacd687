package nd.sdp.android.im.core.agent;

/** Where the avatar of an agent (an official account or app agent, by uri) lies on the content service. */
public class AgentUriUtils {
    public static String getCsPath(String uri) {
        return AgentUtils.getAvatarPath(uri);
    }
}
