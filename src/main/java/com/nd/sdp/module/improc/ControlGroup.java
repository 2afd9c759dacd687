/*
 * Holds one cgroup entry of hierarchy id, subsystem and path, built either from a colon-separated
 * line or from a Parcel, and written back to a Parcel in that same order.
 */
package com.nd.sdp.module.improc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Provides cgroup information.
 */
public class ControlGroup implements Parcelable {
    public final int hierarchyId;
    public final String subsystem;
    public final String path;

    /**
     * Example: "4:memory:/apps" gives 4, "memory", "/apps". Fewer than three fields throws
     * IndexOutOfBoundsException, and String.split drops trailing empty fields, so "4:memory:"
     * fails too. A non-numeric id throws NumberFormatException.
     */
    protected ControlGroup(String line) throws NumberFormatException, IndexOutOfBoundsException {
        final String[] fields = line.split(":");

        this.hierarchyId = Integer.parseInt(fields[0]);
        this.subsystem = fields[1];
        this.path = fields[2];
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them.
     */
    protected ControlGroup(Parcel in) {
        this.hierarchyId = in.readInt();
        this.subsystem = in.readString();
        this.path = in.readString();
    }

    /** Parcelable Implementation **/


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hierarchyId);
        dest.writeString(this.subsystem);
        dest.writeString(this.path);
    }

    public static final Parcelable.Creator<ControlGroup> CREATOR = new Parcelable.Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel source) {
            return new ControlGroup(source);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };
}
