package com.nd.hy.android.reader.biz;

public final class R {

    public static final class id {
        public static final int wb_content                      = 0x7f0c012f;
        public static final int webview                         = 0x7f0c0019;
        public static final int fr_reader                       = 0x7f0c0211;
        public static final int tv_page_number                  = 0x7f0c0213;
        public static final int sb_document                     = 0x7f0c0212;
        public static final int iv_origin_cover                 = 0x7f0c0215;
        public static final int iv_cover                        = 0x7f0c0216;
        public static final int iv_loading                      = 0x7f0c0217;
        public static final int tv_progress                     = 0x7f0c0218;
        public static final int fr_render                       = 0x7f0c0219;
        public static final int fr_setting                      = 0x7f0c021a;
        public static final int fr_entry                        = 0x7f0c0226;
        public static final int ll_loading                      = 0x7f0c0221;
        public static final int cb_note                         = 0x7f0c0222;
        public static final int srl_size                        = 0x7f0c0225;
        public static final int btn_horizontal                  = 0x7f0c0224;
        public static final int btn_vertical                    = 0x7f0c0223;
        public static final int btn_rotate                      = 0x7f0c021d;
        public static final int cb_ask                          = 0x7f0c0227;
        public static final int fr_orientation                  = 0x7f0c0229;
        public static final int fr_rotate                       = 0x7f0c022a;
        public static final int btn_fit_content                 = 0x7f0c0228;
        public static final int ll_right                        = 0x7f0c022c;
        public static final int fr_reader_menu_2                = 0x7f0c022d;
        public static final int fr_reader_menu_1                = 0x7f0c022e;
        public static final int btn_back                        = 0x7f0c022b;
        public static final int tv_title                        = 0x7f0c01a4;
        public static final int docNameText                     = 0x7f0c014c;
        public static final int cancelDeleteButton              = 0x7f0c015f;
        public static final int switcher                        = 0x7f0c014a;
        public static final int linkButton                      = 0x7f0c014d;
        public static final int cancelAnnotButton               = 0x7f0c0159;
        public static final int sepsButton                      = 0x7f0c014e;
        public static final int cancelMoreButton                = 0x7f0c0163;
        public static final int outlineButton                   = 0x7f0c0150;
        public static final int searchButton                    = 0x7f0c0151;
        public static final int deleteLabel                     = 0x7f0c0160;
        public static final int reflowButton                    = 0x7f0c014f;
        public static final int editAnnotButton                 = 0x7f0c0167;
        public static final int proofButton                     = 0x7f0c0164;
        public static final int printButton                     = 0x7f0c0165;
        public static final int copyTextButton                  = 0x7f0c0166;
        public static final int acceptButton                    = 0x7f0c016b;
        public static final int cancelAcceptButton              = 0x7f0c0169;
        public static final int info                            = 0x7f0c016f;
        public static final int pageNumber                      = 0x7f0c016e;
        public static final int pageSlider                      = 0x7f0c016d;
        public static final int lowerButtons                    = 0x7f0c016c;
        public static final int moreButton                      = 0x7f0c0152;
        public static final int searchForward                   = 0x7f0c0157;
        public static final int strikeOutButton                 = 0x7f0c015c;
        public static final int highlightButton                 = 0x7f0c015a;
        public static final int searchBack                      = 0x7f0c0156;
        public static final int inkButton                       = 0x7f0c015d;
        public static final int annotType                       = 0x7f0c016a;
        public static final int searchText                      = 0x7f0c0155;
        public static final int deleteButton                    = 0x7f0c0161;
        public static final int underlineButton                 = 0x7f0c015b;
        public static final int fr_title_bar                    = 0x7f0c021c;
        public static final int cancelSearch                    = 0x7f0c0154;
        public static final int fr_ctrl                         = 0x7f0c021b;
        public static final int fr_full_screen                  = 0x7f0c0214;
        public static final int topBar5Accept                   = 0x7f0c0168;
        public static final int topBar4More                     = 0x7f0c0162;
        public static final int pv_image                        = 0x7f0c021e;
        public static final int topBar0Main                     = 0x7f0c014b;
        public static final int reader_view                     = 0x7f0c0220;
        public static final int topBar1Search                   = 0x7f0c0153;
        public static final int icon                            = 0x7f0c0071;
        public static final int tv_reload                       = 0x7f0c021f;
        public static final int topBar2Annot                    = 0x7f0c0158;
        public static final int topBar3Delete                   = 0x7f0c015e;
        public static final int title                           = 0x7f0c0072;
        public static final int page                            = 0x7f0c04b5;
        public static final int name                            = 0x7f0c04c7;

    }

    public static final class layout {
        public static final int hy_rd_image_page_view           = 0x7f04008d;
        public static final int hy_rd_image_reader_view         = 0x7f04008e;
        public static final int hy_rd_pdf_reader_view           = 0x7f040092;
        public static final int hy_rd_reader_view               = 0x7f040095;
        public static final int print_dialog                    = 0x7f0401d3;
        public static final int hy_rb_activity_reader           = 0x7f040088;
        public static final int hy_rd_ctrl_bar                  = 0x7f040089;
        public static final int hy_rd_doc_loading               = 0x7f04008a;
        public static final int hy_rd_entry                     = 0x7f04008b;
        public static final int plugin_context                  = 0x7f0401d0;
        public static final int hy_rd_full_screen               = 0x7f04008c;
        public static final int hy_rd_include_loading           = 0x7f04008f;
        public static final int hy_rd_note                      = 0x7f040090;
        public static final int hy_rd_orientation               = 0x7f040091;
        public static final int hy_rd_player                    = 0x7f040093;
        public static final int hy_rd_quiz                      = 0x7f040094;
        public static final int hy_rd_scale                     = 0x7f040096;
        public static final int hy_rd_setting                   = 0x7f040097;
        public static final int hy_rd_title_bar                 = 0x7f040098;
        public static final int hy_rd_title_bar_mini            = 0x7f040099;

        public static final int main                            = 0x7f040157;
        public static final int textentry                       = 0x7f0401ff;
        public static final int buttons                         = 0x7f040047;
        public static final int picker_entry                    = 0x7f040191;
        public static final int outline_entry                   = 0x7f040187;
    }
}
