/*
 * Holds one received conversation message and moves it between processes as a Parcelable. Sixteen
 * fields are written in a fixed order that the Parcel constructor reads back. As the
 * ConvMessageInfo view of the message, several getters read fields stored under other names.
 * getSendUid returns senderUri, getConvMsgId returns msgId and getMsgTime returns time.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Incoming conversation message. Each ConvMessageInfo getter returns the field of its name.
 */
public class SDPArriveMessage implements Parcelable,ConvMessageInfo {
    private String senderUri = "";
    private String content = "";
    private long msgId = 0;
    private long time = 0;
    private long inboxMsgId = 0;
    private String conversationId = "";
    private int convType = 0;
    private boolean isRead = false;
    /**
     * needAck has a setter and is parcelled, but this class has no getter for it.
     */
    private boolean needAck = false;
    private boolean listen = false;
    private boolean recall = false;
    private int type = 0;
    private long uid = 0;
    private long msgSeq = 0;
    private int qosFlag = 0;
    /**
     * qosFlag and flag likewise have setters only; they survive parcelling but no getter here
     * exposes them.
     */
    private int flag = 0;

    /**
     * Sets convType, flag and qosFlag to 0, the same values their initializers already give. The
     * other fields keep empty strings, zeros and false.
     */
    public SDPArriveMessage(){
        setConvType(0);
        setFlag(0);
        setQosFlag(0);
    }

    /**
     * Reads in exactly the order writeToParcel writes. The four booleans are single bytes, and any
     * non-zero byte counts as true.
     */
    protected SDPArriveMessage(Parcel in) {
        senderUri = in.readString();
        content = in.readString();
        msgId = in.readLong();
        time = in.readLong();
        inboxMsgId = in.readLong();
        conversationId = in.readString();
        convType = in.readInt();
        isRead = in.readByte() != 0;
        needAck = in.readByte() != 0;
        listen = in.readByte() != 0;
        recall = in.readByte() != 0;
        type = in.readInt();
        uid = in.readLong();
        msgSeq = in.readLong();
        qosFlag = in.readInt();
        flag = in.readInt();
    }

    public static final Creator<SDPArriveMessage> CREATOR = new Creator<SDPArriveMessage>() {
        @Override
        public SDPArriveMessage createFromParcel(Parcel source) {
            return new SDPArriveMessage(source);
        }

        @Override
        public SDPArriveMessage[] newArray(int size) {
            return new SDPArriveMessage[size];
        }
    };

    /**
     * Returns senderUri, which is set through setSenderUri.
     */
    @Override
    public String getSendUid() {
        return senderUri;
    }

    public void setSenderUri(String strSenderUri){
        senderUri = strSenderUri;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String strContent){
        content = strContent;
    }

    /**
     * The conversation message id is the msgId field, set through setMsgId.
     */
    @Override
    public long getConvMsgId() {
        return msgId;
    }
    public void setMsgId(long lMsgId){
        msgId = lMsgId;
    }

    /**
     * Returns the time field, set through setTime.
     */
    @Override
    public long getMsgTime() {
        return time;
    }
    public void setTime(long lTime){
        time = lTime;
    }

    @Override
    public long getInboxMsgId() {
        return inboxMsgId;
    }
    public void setInboxMsgId(long lInboxMsgId){
        inboxMsgId = lInboxMsgId;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }
    public void setConversationId(String strConversationId){
        conversationId = strConversationId;
    }

    @Override
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public int getConvType() {
        return convType;
    }

    public void setConvType(int nConvType){
        convType = nConvType;
    }

    public void setNeedAck(boolean isNeedAck){
        needAck = isNeedAck;
    }

    @Override
    public boolean isListen() {
        return listen;
    }

    public void setListen(boolean isListen){
        listen = isListen;
    }

    @Override
    public boolean isRecall() {
        return recall;
    }

    @Override
    public int getType() {
        return type;
    }
    public void setType(int nType){
        type = nType;
    }

    public void setRecall(boolean isRecall){
        recall = isRecall;
    }

    /**
     * The numeric uid set through setUid, separate from the senderUri string returned by
     * getSendUid.
     */
    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public long getMsgSeq() {
        return msgSeq;
    }


    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setQosFlag(int qosFlag) {
        this.qosFlag = qosFlag;
    }

    public void setUid(long lUid) {
        uid = lUid;
    }

    public void setMsgSeq(long lMsgSeq) {
        msgSeq = lMsgSeq;
    }

    @Override
    public String toString() {
        // Prints conversationId and senderUri. There is no
        // space before "Content:".
        return " ConversationID:" + getConversationId() + " Sender:" + getSendUid() + "Content:" + getContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added must be written here and read at the same position in the Parcel
     * constructor. Otherwise every later value is read shifted: for example, a missing byte makes
     * type absorb part of the next value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderUri);
        dest.writeString(content);
        dest.writeLong(msgId);
        dest.writeLong(time);
        dest.writeLong(inboxMsgId);
        dest.writeString(conversationId);
        dest.writeInt(convType);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (needAck ? 1 : 0));
        dest.writeByte((byte) (listen ? 1 : 0));
        dest.writeByte((byte) (recall ? 1 : 0));
        dest.writeInt(type);
        dest.writeLong(uid);
        dest.writeLong(msgSeq);
        dest.writeInt(qosFlag);
        dest.writeInt(flag);
    }
}
