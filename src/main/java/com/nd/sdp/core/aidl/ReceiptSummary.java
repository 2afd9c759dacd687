/*
 * Parcelable pairing a conversation message id with an unread number, parcelled as a long then an
 * int. The class has no getters, so its values are set only through the constructors.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptSummary implements Parcelable {
    private long convMsgId;
    private int unreadNum;

    public ReceiptSummary(long convMsgId, int unreadNum) {
        this.convMsgId = convMsgId;
        this.unreadNum = unreadNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(convMsgId);
        dest.writeInt(unreadNum);
    }

    public static final Creator<ReceiptSummary> CREATOR = new Creator<ReceiptSummary>() {
        @Override
        public ReceiptSummary createFromParcel(Parcel source) {
            return new ReceiptSummary(source);
        }

        @Override
        public ReceiptSummary[] newArray(int size) {
            return new ReceiptSummary[size];
        }
    };

    /**
     * Reads the long then the int, mirroring writeToParcel.
     */
    protected ReceiptSummary(Parcel in) {
        convMsgId = in.readLong();
        unreadNum = in.readInt();
    }
}
