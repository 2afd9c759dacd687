/*
 * Resource holder of this module: the same names as R, each with R's value.
 */
package com.nd.sdp.android.slp.teacher.res;


/**
 * Every field reads R of this same package, the R that the other holder classes import. A field is
 * a compile-time constant only if R's field is, so if R's are not final these can't serve as
 * switch case labels, and each nested class fixes its values when it is first initialized.
 * Renaming a field here leaves the resource name alone, while renaming a resource without updating
 * the matching line here breaks compilation.
 */
public final class AppResources {

    /**
     * Array resource ids; getStringArray or obtainTypedArray reads their items at run time.
     */
    public static final class array {
        public static final int array_faq_question_status = R.array.array_faq_question_status;
        /**
         * If code pairs a status entry with a value entry by position, the two array resources
         * must keep the same length and order, because nothing here links them.
         */
        public static final int array_faq_question_status_value = R.array.array_faq_question_status_value;
    }

    /**
     * Colour ids, not colour values: resolve one with ContextCompat.getColor, as
     * StatusBarHelper.apply does. A generated id is never 0, so passing one of these to apply on
     * Android 5 or later always recolours the status bar, while only 0 keeps the theme's colour.
     */
    public static final class color {
        public static final int color_23aaa3 = R.color.color_23aaa3;
        public static final int color_333333 = R.color.color_333333;
        public static final int color_666666 = R.color.color_666666;
        public static final int color_999999 = R.color.color_999999;
        public static final int color_black = R.color.color_black;
        public static final int color_white = R.color.color_white;
        /**
         * A resource under the color type can be a colour state list;
         * ContextCompat.getColorStateList keeps its per-state colours, whereas getColor returns
         * only its default colour.
         */
        public static final int selector_question_btn_common_tc = R.color.selector_question_btn_common_tc;
    }

    /**
     * Dimension ids; an id is a large positive int, not a size, so any setter that takes pixels
     * needs getDimensionPixelSize or getDimension on it first, which scales the value for the
     * device's density at read time.
     */
    public static final class dimen {
        /**
         * TextView.setTextSize(float) reads its argument as sp, so a pixel value from getDimension
         * passed there is scaled a second time; setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
         * keeps it as pixels.
         */
        public static final int font_20 = R.dimen.font_20;
        public static final int font_34 = R.dimen.font_34;
        public static final int micro_resource_gv_ver_spacing = R.dimen.micro_resource_gv_ver_spacing;
        public static final int question_navigator_btn_size = R.dimen.question_navigator_btn_size;
        public static final int question_navigator_btns_spacing = R.dimen.question_navigator_btns_spacing;
        public static final int question_navigator_btns_view_padding_hol = R.dimen.question_navigator_btns_view_padding_hol;
        public static final int question_navigator_btns_view_padding_ver = R.dimen.question_navigator_btns_view_padding_ver;
        public static final int question_navigator_title_height = R.dimen.question_navigator_title_height;
        public static final int titlebar_button_height = R.dimen.titlebar_button_height;
        public static final int titlebar_button_width_report = R.dimen.titlebar_button_width_report;
    }

    /**
     * Drawable ids; ContextCompat.getDrawable or setImageResource loads each one, and a selector
     * or shape resource comes back as a Drawable just like a bitmap image.
     */
    public static final class drawable {
        /**
         * Nine course icon ids share the ic_course_ prefix as separate fields; nothing in this
         * class maps a course to its icon, so each new course needs its own drawable resource and
         * its own field.
         */
        public static final int ic_course_biology = R.drawable.ic_course_biology;
        public static final int ic_course_chemistry = R.drawable.ic_course_chemistry;
        public static final int ic_course_chinese = R.drawable.ic_course_chinese;
        public static final int ic_course_english = R.drawable.ic_course_english;
        public static final int ic_course_geography = R.drawable.ic_course_geography;
        public static final int ic_course_history = R.drawable.ic_course_history;
        public static final int ic_course_math = R.drawable.ic_course_math;
        public static final int ic_course_physics = R.drawable.ic_course_physics;
        public static final int ic_course_politics = R.drawable.ic_course_politics;
        public static final int ic_image_failed = R.drawable.ic_image_failed;
        public static final int ic_image_loading = R.drawable.ic_image_loading;
        public static final int ic_slp_collapse3 = R.drawable.ic_slp_collapse3;
        public static final int ic_slp_document = R.drawable.ic_slp_document;
        public static final int ic_slp_excellence = R.drawable.ic_slp_excellence;
        public static final int ic_slp_expand3 = R.drawable.ic_slp_expand3;
        public static final int ic_slp_expired = R.drawable.ic_slp_expired;
        public static final int ic_slp_good = R.drawable.ic_slp_good;
        public static final int ic_slp_no_up = R.drawable.ic_slp_no_up;
        public static final int ic_slp_outstanding = R.drawable.ic_slp_outstanding;
        public static final int ic_slp_unknown = R.drawable.ic_slp_unknown;
        public static final int ic_slp_up = R.drawable.ic_slp_up;
        public static final int ic_slp_video = R.drawable.ic_slp_video;
        /**
         * A selector drawable switches its look with view state such as pressed or checked, so it
         * only reacts when set on a view, for example as a background, rather than drawn once.
         */
        public static final int question_btn_common_bg_selector = R.drawable.question_btn_common_bg_selector;
        public static final int rb_common_selector = R.drawable.rb_common_selector;
        public static final int shp_oval_blue_blue = R.drawable.shp_oval_blue_blue;
        public static final int shp_oval_orange_orange = R.drawable.shp_oval_orange_orange;
        public static final int shp_oval_red_red = R.drawable.shp_oval_red_red;
        public static final int shp_oval_white_gray = R.drawable.shp_oval_white_gray;
        public static final int shp_rect_blue_white = R.drawable.shp_rect_blue_white;
    }

    /**
     * View ids; findViewById searches only the view tree it is called on and returns null when
     * that tree has no such id, so the same id can be looked up in several layouts but each lookup
     * needs the matching layout inflated first.
     */
    public static final class id {
        public static final int btn_answer = R.id.btn_answer;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_cancel_collection = R.id.btn_cancel_collection;
        public static final int btn_classroom_qa = R.id.btn_classroom_qa;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_func = R.id.btn_func;
        public static final int btn_func2 = R.id.btn_func2;
        public static final int btn_learning_progress = R.id.btn_learning_progress;
        public static final int btn_next = R.id.btn_next;
        public static final int btn_prev = R.id.btn_prev;
        public static final int btn_standard_answer = R.id.btn_standard_answer;
        public static final int btn_student_result = R.id.btn_student_result;
        public static final int btn_typical_fault = R.id.btn_typical_fault;
        public static final int btn_view_report = R.id.btn_view_report;
        public static final int elv_class_student = R.id.elv_class_student;
        public static final int et_comment = R.id.et_comment;
        public static final int fl_content = R.id.fl_content;
        public static final int gv_answer_attachments = R.id.gv_answer_attachments;
        public static final int gv_attachments = R.id.gv_attachments;
        public static final int gv_image = R.id.gv_image;
        public static final int gv_resource = R.id.gv_resource;
        public static final int ibtn_back = R.id.ibtn_back;
        public static final int ibtn_micro_course_preview = R.id.ibtn_micro_course_preview;
        public static final int iv_answer_bolder = R.id.iv_answer_bolder;
        public static final int iv_bolder = R.id.iv_bolder;
        public static final int iv_course = R.id.iv_course;
        public static final int iv_expand = R.id.iv_expand;
        public static final int iv_item_gridview = R.id.iv_item_gridview;
        public static final int iv_user_ic = R.id.iv_user_ic;
        public static final int iv_uts_status = R.id.iv_uts_status;
        public static final int llyt_question_answer = R.id.llyt_question_answer;
        public static final int llyt_question_recommend = R.id.llyt_question_recommend;
        public static final int llyt_tags_score = R.id.llyt_tags_score;
        public static final int llyt_titile_area = R.id.llyt_titile_area;
        public static final int lv_faq_question = R.id.lv_faq_question;
        public static final int lv_tags = R.id.lv_tags;
        public static final int lv_term = R.id.lv_term;
        public static final int lv_tree_checkable = R.id.lv_tree_checkable;
        public static final int lv_unittest = R.id.lv_unittest;
        public static final int ratingBar_comprehensive_evaluate = R.id.ratingBar_comprehensive_evaluate;
        public static final int ratingBar_micro_course_quality = R.id.ratingBar_micro_course_quality;
        public static final int ratingBar_online_guide_student_evaluate = R.id.ratingBar_online_guide_student_evaluate;
        public static final int rb_edu_specialty = R.id.rb_edu_specialty;
        public static final int rb_micro_course_resource = R.id.rb_micro_course_resource;
        public static final int rb_online_instruction = R.id.rb_online_instruction;
        public static final int rb_performance_appraisal = R.id.rb_performance_appraisal;
        public static final int rg_tab = R.id.rg_tab;
        public static final int rlyt_answer = R.id.rlyt_answer;
        public static final int rlyt_content = R.id.rlyt_content;
        public static final int spn_question_status = R.id.spn_question_status;
        public static final int sqr_question = R.id.sqr_question;
        public static final int ssv_score_standard = R.id.ssv_score_standard;
        public static final int sv_student_module = R.id.sv_student_module;
        public static final int sv_teacher_module = R.id.sv_teacher_module;
        /**
         * textView5 keeps the name R gives it; renaming it here alone would not touch the layout
         * that declares it, so both must change together.
         */
        public static final int textView5 = R.id.textView5;
        public static final int tv_ability = R.id.tv_ability;
        public static final int tv_answer = R.id.tv_answer;
        public static final int tv_answer_attachment = R.id.tv_answer_attachment;
        public static final int tv_answer_content = R.id.tv_answer_content;
        public static final int tv_answer_tip = R.id.tv_answer_tip;
        public static final int tv_ask_date = R.id.tv_ask_date;
        public static final int tv_attachment = R.id.tv_attachment;
        public static final int tv_attr = R.id.tv_attr;
        public static final int tv_class = R.id.tv_class;
        public static final int tv_core = R.id.tv_core;
        public static final int tv_course = R.id.tv_course;
        public static final int tv_creativework_title = R.id.tv_creativework_title;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_end_time = R.id.tv_end_time;
        public static final int tv_familiar = R.id.tv_familiar;
        public static final int tv_indirect = R.id.tv_indirect;
        public static final int tv_knowledge = R.id.tv_knowledge;
        public static final int tv_mark_state = R.id.tv_mark_state;
        public static final int tv_micro_course_count = R.id.tv_micro_course_count;
        public static final int tv_micro_course_exam = R.id.tv_micro_course_exam;
        public static final int tv_micro_course_name = R.id.tv_micro_course_name;
        public static final int tv_micro_course_status = R.id.tv_micro_course_status;
        public static final int tv_online_guide_count = R.id.tv_online_guide_count;
        public static final int tv_question_description = R.id.tv_question_description;
        public static final int tv_question_tip = R.id.tv_question_tip;
        public static final int tv_question_title = R.id.tv_question_title;
        public static final int tv_question_type = R.id.tv_question_type;
        public static final int tv_quota = R.id.tv_quota;
        public static final int tv_quota_name = R.id.tv_quota_name;
        public static final int tv_read_state = R.id.tv_read_state;
        public static final int tv_recommend = R.id.tv_recommend;
        public static final int tv_report_status = R.id.tv_report_status;
        public static final int tv_require_content = R.id.tv_require_content;
        public static final int tv_score = R.id.tv_score;
        public static final int tv_score_rate = R.id.tv_score_rate;
        public static final int tv_score_tip = R.id.tv_score_tip;
        public static final int tv_spn_text = R.id.tv_spn_text;
        public static final int tv_standard_answer_num = R.id.tv_standard_answer_num;
        public static final int tv_stu_index = R.id.tv_stu_index;
        public static final int tv_stu_name = R.id.tv_stu_name;
        public static final int tv_stu_total = R.id.tv_stu_total;
        public static final int tv_tag_index = R.id.tv_tag_index;
        public static final int tv_text_answer = R.id.tv_text_answer;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_total_score = R.id.tv_total_score;
        public static final int tv_typical_fault_num = R.id.tv_typical_fault_num;
        public static final int tv_unittest_name = R.id.tv_unittest_name;
        public static final int tv_weight = R.id.tv_weight;
        public static final int view_question_answer = R.id.view_question_answer;
        public static final int view_question_recommend = R.id.view_question_recommend;
        public static final int wv_report = R.id.wv_report;
        public static final int wv_third_resource = R.id.wv_third_resource;
    }

    /**
     * Layout ids for setContentView, LayoutInflater.inflate or adapter rows; every inflation
     * builds fresh views, so a view found by id belongs to one inflation only and is not shared
     * between rows or pages.
     */
    public static final class layout {
        public static final int activity_common_blank = R.layout.activity_common_blank;
        public static final int activity_creativie_work_mark = R.layout.activity_creativie_work_mark;
        public static final int activity_double_teacher = R.layout.activity_double_teacher;
        public static final int activity_question_all_answer = R.layout.activity_question_all_answer;
        public static final int activity_question_collection = R.layout.activity_question_collection;
        public static final int activity_question_preview = R.layout.activity_question_preview;
        public static final int activity_recommend_unittest = R.layout.activity_recommend_unittest;
        public static final int activity_resource_info = R.layout.activity_resource_info;
        public static final int activity_third_resource = R.layout.activity_third_resource;
        public static final int correct_widget = R.layout.correct_widget;
        public static final int dialog_tree_checkable = R.layout.dialog_tree_checkable;
        public static final int fragment_online_guide = R.layout.fragment_online_guide;
        public static final int fragment_student_report = R.layout.fragment_student_report;
        public static final int fragment_teacher_performance = R.layout.fragment_teacher_performance;
        public static final int fragment_term = R.layout.fragment_term;
        public static final int item_img_gridview = R.layout.item_img_gridview;
        public static final int item_micro_course = R.layout.item_micro_course;
        public static final int item_online_guide = R.layout.item_online_guide;
        public static final int item_paper_mark = R.layout.item_paper_mark;
        public static final int item_quota_learning_resource = R.layout.item_quota_learning_resource;
        public static final int item_recommend_unittest = R.layout.item_recommend_unittest;
        public static final int item_resource_tag = R.layout.item_resource_tag;
        public static final int item_spn_common_drop = R.layout.item_spn_common_drop;
        public static final int item_stu_mark = R.layout.item_stu_mark;
        public static final int item_topic_mark_result = R.layout.item_topic_mark_result;
        public static final int item_unittest = R.layout.item_unittest;
        public static final int item_unittest_simple = R.layout.item_unittest_simple;
        public static final int popwindow_unit_test = R.layout.popwindow_unit_test;
        public static final int spiner_common_style = R.layout.spiner_common_style;
        public static final int view_common_answer = R.layout.view_common_answer;
        public static final int view_commonquestion = R.layout.view_commonquestion;
        public static final int view_photo_answer = R.layout.view_photo_answer;
        public static final int view_scor_standard = R.layout.view_scor_standard;
        public static final int view_text_answer = R.layout.view_text_answer;
    }

    /**
     * String ids; Context.getString(id) returns the raw text with any placeholders left in, while
     * getString(id, args) runs it through String.format, which ignores extra arguments but throws
     * when the text has more placeholders than arguments given.
     */
    public static final class string {
        public static final int knowledge_point = R.string.knowledge_point;
        public static final int slp_all = R.string.slp_all;
        public static final int slp_creative_works_delete_fail = R.string.slp_creative_works_delete_fail;
        public static final int slp_creative_works_delete_ing = R.string.slp_creative_works_delete_ing;
        public static final int slp_creative_works_delete_success = R.string.slp_creative_works_delete_success;
        public static final int slp_creative_works_get_grade_infos = R.string.slp_creative_works_get_grade_infos;
        public static final int slp_creative_works_publish_fail = R.string.slp_creative_works_publish_fail;
        public static final int slp_creative_works_publish_ing = R.string.slp_creative_works_publish_ing;
        public static final int slp_creative_works_publish_success = R.string.slp_creative_works_publish_success;
        public static final int slp_creativework_commit = R.string.slp_creativework_commit;
        public static final int slp_creativework_mark = R.string.slp_creativework_mark;
        public static final int slp_creativework_mark_confirm_msg = R.string.slp_creativework_mark_confirm_msg;
        /**
         * Whether this text takes arguments depends only on the resource; the field itself carries
         * no hint of how many or of what type.
         */
        public static final int slp_creativework_score_format = R.string.slp_creativework_score_format;
        public static final int slp_get_dict_data_failed = R.string.slp_get_dict_data_failed;
        public static final int slp_get_enhance_reources = R.string.slp_get_enhance_reources;
        public static final int slp_get_improve_reources = R.string.slp_get_improve_reources;
        public static final int slp_get_recommend_unittest_data_failed = R.string.slp_get_recommend_unittest_data_failed;
        public static final int slp_get_student_unittest_list = R.string.slp_get_student_unittest_list;
        public static final int slp_get_urge_info = R.string.slp_get_urge_info;
        public static final int slp_get_urge_info_fail = R.string.slp_get_urge_info_fail;
        public static final int slp_no_unit_test = R.string.slp_no_unit_test;
        public static final int slp_none = R.string.slp_none;
        public static final int slp_play = R.string.slp_play;
        public static final int slp_post_urge = R.string.slp_post_urge;
        public static final int slp_post_urge_fail = R.string.slp_post_urge_fail;
        public static final int slp_post_urge_success = R.string.slp_post_urge_success;
        public static final int slp_prepare_report = R.string.slp_prepare_report;
        public static final int slp_prepare_report_error = R.string.slp_prepare_report_error;
        public static final int slp_prepare_report_success = R.string.slp_prepare_report_success;
        public static final int slp_recommend_unittest = R.string.slp_recommend_unittest;
        public static final int slp_splice_classroom_exam = R.string.slp_splice_classroom_exam;
        public static final int slp_splice_quota_index = R.string.slp_splice_quota_index;
        public static final int slp_splice_score = R.string.slp_splice_score;
        public static final int slp_splice_score_rate = R.string.slp_splice_score_rate;
        public static final int slp_splice_tag_index = R.string.slp_splice_tag_index;
        public static final int slp_splice_total_score = R.string.slp_splice_total_score;
        public static final int str_all_answer = R.string.str_all_answer;
        public static final int str_cancel_collect_failed = R.string.str_cancel_collect_failed;
        public static final int str_cancel_collection_success = R.string.str_cancel_collection_success;
        public static final int str_cannot_get_userinfo = R.string.str_cannot_get_userinfo;
        public static final int str_collect_failed = R.string.str_collect_failed;
        public static final int str_complete_mark_failed = R.string.str_complete_mark_failed;
        public static final int str_correctwidget_analysis = R.string.str_correctwidget_analysis;
        public static final int str_correctwidget_no_explan = R.string.str_correctwidget_no_explan;
        public static final int str_correctwidget_no_text_answer = R.string.str_correctwidget_no_text_answer;
        public static final int str_correctwidget_question_stem = R.string.str_correctwidget_question_stem;
        public static final int str_correctwidget_reference_answer = R.string.str_correctwidget_reference_answer;
        public static final int str_correctwidget_standard_answer = R.string.str_correctwidget_standard_answer;
        public static final int str_correctwidget_standard_score = R.string.str_correctwidget_standard_score;
        public static final int str_correctwidget_student_answer = R.string.str_correctwidget_student_answer;
        public static final int str_current_is_first_people = R.string.str_current_is_first_people;
        public static final int str_current_is_first_question = R.string.str_current_is_first_question;
        public static final int str_current_is_last_people = R.string.str_current_is_last_people;
        public static final int str_current_is_last_question = R.string.str_current_is_last_question;
        /**
         * Also declared in com.nd.sdp.android.common.res.base.AppResources; both read the same R
         * field, so either holder yields the same id.
         */
        public static final int str_data_dealing = R.string.str_data_dealing;
        public static final int str_error_commit_mark = R.string.str_error_commit_mark;
        public static final int str_get_mark_data_error = R.string.str_get_mark_data_error;
        public static final int str_init_data_document = R.string.str_init_data_document;
        /**
         * Like str_data_dealing, shared with the base holder by reading the same R field rather
         * than by copying any text.
         */
        public static final int str_init_data_master = R.string.str_init_data_master;
        public static final int str_init_data_video = R.string.str_init_data_video;
        public static final int str_loading_data = R.string.str_loading_data;
        public static final int str_loading_data_success = R.string.str_loading_data_success;
        public static final int str_micro_course_resource = R.string.str_micro_course_resource;
        public static final int str_no_collect_question = R.string.str_no_collect_question;
        public static final int str_no_data = R.string.str_no_data;
        public static final int str_no_more_data = R.string.str_no_more_data;
        public static final int str_paper_marked = R.string.str_paper_marked;
        public static final int str_paper_unmarked = R.string.str_paper_unmarked;
        public static final int str_prompt_failed = R.string.str_prompt_failed;
        public static final int str_prompt_no_data = R.string.str_prompt_no_data;
        /**
         * Eight question-type label ids sharing one prefix; each is a plain field, so nothing here
         * ties a label to a type code, and any mapping elsewhere must change when one is added or
         * removed.
         */
        public static final int str_question_type_completion = R.string.str_question_type_completion;
        public static final int str_question_type_complex = R.string.str_question_type_complex;
        public static final int str_question_type_indefinitechoice = R.string.str_question_type_indefinitechoice;
        public static final int str_question_type_judgment = R.string.str_question_type_judgment;
        public static final int str_question_type_matching = R.string.str_question_type_matching;
        public static final int str_question_type_multiplechoice = R.string.str_question_type_multiplechoice;
        public static final int str_question_type_singlechoice = R.string.str_question_type_singlechoice;
        public static final int str_question_type_subjectivity = R.string.str_question_type_subjectivity;
        public static final int str_search_ing = R.string.str_search_ing;
        public static final int str_splice_percent = R.string.str_splice_percent;
        public static final int str_splice_question_name_num = R.string.str_splice_question_name_num;
        public static final int str_splice_question_num = R.string.str_splice_question_num;
        public static final int str_splice_score = R.string.str_splice_score;
        public static final int str_splice_standard_answer_num = R.string.str_splice_standard_answer_num;
        public static final int str_splice_typical_fault_num = R.string.str_splice_typical_fault_num;
        public static final int str_stu_marked = R.string.str_stu_marked;
        public static final int str_stu_marking = R.string.str_stu_marking;
        public static final int str_stu_unmark = R.string.str_stu_unmark;
        public static final int str_unsupport_document_type = R.string.str_unsupport_document_type;
        public static final int str_unsupport_video_type = R.string.str_unsupport_video_type;
        public static final int str_zero_submit_count = R.string.str_zero_submit_count;
    }

    public static final class style {
        /**
         * Style id; Activity.setTheme takes effect for views created after the call, so it belongs
         * before setContentView, and views that already exist keep the old theme's attributes.
         */
        public static final int SLP_Theme = R.style.SLP_Theme;
    }
}
