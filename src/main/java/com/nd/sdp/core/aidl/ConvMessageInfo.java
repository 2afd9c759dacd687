/*
 * Read-only view of a conversation message: getters for sender, conversation, ids, sequence
 * numbers, time, content, read/recall/listen flags and toString.
 */
package com.nd.sdp.core.aidl;

public interface ConvMessageInfo {

    String getSendUid();

    String getConversationId();

    long getConvMsgId();

    long getUid();

    long getMsgTime();

    String getContent();

    boolean isRead();

    int getConvType();

    boolean isRecall();

    boolean isListen();

    int getType();

    long getMsgSeq();

    long getInboxMsgId();

    @Override
    String toString();

}
