/*
 * Groups the FileInfo entries of one folder, which is described by dirInfo, in a priority queue
 * ordered newest first, and can be sent through a Parcel. The search service adds image or
 * subfolder entries and reads them back in order with toSortedList. The parcel form writes
 * dirInfo, a count and the entries, and the Parcel constructor rebuilds the queue from them.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

class SortedMediaFiles implements Parcelable {
    public FileInfo dirInfo;
    /**
     * Iterating a PriorityQueue does not follow the comparator; only poll and peek do, which is
     * why toSortedList polls.
     */
    private PriorityQueue<FileInfo> queue;

    public SortedMediaFiles() {
        // Orders by compareByModified, so the head is the most recently modified entry. The Parcel
        // constructor builds the same comparator, and the two must stay alike.
        queue = new PriorityQueue<FileInfo>(11, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFileInfo((FileInfo)lhs,(FileInfo)rhs);
            }
            public int compareFileInfo(FileInfo lhs, FileInfo rhs) {
                return lhs.compareByModified(rhs);
            }
        });
    }

    public static final Parcelable.Creator<SortedMediaFiles> CREATOR
            = new Parcelable.Creator<SortedMediaFiles>() {
        @Override
        public SortedMediaFiles createFromParcel(Parcel source) {
            return createFrom(source);
        }

        @Override
        public SortedMediaFiles[] newArray(int size) {
            return createArray(size);
        }

        public SortedMediaFiles createFrom(Parcel in) {
            return new SortedMediaFiles(in);
        }

        public SortedMediaFiles[] createArray(int size) {
            return new SortedMediaFiles[size];
        }
    };

    public void add(FileInfo fi) {
        queue.add(fi);
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    // drains the queue in order and puts the entries back afterwards
    public ArrayList<FileInfo> toSortedList() {
        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        FileInfo fi = queue.poll();
        while (fi != null) {
            list.add(fi);
            fi = queue.poll();
        }
        for (FileInfo temp : list) {
            queue.add(temp);
        }
        return list;
    }

    /**
     * Same rule as ImageSearchService.getDirName, applied to dirInfo.path: "/sdcard/DCIM" gives
     * "DCIM", and a missing dirInfo gives an empty string.
     */
    public String getDirName() {
        String strRet = "";
        if (null == dirInfo) {
            return "";
        }
        strRet = new String(dirInfo.path);
        if (strRet.endsWith("/")) {
            strRet = strRet.substring(0, strRet.length() - 1);
        }
        int iPos = strRet.lastIndexOf('/');
        strRet = strRet.substring(iPos + 1, strRet.length());
        return strRet;
    }

    public int size() {
        return queue == null ? 0 : queue.size();
    }

    /**
     * Returns the newest entry without removing it, or null when the queue is empty.
     */
    public FileInfo peekFirst() {
        if (queue == null) {
            return null;
        }
        FileInfo fi = queue.peek();
        if (fi == null) {
            return null;
        }
        return fi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dirInfo may be null; writeParcelable then writes a null marker, and readParcelable gives
        // back null.
        dest.writeParcelable(dirInfo, flags);
        List<FileInfo> listFI = toSortedList();
        if (listFI != null) {
            final int iSize = listFI.size();
            // The count is written before the entries so the Parcel constructor knows how many to
            // read.
            dest.writeInt(iSize);
            for (final FileInfo fi : listFI) {
                dest.writeParcelable(fi, flags);
            }
        } else {
            dest.writeInt(0);
        }
    }

    private SortedMediaFiles(Parcel in) {
        this.dirInfo = in.readParcelable(FileInfo.class.getClassLoader());
        queue = new PriorityQueue<FileInfo>(11, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFileInfo((FileInfo)lhs,(FileInfo)rhs);
            }
            public int compareFileInfo(FileInfo lhs, FileInfo rhs) {
                return (lhs).compareByModified(rhs);
            }
        });
        // Entries arrive newest first, but the queue orders them itself, so their order in the
        // parcel does not change the result.
        final int iSize = in.readInt();
        for (int iItem = 0; iItem < iSize; ++iItem) {
            queue.add((FileInfo) in.readParcelable(FileInfo.class
                    .getClassLoader()));
        }
    }
}
