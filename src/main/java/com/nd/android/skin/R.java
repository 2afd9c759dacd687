package com.nd.android.skin;

/**
 * The resource ids that the skin engine's compat views read: theme attributes of AppCompat and of this app, the
 * search plate of AppCompat's SearchView, and the button attributes (sorted, as obtainStyledAttributes wants).
 */
public final class R {
    private R() {
    }

    public static final class SkinAttr {
        public static final int buttonStyle = android.support.v7.appcompat.R.attr.buttonStyle;
        public static final int searchViewStyle = android.support.v7.appcompat.R.attr.searchViewStyle;
        public static final int autoCompleteTextViewStyle = android.support.v7.appcompat.R.attr.autoCompleteTextViewStyle;
        public static final int actionMenuTextAppearance = android.support.v7.appcompat.R.attr.actionMenuTextAppearance;
        public static final int navigationIcon = android.support.v7.appcompat.R.attr.navigationIcon;
        public static final int svQueryBackground = android.support.v7.appcompat.R.attr.queryBackground;
        public static final int svSearchIcon = android.support.v7.appcompat.R.attr.searchIcon;
        public static final int svCloseIcon = android.support.v7.appcompat.R.attr.closeIcon;
        public static final int svTextColor = com.nd.app.factory.slp.teacher.hd.R.attr.svTextColor;
        public static final int svTextCursorDrawable = com.nd.app.factory.slp.teacher.hd.R.attr.svTextCursorDrawable;
        public static final int amTextColor = com.nd.app.factory.slp.teacher.hd.R.attr.amTextColor;

        private SkinAttr() {
        }
    }

    public static final class SkinId {
        public static final int search_plate = android.support.v7.appcompat.R.id.search_plate;

        private SkinId() {
        }
    }

    public static final class SkinStyleable {
        public static final int[] ButtonHelper = {android.R.attr.textColor, android.R.attr.background};
        public static final int ButtonHelper_android_textColor = 0;
        public static final int ButtonHelper_android_background = 1;

        private SkinStyleable() {
        }
    }
}
