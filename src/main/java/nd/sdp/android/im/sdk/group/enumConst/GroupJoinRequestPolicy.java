/*
 * Maps join-request handling codes to constants and lets a constant travel in an Android Parcel as
 * its int code. writeToParcel writes only the code and CREATOR reads it back through forValue, so
 * both ends must share the same code table.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupJoinRequestPolicy implements android.os.Parcelable {
    AUTOMATIC_GRANT(0), MANUAL_GRANT(1), AUTOMATIC_REJECT(2);

    private final int value;

    GroupJoinRequestPolicy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupJoinRequestPolicy forValue(int value) {
        for (GroupJoinRequestPolicy e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        // Unknown codes, e.g. 5, give AUTOMATIC_GRANT, as does a null Integer.
        return values()[0];
    }

    public static GroupJoinRequestPolicy forValue(Integer value) {
        return value == null ? values()[0] : forValue(value.intValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(value);
    }

    public static final Creator<GroupJoinRequestPolicy> CREATOR = new Creator<GroupJoinRequestPolicy>() {
        @Override
        public GroupJoinRequestPolicy createFromParcel(android.os.Parcel in) {
            // A code this side does not know decodes as AUTOMATIC_GRANT rather than failing.
            return forValue(in.readInt());
        }

        @Override
        public GroupJoinRequestPolicy[] newArray(int size) {
            return new GroupJoinRequestPolicy[size];
        }
    };
}
