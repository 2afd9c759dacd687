/*
 * Parcelable pair of a conversation message id and a sender uid string. It is parcelled as a long
 * then a string, and the Gson annotations give the two fields the JSON keys conv_msg_id and
 * sender_uid.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConvMsgInfo implements Parcelable {

    @Expose
    @SerializedName("conv_msg_id")
    private long convMsgId;
    @Expose
    @SerializedName("sender_uid")
    private String senderUid;

    public ConvMsgInfo(long convMsgId, String senderUid) {
        this.convMsgId = convMsgId;
        this.senderUid = senderUid;
    }

    public long getConvMsgId() {
        return convMsgId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(convMsgId);
        dest.writeString(senderUid);
    }

    public static final Creator<ConvMsgInfo> CREATOR = new Creator<ConvMsgInfo>() {
        @Override
        public ConvMsgInfo createFromParcel(Parcel source) {
            return new ConvMsgInfo(source);
        }

        @Override
        public ConvMsgInfo[] newArray(int size) {
            return new ConvMsgInfo[size];
        }
    };

    /**
     * Reads the long before the string, mirroring writeToParcel. A null senderUid is written as
     * null and read back as null.
     */
    protected ConvMsgInfo(Parcel in) {
        convMsgId = in.readLong();
        senderUid = in.readString();
    }
}
