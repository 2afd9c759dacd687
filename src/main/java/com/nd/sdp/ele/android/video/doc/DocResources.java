/*
 * Exposes the module's generated R resource ids as public constants grouped by resource kind, so
 * other code can name them through one class. Each value is simply the matching R field.
 */
package com.nd.sdp.ele.android.video.doc;

/**
 * Resources of the video document plugins, by kind.
 */
public final class DocResources {

    public static final class DimenRes {
        public static final int plt_vd_common_4dp = R.dimen.plt_vd_common_4dp;
        public static final int plt_vd_common_6dp = R.dimen.plt_vd_common_6dp;
        public static final int plt_vd_common_8dp = R.dimen.plt_vd_common_8dp;
    }

    /**
     * Each constant reads an R field of the same name, so renaming a resource breaks compilation
     * here until the constant is renamed too.
     */
    public static final class IdRes {
        public static final int btn_page = R.id.btn_page;
        public static final int btn_sync = R.id.btn_sync;
        public static final int fr_video_doc = R.id.fr_video_doc;
        public static final int lv_page = R.id.lv_page;
        public static final int rb_document_mode = R.id.rb_document_mode;
        public static final int rb_video_and_doc_mode = R.id.rb_video_and_doc_mode;
        public static final int rb_video_mode = R.id.rb_video_mode;
        public static final int sb_video = R.id.sb_video;
        public static final int tv_page = R.id.tv_page;
        public static final int tv_time = R.id.tv_time;
    }

    public static final class LayoutRes {
        public static final int plt_vd_doc_guide = R.layout.plt_vd_doc_guide;
        public static final int plt_vd_guide = R.layout.plt_vd_guide;
        public static final int plt_vd_item_page = R.layout.plt_vd_item_page;
    }

    public static final class StringRes {
        public static final int hy_rd_doc_loading = R.string.hy_rd_doc_loading;
        public static final int hy_rd_doc_loading_failed = R.string.hy_rd_doc_loading_failed;
        public static final int plt_vd_page_at = R.string.plt_vd_page_at;
    }
}
