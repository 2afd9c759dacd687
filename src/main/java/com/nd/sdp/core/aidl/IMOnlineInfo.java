/*
 * Parcelable online status of one uid: a boolean flag and an int array of online types. They are
 * parcelled as a string, an int array and a 1/0 byte.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class IMOnlineInfo implements Parcelable {

    public String uid;
    public int[] onlineTypes;
    public boolean online;

    protected IMOnlineInfo(Parcel in) {
        uid = in.readString();
        // createIntArray gives null when a null array was written, so onlineTypes can be null
        // after unparcelling.
        onlineTypes = in.createIntArray();
        online = in.readByte() != 0;
    }

    public IMOnlineInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeIntArray(onlineTypes);
        dest.writeByte((byte) (online ? 1 : 0));
    }

    public static final Creator<IMOnlineInfo> CREATOR = new Creator<IMOnlineInfo>() {
        @Override
        public IMOnlineInfo createFromParcel(Parcel in) {
            return new IMOnlineInfo(in);
        }

        @Override
        public IMOnlineInfo[] newArray(int size) {
            return new IMOnlineInfo[size];
        }
    };
}
