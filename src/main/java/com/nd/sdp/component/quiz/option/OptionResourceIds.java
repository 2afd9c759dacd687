/*
 * Holds the fixed integer resource ids used by OptionItemView: one layout id that it inflates and
 * the view ids it passes to findViewById. Each id must belong to a view inside whichever layout is
 * inflated, or the lookups return null.
 */
package com.nd.sdp.component.quiz.option;

public final class OptionResourceIds {

    public static final class LayoutIds {
        public static final int hy_opt_include_option_item;

        static {
            hy_opt_include_option_item = 2130968711;
        }
    }

    public static final class ViewIds {
        public static final int rl_option = 2131493386;
        public static final int fl_option_order = 2131493387;

        public static final int cb_option_order;
        public static final int tv_option_order;
        public static final int iv_option_result_mark;
        public static final int tv_option_content;
        public static final int view_item_click;

        static {
            cb_option_order = 2131493388;
            tv_option_order = 2131493389;
            iv_option_result_mark = 2131493390;
            tv_option_content = 2131493391;
            view_item_click = 2131493392;
        }
    }
}
