/*
 * Serves callers holding a PictureKeyFilter: queryMessages adapts it to MessageFilter2 for
 * MessageDao2.getPictureKeyList, and isVideoMessage forwards to MessageDao2.isVideo.
 */
package nd.sdp.android.im.core.orm.dao;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;

public final class PictureKeyMessageDao {
    public interface PictureKeyFilter {
        boolean accept(HistoryMessage message);
    }

    private PictureKeyMessageDao() {
    }

    public static List<HistoryMessage> queryMessages(String conversationId, final PictureKeyFilter filter) {
        // A null filter passes through as null, so every picture and video message of the
        // conversation is returned.
        return MessageDao2.getPictureKeyList(conversationId, filter == null ? null : new MessageDao2.MessageFilter2() {
            @Override
            public boolean accept(HistoryMessage message) {
                return filter.accept(message);
            }
        });
    }

    public static boolean isVideoMessage(String contentType) {
        return MessageDao2.isVideo(contentType);
    }
}
