package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * A message of a conversation. Its raw form (getRawMessage) is what goes over the wire: "Name: value" header lines,
 * an empty line, then the body; getContentType names the body's kind.
 */
public interface ISDPMessage extends Comparable<ISDPMessage> {
    String getConversationId();

    String getLocalMsgID();

    long getMsgId();

    long getTime();

    String getSender();

    boolean isFromSelf();

    String getContentType();

    String getRawMessage();

    MessageStatus getStatus();

    void setStatus(MessageStatus status);

    int getRecallFlag();

    int setRecallFlag(int recallFlag);

    boolean isRead();

    boolean isBurn();

    boolean isSearch();

    Boolean isNeedNotify();

    String getReplaceId();

    String getExtraValue(String key);

    void addExtValue(String key, String value, boolean save);

    void removeExtraValue(String key, boolean save);

    void setAtUids(String[] uids);

    <T> T getHeader(Class<T> headerType);
}
