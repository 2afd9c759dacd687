/*
 * Command surface for message traffic: sending, acknowledging, reading, recalling and querying
 * conversations and inboxes. Only sendMessage, sendMessageWithReceipt and containsMessage return a
 * value. Every other call is one-way, and any reply has to arrive by some other path than its
 * return value.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.core.aidl.ReceiptInfo;
import com.nd.sdp.core.aidl.SendMessageRecord;

import java.util.List;

public interface MessageOperator {
    void fetchInbox(long lSinceInboxID, int nLimit);

    void getPartnerReadCursors(List<PartnerInfo> listPartner);

    void getConvReadCursors(List<String> listConvID);

    void markDelivered(String strConvID, List<ConvMsgInfo> listMsg);

    void getConvMessages(String strConvID, long lConvMsgID, int nCount);

    /**
     * Returns whether the packet was accepted for sending, not whether the server received it.
     */
    boolean sendMessage(SendMessageRecord info);

    /**
     * isFullGroup is passed to the packet alongside the explicit recipient list.
     */
    boolean sendMessageWithReceipt(SendMessageRecord info, List<ReceiptInfo> recipients, boolean isFullGroup);

    void burnAfterRead(SendMessageRecord info);

    void queryOnlineInfo(List<String> listUid);

    void markRead(SendMessageRecord info);

    void getMaxReadMsgId(SendMessageRecord info);

    void getReceiptSummaries(String strConvID, long[] lIDs);

    void recallMessage(SendMessageRecord info);

    void logout();

    /**
     * Reports whether the message is still waiting to be sent or waiting for an acknowledgement.
     */
    boolean containsMessage(SendMessageRecord msg);

    void ackMessage(SendMessageRecord msg);
}
