package nd.sdp.android.im.core.im.storage;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.dao.MessageDao;

/** Stores messages that came with an inbox sync, offline, or recalled. */
public class MessageSaver {
    /** true when the message is already stored (so a change must be written to its row). */
    public static boolean needUpdateDb(SDPMessageImpl message) {
        return message != null && message.getMsgId() > 0
                && MessageDao.findByMsgId(message.getConversationId(), message.getMsgId()) != null;
    }

    public static void saveRecalled(SDPMessageImpl message) {
        if (message != null) {
            MessageDao.updateMessage(message);
        }
    }

    public static void saveMessage(SDPMessageImpl message) {
        nd.sdp.android.im.core.im.saver.MessageSaver.saveMessage(message);
    }
}
