/*
 * Parcelable read position for one conversation: the id of the last message read and a time,
 * parcelled as a string, a long and a long in that order. All three fields are public and can be
 * changed after construction.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ConvReadCursor implements Parcelable {

    public String conversationId;
    public long lastReadMsgId;
    public long time;

    public ConvReadCursor(String conversationId, long lastReadMsgId,long time) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
        this.time = time;
    }
    /**
     * Without a time argument, time is set to 0.
     */
    public ConvReadCursor(String conversationId, long lastReadMsgId) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
        this.time = 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeLong(lastReadMsgId);
        dest.writeLong(time);
    }

    /**
     * The empty constructor leaves conversationId null and both numbers at 0.
     */
    public ConvReadCursor() {
    }

    /**
     * Must read in the same string, long, long order that writeToParcel uses.
     */
    protected ConvReadCursor(Parcel in) {
        conversationId = in.readString();
        lastReadMsgId = in.readLong();
        time = in.readLong();
    }

    public static final Creator<ConvReadCursor> CREATOR = new Creator<ConvReadCursor>() {
        @Override
        public ConvReadCursor createFromParcel(Parcel source) {
            return new ConvReadCursor(source);
        }

        @Override
        public ConvReadCursor[] newArray(int size) {
            return new ConvReadCursor[size];
        }
    };
}
