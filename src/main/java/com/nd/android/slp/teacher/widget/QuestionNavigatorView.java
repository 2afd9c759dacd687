/*
 * Builds a scrollable answer card: for each question category it stacks a bold title and a row of
 * numbered buttons, one per question id, inside a vertical LinearLayout held by the ScrollView.
 * setData rebuilds everything from scratch and fills two lookup maps, so that
 * setQuestionBackgroundResource and setQuestionTextColor can restyle one button later. The first
 * map goes from question id to a "category:button" position string, and the second from category
 * index to its button row. Default background and text colors are read only while rows are built,
 * so they must be set before setData. Button taps are turned back into the question id and passed
 * to the registered listener.
 */
package com.nd.android.slp.teacher.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题卡布局，展示题目列表
 */
public class QuestionNavigatorView extends ScrollView {
    private final String TAG = "QuestionNavigatorView";
    /**
     * Sole direct child of the ScrollView; every title and button row is added to it, and setData
     * clears it.
     */
    private LinearLayout container;
    private QuestionButtonClickListener buttonClickListener;
    /**
     * Applied to a row only while addCategory builds it; null means the common question-button
     * selector drawable from resources.
     */
    private Drawable defaultBackground;
    /**
     * Same timing as defaultBackground; null selects the common question-button color selector.
     */
    private ColorStateList defaultTextColors;

    private List<QuestionCategoryInfo> categories;
    // Key: question id, value: category index and btn index joined by ":"
    // Data example: 1:11 (cat index 1, btn index 11)
    private Map<String, String> questionPositions = new HashMap<>();
    // Key: category index, value: button view
    private Map<Integer, HorizontalButtonView> categoryButtons = new HashMap<>();

    public QuestionNavigatorView(Context context) {
        this(context, null);
    }

    public QuestionNavigatorView(Context context, AttributeSet attrs) {
        this(context, attrs, -300993);
    }

    public QuestionNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuestionNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initComponent();
    }

    /**
     * Runs from every constructor; the container is full width and wraps its height so the
     * ScrollView can scroll it vertically, with rows centered horizontally.
     */
    private void initComponent() {
        LogUtils.debug(TAG, "initComponent");
        container = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container, lp);
    }

    /**
     * Update data and refresh UI
     * @param datas 题目分类列表
     */
    public void setData(List<QuestionCategoryInfo> datas) {
        // Replaces all earlier state: both maps and all child views are cleared first, so a second
        // call never duplicates rows; a null or empty list leaves an empty view.
        categories = datas;

        // Reset to default status
        questionPositions.clear();
        categoryButtons.clear();
        container.removeAllViews();

        // Running count of questions in earlier categories, handed to each row as its first button
        // offset; for category sizes 3 and 5 the rows get start 0 and start 3.
        int start = 0;
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                QuestionCategoryInfo categoryInfo = categories.get(i);
                // A null category adds no row and does not advance start, but the next category
                // keeps its list index i, so category indices in the maps can have gaps.
                if (categoryInfo != null) {
                    addCategory(i, start, categoryInfo);
                    start += categoryInfo.getQuestion_identities().size();
                }
            }
        }
    }

    /**
     * 指定默认答题卡按钮背景
     * @param defaultBackground 默认背景
     */
    public void setDefaultBackground(Drawable defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    /**
     * 指定默认答题卡按钮字体颜色
     * @param defaultColor 默认字体颜色值
     */
    public void setDefaultTextColor(@ColorInt int defaultColor) {
        setDefaultTextColor(ColorStateList.valueOf(defaultColor));
    }

    /**
     * 指定默认答题卡按钮字体颜色
     * @param defaultColors 默认颜色值color list
     */
    public void setDefaultTextColor(ColorStateList defaultColors) {
        this.defaultTextColors = defaultColors;
    }

    /**
     * Set the button background resource (Use {@link #setDefaultBackground(Drawable)} to set default background)
     * @param questionId 题目id
     * @param resId background resource id
     */
    public void setQuestionBackgroundResource(String questionId, int resId) {
        // Decodes the position string built in addCategory: for "1:11" the separator is at 1,
        // giving category 1 and button 11; an unknown question id or a missing row changes
        // nothing.
        String value = questionPositions.get(questionId);
        if (value != null) {
            int separator = value.indexOf(':');
            int categoryIndex = Integer.valueOf(value.substring(0, separator));
            int btnIndex = Integer.valueOf(value.substring(separator + 1));
            HorizontalButtonView buttonView = categoryButtons.get(categoryIndex);
            if (buttonView != null) {
                buttonView.setItemBackgroundRes(btnIndex, resId);
            }
        }
    }

    /**
     * Set the button text color of the given question
     * @param questionId 题目id
     * @param color color value
     */
    public void setQuestionTextColor(String questionId, @ColorInt int color) {
        // Same lookup as setQuestionBackgroundResource, applied to the button's text color
        // instead.
        String value = questionPositions.get(questionId);
        if (value != null) {
            int separator = value.indexOf(':');
            int categoryIndex = Integer.valueOf(value.substring(0, separator));
            int btnIndex = Integer.valueOf(value.substring(separator + 1));
            HorizontalButtonView buttonView = categoryButtons.get(categoryIndex);
            if (buttonView != null) {
                buttonView.setItemTextColor(btnIndex, color);
            }
        }
    }

    /**
     * Appends one title and one button row to the container and styles them from dimension and
     * color resources. It then records every question id of the category in questionPositions and
     * the row in categoryButtons under index.
     */
    private void addCategory(final int index, int start, final QuestionCategoryInfo data) {
        TextView tvTitle = new TextView(getContext());
        final HorizontalButtonView hbvBtns = new HorizontalButtonView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(AppResources.dimen.question_navigator_title_height));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(tvTitle, lp);
        LinearLayout.LayoutParams hbvBtnsLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(hbvBtns, hbvBtnsLp);

        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(AppResources.dimen.font_20));
        tvTitle.setTextColor(getResources().getColor(AppResources.color.color_333333));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Html.fromHtml strips markup from the title, and the plain text is trimmed before a
        // format string resource combines it with the question count.
        String title = Html.fromHtml(data.getTitle()).toString().trim();
        tvTitle.setText(getResources().getString(
                AppResources.string.str_splice_question_name_num, title, data.getQuestion_identities().size()));

        int btnsViewPaddingHol = getResources().getDimensionPixelOffset(
                AppResources.dimen.question_navigator_btns_view_padding_hol);
        int btnsViewPaddingVer = getResources().getDimensionPixelOffset(
                AppResources.dimen.question_navigator_btns_view_padding_ver);
        hbvBtns.setPadding(btnsViewPaddingHol, btnsViewPaddingVer,
                btnsViewPaddingHol, btnsViewPaddingVer);
        hbvBtns.setBackgroundResource(AppResources.color.color_white);
        hbvBtns.setDefaultButtonSpacing(getResources().getDimensionPixelOffset(
                AppResources.dimen.question_navigator_btns_spacing));
        hbvBtns.setDefaultTextSize(getResources().getDimensionPixelOffset(AppResources.dimen.font_34));
        hbvBtns.setDefaultButtonSize(getResources().getDimensionPixelOffset(
                AppResources.dimen.question_navigator_btn_size));

        // Custom defaults win over the resource fallbacks, but only for rows built after they were
        // set.
        hbvBtns.setDefaultBackground(defaultBackground != null ? defaultBackground
                : getResources().getDrawable(AppResources.drawable.question_btn_common_bg_selector));

        hbvBtns.setDefaultTextColor(defaultTextColors != null ? defaultTextColors
                : getResources().getColorStateList(AppResources.color.selector_question_btn_common_tc));
        // One button per question id, starting at the global offset so numbering continues across
        // categories.
        hbvBtns.addButtons(start, data.getQuestion_identities().size());

        // The question id is looked up from the button index at click time, and
        // buttonClickListener is read then too, so the listener may be set before or after
        // setData.
        hbvBtns.setButtonClickListener(new HorizontalButtonView.ButtonClickListener() {
            @Override
            public void onButtonClick(int btnIndex) {
                LogUtils.debug(TAG, "button clicked, question id=" + data.getQuestion_identities().get(btnIndex)
                        + "category index=" + index + ", btn index=" + btnIndex);
                if (buttonClickListener != null) {
                    buttonClickListener.onQuestionClick(data.getQuestion_identities().get(btnIndex));
                }
            }
        });

        // Button i of this row maps to "index:i"; a question id that repeats anywhere in the data
        // keeps only the position written last.
        for (int i = 0; i < data.getQuestion_identities().size(); i++) {
            String questionId = data.getQuestion_identities().get(i);
            questionPositions.put(questionId, "" + index + ":" + i);
        }

        categoryButtons.put(index, hbvBtns);
    }

    public QuestionButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    /**
     * Set the button click listener to handle click action.
     * @param buttonClickListener 题目按钮点击监听
     */
    public void setButtonClickListener(QuestionButtonClickListener buttonClickListener) {
        // With null, taps are only logged.
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Receives the question id of a tapped button.
     */
    public interface QuestionButtonClickListener {
        void onQuestionClick(String questionId);
    }
}
