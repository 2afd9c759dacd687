package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;
import java.util.List;

/** The unread messages that mention the user (stored under "AT"); added on receipt, cleared when read. */
public class ConversationExtAt {
    protected ArrayList<AtMeInfo> atMeInfos = new ArrayList<AtMeInfo>();

    public ArrayList<AtMeInfo> getAtMeInfos() {
        if (atMeInfos == null) {
            atMeInfos = new ArrayList<AtMeInfo>();
        }
        return atMeInfos;
    }

    public List<AtMeInfo> getAtMessages() {
        return getAtMeInfos();
    }
}
