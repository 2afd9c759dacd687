/*
 * Carries one outgoing message across process boundaries. Gson maps the twelve exposed fields to
 * snake_case JSON keys. Parcelable writes those fields plus two business-layer type codes in a
 * fixed order, which the Parcel constructor reads back. Because it implements SendMessageRecord,
 * it can be built as a copy of any other record and passed to CoreService's dispatchMessage.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseSdpMessage implements Parcelable, SendMessageRecord {

    @Expose
    @SerializedName("send_content")
    private String sendContent = "";
    @Expose
    @SerializedName("msg_id")
    private long msgId = 0;
    @Expose
    @SerializedName("time")
    private long time = 0;
    @Expose
    @SerializedName("conv_id")
    private String conversationId = "";
    @Expose
    @SerializedName("seq")
    private int seq = 0;
    @Expose
    @SerializedName("inbox_msg_id")
    private long inboxMsgId = 0;
    @Expose
    @SerializedName("resend")
    private int resend = 0;
    @Expose
    @SerializedName("qos_flag")
    private int qosFlag = 0;

    @Expose
    @SerializedName("local_msg_id")
    private String localMsgId = "";
    @Expose
    @SerializedName("content_type")
    private String contentType = "";
    @Expose
    @SerializedName("need_feedback")
    private boolean needFeedback = false;
    @Expose
    @SerializedName("msg_seq")
    private long msgSeq = 0;

    //以下属性是业务层使用
    private int operationType = 0;
    private int concreteType = 0;

    public BaseSdpMessage(){
    }

    /**
     * Copies the twelve record fields and throws IllegalArgumentException on null. The two type
     * codes are not part of SendMessageRecord, so a copy keeps 0 for both until setTypes is
     * called.
     */
    public BaseSdpMessage(SendMessageRecord msg){
        if (msg == null){
            throw new IllegalArgumentException("null message");
        }
        this.sendContent = msg.getSendContent();
        this.msgId = msg.getMsgId();
        this.time = msg.getTime();
        this.conversationId = msg.getConversationId();
        this.seq = msg.getSeq();
        this.inboxMsgId = msg.getInboxMsgId();
        this.resend = msg.getResend();
        this.qosFlag = msg.getQosFlag();
        this.localMsgId = msg.getLocalMsgID();
        this.contentType = msg.getContentType();
        this.needFeedback = msg.isNeedFeedback();
        this.msgSeq = msg.getMsgSeq();
    }

    /**
     * Sets both business-layer codes in one call, in the order operation type then concrete type.
     */
    public void setTypes(int pOperationType,int pConcreteType){
        this.setOperationType(pOperationType);
        this.setConcreteType(pConcreteType);
    }

    @Override
    public String getSendContent() {
        return sendContent;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public int getSeq() {
        return seq;
    }

    @Override
    public long getInboxMsgId() {
        return inboxMsgId;
    }

    @Override
    public int getResend() {
        return resend;
    }

    /**
     * Here this only overwrites the in-memory resend count.
     */
    @Override
    public void setResendAndSave(int nResend) {
        resend = nResend;
    }

    @Override
    public int getQosFlag() {
        return qosFlag;
    }

    @Override
    public String getLocalMsgID() {
        return localMsgId;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public boolean isNeedFeedback() {
        return needFeedback;
    }

    @Override
    public long getMsgSeq() {
        return msgSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly, because values are read back by
     * position. Moving or adding a field on one side only shifts every later value on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendContent);
        dest.writeLong(msgId);
        dest.writeLong(time);
        dest.writeString(conversationId);
        dest.writeInt(seq);
        dest.writeLong(inboxMsgId);
        dest.writeInt(resend);
        dest.writeInt(qosFlag);
        dest.writeString(localMsgId);
        dest.writeString(contentType);
        // The boolean travels as one byte, 1 or 0, and is read back with any non-zero byte
        // counting as true.
        dest.writeByte((byte) (needFeedback ? 1 : 0));
        dest.writeLong(msgSeq);
        dest.writeInt(operationType);
        dest.writeInt(concreteType);
    }

    public static final Parcelable.Creator<BaseSdpMessage> CREATOR = new Parcelable.Creator<BaseSdpMessage>() {
        @Override
        public BaseSdpMessage createFromParcel(Parcel in) {
            return new BaseSdpMessage(in);
        }

        @Override
        public BaseSdpMessage[] newArray(int size) {
            return new BaseSdpMessage[size];
        }
    };

    /**
     * Reads the fourteen values in the same order writeToParcel writes them.
     */
    protected BaseSdpMessage(Parcel in) {
        sendContent = in.readString();
        msgId = in.readLong();
        time = in.readLong();
        conversationId = in.readString();
        seq = in.readInt();
        inboxMsgId = in.readLong();
        resend = in.readInt();
        qosFlag = in.readInt();
        localMsgId = in.readString();
        contentType = in.readString();
        needFeedback = in.readByte() != 0;
        msgSeq = in.readLong();
        operationType = in.readInt();
        concreteType = in.readInt();
    }

    public void setOperationType(int nMessageType){
        this.operationType = nMessageType;
    }
    public void setConcreteType(int nConcreteMsgType){
        this.concreteType = nConcreteMsgType;
    }

    @Override
    public String toString() {
        // Leaves out seq, resend, qosFlag, needFeedback, msgSeq and the two type codes.
        return "msgid:" + msgId + " time:" + time + " convid:" + conversationId +
                " inboxid:" + inboxMsgId + " localmsgid:" + localMsgId +
                " contenttype:" + contentType + " content:" + sendContent;


    }
}
