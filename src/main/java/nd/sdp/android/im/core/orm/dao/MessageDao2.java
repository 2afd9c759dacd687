package nd.sdp.android.im.core.orm.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

/** Queries over the message store that the picture browser and the recall handling use. */
public final class MessageDao2 {
    public interface MessageFilter2 {
        boolean accept(HistoryMessage message);
    }

    private MessageDao2() {
    }

    public static void updateRecallFlag(SDPMessageImpl message, String conversationId, boolean recalled) {
        message.setConversationId(conversationId);
        message.setRecallFlag(recalled ? RecallFlag.RECALL_RECEIVED.getValue() : RecallFlag.RECALL_NONE.getValue());
        MessageDao.update(message);
    }

    /** Whether a picture of this name needs ".jpg" added to be opened (it has no extension). */
    public static boolean needsJpgExtension(String fileName) {
        return fileName != null && !fileName.contains(".");
    }

    public static boolean isVideo(String contentTypeOrName) {
        return contentTypeOrName != null && (contentTypeOrName.startsWith("video/")
                || contentTypeOrName.toLowerCase().endsWith(".mp4"));
    }

    /** The pictures and videos of a conversation, oldest first, that the filter accepts. */
    public static List<HistoryMessage> getPictureKeyList(String conversationId, MessageFilter2 filter) {
        List<HistoryMessage> out = new ArrayList<HistoryMessage>();
        for (SDPMessageImpl m : MessageDao.getMessagesBefore(conversationId, 0, Integer.MAX_VALUE)) {
            String type = m.getContentType();
            if (!ContentType.PICTURE.getStringValue().equals(type) && !ContentType.VIDEO.getStringValue().equals(type)) {
                continue;
            }
            HistoryMessage h = HistoryMessage.from(m);
            if (h != null && (filter == null || filter.accept(h))) {
                out.add(h);
            }
        }
        Collections.reverse(out);
        return out;
    }
}
