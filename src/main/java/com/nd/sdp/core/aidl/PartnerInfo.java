/*
 * Immutable Parcelable pairing a conversation id with a uid; the two strings are parcelled in that
 * order.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class PartnerInfo implements Parcelable {

    private String convId;
    private String uid;

    public PartnerInfo(String convId, String uid) {
        this.convId = convId;
        this.uid = uid;
    }

    public String getConvId() {
        return convId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(convId);
        dest.writeString(uid);
    }

    public static final Creator<PartnerInfo> CREATOR = new Creator<PartnerInfo>() {
        @Override
        public PartnerInfo createFromParcel(Parcel source) {
            return new PartnerInfo(source);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };

    /**
     * convId must be read before uid to match writeToParcel.
     */
    protected PartnerInfo(Parcel in) {
        convId = in.readString();
        uid = in.readString();
    }
}
