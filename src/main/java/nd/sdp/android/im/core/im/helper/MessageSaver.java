package nd.sdp.android.im.core.im.helper;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.dao.MessageDao;

/** Stores a received message that has no conversation (yet): it is kept, not shown. */
public class MessageSaver {
    public static void save(SDPMessageImpl message) {
        if (message != null && message.isSaveDb()) {
            MessageDao.save(message);
        }
    }

    public static boolean needsPictureKey(SDPMessageImpl message) {
        return message instanceof PictureMessageImpl;
    }
}
