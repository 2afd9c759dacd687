/*
 * Carries the picker's result through an intent as a Parcelable: the list of picked paths and the
 * original flag.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The photos picked (their file paths) and whether the originals are to be sent.
 */
public class PhotoPickerResult implements Parcelable {

    private final ArrayList<String> pathList;
    private final boolean original;

    public PhotoPickerResult(ArrayList<String> pathList, boolean original) {
        this.pathList = pathList;
        this.original = original;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel: the path list first, then the flag as an int, 1
     * for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(pathList);
        dest.writeInt(original ? 1 : 0);
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel source) {
            ArrayList<String> paths = new ArrayList<>();
            source.readStringList(paths);
            // The int is read after the list, mirroring writeToParcel; any value other than 1
            // reads back as false.
            return new PhotoPickerResult(paths, source.readInt() == 1);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
