package com.nd.sdp.android.module.ucComponentPrivateUi;

public final class R {

    public static final class attr {
        public static final int uc_component_leftBtnBackground = 2130772492;
        public static final int uc_component_leftBtnHeight = 2130772496;
        public static final int uc_component_leftBtnText = 2130772493;
        public static final int uc_component_leftBtnTextColor = 2130772494;
        public static final int uc_component_leftBtnWidth = 2130772495;
        public static final int uc_component_rightBtnBackground = 2130772501;
        public static final int uc_component_rightBtnHeight = 2130772505;
        public static final int uc_component_rightBtnText = 2130772502;
        public static final int uc_component_rightBtnTextColor = 2130772503;
        public static final int uc_component_rightBtnWidth = 2130772504;
        public static final int uc_component_showLeftBtn = 2130772491;
        public static final int uc_component_showRightBtn = 2130772500;
        public static final int uc_component_titleBackground = 2130772490;
        public static final int uc_component_titleText = 2130772497;
        public static final int uc_component_titleTextBackground = 2130772499;
        public static final int uc_component_titleTextColor = 2130772498;
    }

    public static final class color {
        public static final int skin_uc_component_bg_color = 2131362457;
        public static final int skin_uc_component_big_avatar_background = 2131362458;
        public static final int skin_uc_component_black = 2131362459;
        public static final int skin_uc_component_blue = 2131362460;
        public static final int skin_uc_component_common_dark_gray = 2131362461;
        public static final int skin_uc_component_common_light_gray = 2131362462;
        public static final int skin_uc_component_edit_background_color = 2131362463;
        public static final int skin_uc_component_edit_text_color = 2131362464;
        public static final int skin_uc_component_edit_text_color_hint = 2131362465;
        public static final int skin_uc_component_find_password_submit_button_text_color = 2131362466;
        public static final int skin_uc_component_gray_line = 2131362467;
        public static final int skin_uc_component_input_mobile_background_color = 2131362468;
        public static final int skin_uc_component_input_mobile_text_color = 2131362469;
        public static final int skin_uc_component_input_mobile_text_color_hint = 2131362470;
        public static final int skin_uc_component_input_msg_code_background_color = 2131362471;
        public static final int skin_uc_component_input_msg_code_get_msg_code_text_color = 2131362472;
        public static final int skin_uc_component_input_msg_code_text_color = 2131362473;
        public static final int skin_uc_component_input_msg_code_text_color_hint = 2131362474;
        public static final int skin_uc_component_login_account_background_color = 2131362475;
        public static final int skin_uc_component_login_account_text_color = 2131362476;
        public static final int skin_uc_component_login_account_text_color_hint = 2131362477;
        public static final int skin_uc_component_login_edit_layout_background_color = 2131362478;
        public static final int skin_uc_component_login_forget_password_text_color = 2131362479;
        public static final int skin_uc_component_login_login_button_text_color = 2131362480;
        public static final int skin_uc_component_login_no_account_text_color = 2131362481;
        public static final int skin_uc_component_login_org_background_color = 2131362482;
        public static final int skin_uc_component_login_org_text_color = 2131362483;
        public static final int skin_uc_component_login_org_text_color_hint = 2131362484;
        public static final int skin_uc_component_login_password_background_color = 2131362485;
        public static final int skin_uc_component_login_password_text_color = 2131362486;
        public static final int skin_uc_component_login_password_text_color_hint = 2131362487;
        public static final int skin_uc_component_login_register_text_color = 2131362488;
        public static final int skin_uc_component_login_third_login_logo_text_color = 2131362489;
        public static final int skin_uc_component_login_third_login_text_color = 2131362490;
        public static final int skin_uc_component_main_background = 2131362491;
        public static final int skin_uc_component_modify_password_background = 2131362492;
        public static final int skin_uc_component_modify_password_input_check_password_background_color = 2131362493;
        public static final int skin_uc_component_modify_password_input_check_password_label_text_color = 2131362494;
        public static final int skin_uc_component_modify_password_input_check_password_text_color = 2131362495;
        public static final int skin_uc_component_modify_password_input_check_password_text_color_hint = 2131362496;
        public static final int skin_uc_component_modify_password_input_old_password_background_color = 2131362497;
        public static final int skin_uc_component_modify_password_input_old_password_label_text_color = 2131362498;
        public static final int skin_uc_component_modify_password_input_old_password_text_color = 2131362499;
        public static final int skin_uc_component_modify_password_input_old_password_text_color_hint = 2131362500;
        public static final int skin_uc_component_modify_password_input_password_background_color = 2131362501;
        public static final int skin_uc_component_modify_password_input_password_label_text_color = 2131362502;
        public static final int skin_uc_component_modify_password_input_password_text_color = 2131362503;
        public static final int skin_uc_component_modify_password_input_password_text_color_hint = 2131362504;
        public static final int skin_uc_component_modify_password_submit_button_text_color = 2131362505;
        public static final int skin_uc_component_orange = 2131362506;
        public static final int skin_uc_component_password_input_check_password_background_color = 2131362507;
        public static final int skin_uc_component_password_input_check_password_label_text_color = 2131362508;
        public static final int skin_uc_component_password_input_check_password_text_color = 2131362509;
        public static final int skin_uc_component_password_input_check_password_text_color_hint = 2131362510;
        public static final int skin_uc_component_password_input_password_background_color = 2131362511;
        public static final int skin_uc_component_password_input_password_label_text_color = 2131362512;
        public static final int skin_uc_component_password_input_password_text_color = 2131362513;
        public static final int skin_uc_component_password_input_password_text_color_hint = 2131362514;
        public static final int skin_uc_component_password_layout_background = 2131362515;
        public static final int skin_uc_component_reg_background = 2131362516;
        public static final int skin_uc_component_register_submit_button_text_color = 2131362517;
        public static final int skin_uc_component_seperator_line = 2131362518;
        public static final int skin_uc_component_title_background = 2131362519;
        public static final int skin_uc_component_title_text_color = 2131362520;
        public static final int skin_uc_component_transparent = 2131362521;
        public static final int skin_uc_component_transparent2 = 2131362522;
        public static final int skin_uc_component_white = 2131362523;
    }

    public static final class drawable {
        public static final int skin_uc_component_avatar_default = 2130839001;
        public static final int skin_uc_component_bg_avatar = 2130839002;
        public static final int skin_uc_component_bg_input_frame = 2130839003;
        public static final int skin_uc_component_bg_small_btn = 2130839005;
        public static final int skin_uc_component_bg_small_btn_normal = 2130839006;
        public static final int skin_uc_component_bg_small_btn_pressed = 2130839007;
        public static final int skin_uc_component_bg_toast = 2130839008;
        public static final int skin_uc_component_btn_check = 2130839009;
        public static final int skin_uc_component_btn_check_off = 2130839010;
        public static final int skin_uc_component_btn_check_on = 2130839011;
        public static final int skin_uc_component_btn_clear = 2130839012;
        public static final int skin_uc_component_btn_clear_normal = 2130839013;
        public static final int skin_uc_component_btn_clear_pressed = 2130839014;
        public static final int skin_uc_component_btn_normal = 2130839015;
        public static final int skin_uc_component_btn_pressed = 2130839016;
        public static final int skin_uc_component_btn_selector = 2130839017;
        public static final int skin_uc_component_btn_unabled = 2130839018;
        public static final int skin_uc_component_default_identity = 2130839019;
        public static final int skin_uc_component_general_bottom_bg = 2130839020;
        public static final int skin_uc_component_ic_account = 2130839021;
        public static final int skin_uc_component_ic_account_normal = 2130839022;
        public static final int skin_uc_component_ic_account_pressed = 2130839023;
        public static final int skin_uc_component_ic_password = 2130839024;
        public static final int skin_uc_component_ic_password_normal = 2130839025;
        public static final int skin_uc_component_ic_password_pressed = 2130839026;
        public static final int skin_uc_component_icon_loading_white = 2130839027;
        public static final int skin_uc_component_logo_login = 2130839028;
        public static final int skin_uc_component_main_background = 2130839143;
        public static final int skin_uc_component_more = 2130839029;
        public static final int skin_uc_component_pb_login = 2130839030;
        public static final int skin_uc_component_reset_password_background = 2130839144;
        public static final int skin_uc_component_show_password = 2130839031;
        public static final int skin_uc_component_show_password_normal = 2130839032;
        public static final int skin_uc_component_show_password_selected = 2130839033;
        public static final int skin_uc_component_split_line = 2130839034;
        public static final int skin_uc_component_third_login_logo_facebook = 2130839035;
        public static final int skin_uc_component_third_login_logo_qq = 2130839036;
        public static final int skin_uc_component_third_login_logo_twitter = 2130839037;
        public static final int skin_uc_component_third_login_logo_wechat = 2130839038;
        public static final int skin_uc_component_third_login_logo_weibo = 2130839039;
        public static final int skin_uc_component_tick = 2130839040;
        public static final int skin_uc_component_title_bar_background = 2130839041;
        public static final int skin_uc_component_title_btn_go_back = 2130839042;
        public static final int skin_uc_component_title_btn_yes = 2130839043;
    }

    public static final class id {
        public static final int matchContent = 2131492929;
        public static final int wrapContent = 2131492930;
    }

    public static final class string {
        public static final int skin_app_name_ucComponentPrivateUi = 2131625810;
    }

    public static final class style {
        public static final int skin_uc_component_Transparent = 2131690023;
    }

    public static final class styleable {
        public static final int UcActivityTitle_uc_component_leftBtnBackground = 2;
        public static final int UcActivityTitle_uc_component_leftBtnHeight = 6;
        public static final int UcActivityTitle_uc_component_leftBtnText = 3;
        public static final int UcActivityTitle_uc_component_leftBtnTextColor = 4;
        public static final int UcActivityTitle_uc_component_leftBtnWidth = 5;
        public static final int UcActivityTitle_uc_component_rightBtnBackground = 11;
        public static final int UcActivityTitle_uc_component_rightBtnHeight = 15;
        public static final int UcActivityTitle_uc_component_rightBtnText = 12;
        public static final int UcActivityTitle_uc_component_rightBtnTextColor = 13;
        public static final int UcActivityTitle_uc_component_rightBtnWidth = 14;
        public static final int UcActivityTitle_uc_component_showLeftBtn = 1;
        public static final int UcActivityTitle_uc_component_showRightBtn = 10;
        public static final int UcActivityTitle_uc_component_titleBackground = 0;
        public static final int UcActivityTitle_uc_component_titleText = 7;
        public static final int UcActivityTitle_uc_component_titleTextBackground = 9;
        public static final int UcActivityTitle_uc_component_titleTextColor = 8;
        public static final int[] UcActivityTitle = {2130772490, 2130772491, 2130772492, 2130772493, 2130772494, 2130772495, 2130772496, 2130772497, 2130772498, 2130772499, 2130772500, 2130772501, 2130772502, 2130772503, 2130772504, 2130772505};
    }
}
