/*
 * Holds the data for one file-list entry. Two entries are equal when name and path match, whatever
 * their size, date or selection state, so changing the selected flag does not change an entry's
 * identity in sets or maps.
 */
package com.nd.android.sdp.module_file_explorer.utils;

public class FileInfo2 {
    public String name;
    public String path;
    public long lastModified;
    public boolean isDirectory;
    public int childCount;
    public long size;
    public boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileInfo2 that = (FileInfo2) o;

        if (!name.equals(that.name)) return false;
        return path.equals(that.path);

    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, which keeps the two methods consistent.
        int result = name.hashCode();
        result = 31 * result + path.hashCode();
        return result;
    }
}
