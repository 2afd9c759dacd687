/*
 * Mirrors the file explorer's R ids in fields of R2, grouped as layouts, view ids and drawables.
 * Each field holds the value of the R entry with the same name, so renaming or removing a resource
 * breaks compilation here.
 */
package com.nd.android.sdp.module_file_explorer;

/**
 * Resource ids of the file explorer's list rows and icons.
 */
public final class R2 {

    /**
     * Ids of the two list row layouts.
     */
    public static final class layout {
        public static final int file_explorer_file_explorer_item = R.layout.file_explorer_file_explorer_item;
        public static final int file_explorer_fmlocalfile_listview_item = R.layout.file_explorer_fmlocalfile_listview_item;
    }

    /**
     * View ids, one field for each R.id of the same name.
     */
    public static final class id {
        public static final int FMLayout = R.id.FMLayout;
        public static final int FMLogo = R.id.FMLogo;
        public static final int FMName = R.id.FMName;
        public static final int cb_file_selected = R.id.cb_file_selected;
        public static final int ivFileIcon = R.id.ivFileIcon;
        public static final int ivSelect = R.id.ivSelect;
        public static final int tvFileCount = R.id.tvFileCount;
        public static final int tvFileName = R.id.tvFileName;
        public static final int tvFileSize = R.id.tvFileSize;
        public static final int tvModifiedTime = R.id.tvModifiedTime;
    }

    /**
     * Drawables sit in a nested class named DrawableIds rather than drawable, unlike layout and
     * id, so callers write R2.DrawableIds followed by the name.
     */
    public static final class DrawableIds {
        public static final int clouddisk_icon_doc = R.drawable.clouddisk_icon_doc;
        public static final int clouddisk_icon_mp3 = R.drawable.clouddisk_icon_mp3;
        public static final int clouddisk_icon_mp4 = R.drawable.clouddisk_icon_mp4;
        public static final int clouddisk_icon_pic = R.drawable.clouddisk_icon_pic;
        public static final int clouddisk_icon_ppt = R.drawable.clouddisk_icon_ppt;
        public static final int clouddisk_icon_txt = R.drawable.clouddisk_icon_txt;
        public static final int clouddisk_icon_unknown = R.drawable.clouddisk_icon_unknown;
        public static final int clouddisk_icon_xls = R.drawable.clouddisk_icon_xls;
        public static final int file_explorer_folder = R.drawable.file_explorer_folder;
        public static final int file_explorer_folder_empty = R.drawable.file_explorer_folder_empty;
        public static final int file_explorer_preference_first_item = R.drawable.file_explorer_preference_first_item;
        public static final int file_explorer_preference_item = R.drawable.file_explorer_preference_item;
        public static final int file_explorer_preference_last_item = R.drawable.file_explorer_preference_last_item;
        public static final int file_explorer_preference_one_item = R.drawable.file_explorer_preference_one_item;
    }
}
