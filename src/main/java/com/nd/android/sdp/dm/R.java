package com.nd.android.sdp.dm;

public final class R {
    public static final class drawable {
        public static final int downloadmanager_ic_block = 2130838102;
        public static final int downloadmanager_ic_pause = 2130838103;
    }
    public static final class string {
        public static final int downloadmanager_cancel = 2131624230;
        public static final int downloadmanager_download_complete_content = 2131624231;
        public static final int downloadmanager_download_complete_title = 2131624232;
        public static final int downloadmanager_download_failed_content = 2131624233;
        public static final int downloadmanager_download_failed_title = 2131624234;
        public static final int downloadmanager_downloading = 2131624235;
        public static final int downloadmanager_pause = 2131624236;
    }

}
