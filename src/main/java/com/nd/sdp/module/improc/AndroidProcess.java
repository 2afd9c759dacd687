package com.nd.sdp.module.improc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 操作系统进程信息。
 */
public class AndroidProcess implements Parcelable {
    public final String name;
    public final int pid;

    /**
     * 某些情况下读/proc/{pid}/cmdline会IOException
     */
    static String readCmdline(int pid) throws IOException {
        String cmdline = null;
        try {
            cmdline = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
            // System流程名读取方式：
            // 1. /proc/pid/cmdline
            // 2. /proc/pid/stat
        }
        // Also covers the swallowed IOException above, which leaves cmdline null.
        if (TextUtils.isEmpty(cmdline) || "null".equals(cmdline)) {
            cmdline = Stat.get(pid).getComm();
        }
        return cmdline;
    }

    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        this.name = readCmdline(pid);
    }

    /**
     * Obtain the cgroup information for this linuxProcess. See {@see Cgroup} for concrete information.
     * @return process cgroup information
     */
    public Cgroup getCgroup() throws IOException {
        return Cgroup.get(pid);
    }

    /**
     * Obtain the status info for this linuxProcess. See {@see Status} for concrete information.
     * @return process status
     */
    public Status getStatus() throws IOException {
        return Status.get(pid);
    }

    /** Parcelable Implementation **/

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor below: name first, then pid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.pid);
    }

    protected AndroidProcess(Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
    }

    public static final Parcelable.Creator<AndroidProcess> CREATOR = new Parcelable.Creator<AndroidProcess>() {
        @Override
        public AndroidProcess createFromParcel(Parcel source) {
            return new AndroidProcess(source);
        }

        @Override
        public AndroidProcess[] newArray(int size) {
            return new AndroidProcess[size];
        }
    };
}
