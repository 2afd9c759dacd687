/*
 * Conversation message with no setters that implements ConvMessageFields and can travel through a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them:
 * sendUid, convMsgId, msgTime, content, then recall as a byte. CREATOR hands each incoming parcel
 * to that constructor.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class SDPConvMessage implements Parcelable,ConvMessageFields
{


    /**
     * These defaults apply only to the no-arg constructor; the other two constructors overwrite
     * every field and can store null for either string.
     */
    private String sendUid = "";
    private long convMsgId = 0;
    private long msgTime = 0;
    private String content = "";
    private boolean recall = false;

    public SDPConvMessage()
    {

    }

    protected SDPConvMessage(Parcel in) {
        this.sendUid = in.readString();
        this.convMsgId = in.readLong();
        this.msgTime = in.readLong();
        this.content = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.recall = in.readByte() != 0;
    }

    public SDPConvMessage(String strSendUid, long lConvMsgID, long lMsgTime, String strContent, boolean isRecall){
        this.sendUid = strSendUid;
        this.convMsgId = lConvMsgID;
        this.msgTime = lMsgTime;
        this.content = strContent;
        this.recall = isRecall;
    }

    /* Sender uid */
    @Override
    public String getSendUid() {
        return this.sendUid;
    }

    /* Conversation message id */
    @Override
    public long getConvMsgId() {
        return this.convMsgId;
    }
    /**
     * Message time
     */
    @Override
    public long getMsgTime() {
        return this.msgTime;
    }

    /**
     * Message content
     */
    @Override
    public String getContent() {
        return this.content;
    }

    /**
     * return whether the message was recalled
     */
    @Override
    public boolean isRecall() {
        return recall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or reordering a field here needs the same change in the Parcel constructor, or
        // every later field is read from the wrong position.
        dest.writeString(this.sendUid);
        dest.writeLong(this.convMsgId);
        dest.writeLong(this.msgTime);
        dest.writeString(this.content);
        dest.writeByte((byte) (this.recall ? 1 : 0));
    }

    public static final Parcelable.Creator<SDPConvMessage> CREATOR = new Parcelable.Creator<SDPConvMessage>() {
        @Override
        public SDPConvMessage createFromParcel(Parcel in) {
            return new SDPConvMessage(in);
        }

        @Override
        public SDPConvMessage[] newArray(int size) {
            return new SDPConvMessage[size];
        }
    };
}
