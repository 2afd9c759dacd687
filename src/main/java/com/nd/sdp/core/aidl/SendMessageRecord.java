/*
 * Exposes a sent message's ids, timing, content and delivery flags; setResendAndSave is its only
 * method that takes an argument.
 */
package com.nd.sdp.core.aidl;

public interface SendMessageRecord {
    int getQosFlag();
    String getLocalMsgID();
    String getConversationId();
    long getMsgSeq();
    long getMsgId();
    long getTime();
    String getSendContent();
    String getContentType();
    boolean isNeedFeedback();
    int getSeq();
    int getResend();
    long getInboxMsgId();
    void setResendAndSave(int i);
}
