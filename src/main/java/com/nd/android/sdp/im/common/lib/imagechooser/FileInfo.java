/*
 * Describes one file or directory by its path and last-modified time. Entries order newest first,
 * and an entry can be written to a Parcel and rebuilt from one.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.os.Parcel;
import android.os.Parcelable;

class FileInfo implements Parcelable {
    public long lastModified;
    public String path;

    public long tag = -2424;

    public FileInfo() {
        path = "";
    }

    // newest first
    public int compareByModified(FileInfo fi) {
        // Example: this at 500 and fi at 300 gives -1, so this entry comes out first from the
        // ascending priority queues that use this method. Equal times give 0.
        return this.lastModified == fi.lastModified ? 0 : this.lastModified > fi.lastModified ? -1 : 1;
    }

    public static final Parcelable.Creator<FileInfo> CREATOR
            = new Parcelable.Creator<FileInfo>(){
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return createFrom(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return createArray(size);
        }

        public FileInfo createFrom(Parcel in) {
            return new FileInfo(in);
        }

        public FileInfo[] createArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (lastModified, path, tag) must match the read order in the private
        // Parcel constructor.
        dest.writeLong(lastModified);
        dest.writeString(path);
        dest.writeLong(tag);
    }

    private FileInfo(Parcel in) {
        this.lastModified = in.readLong();
        this.path = in.readString();
        this.tag = in.readLong();
    }
}
