/*
 * Lays out a row of labels, each a TextView showing an IndicatorInfo title with its drawable on
 * the left. A text size or colour of -1 means the dimen and colour resources are used instead.
 * Every label after the first is spaced from the one before it.
 */
package com.nd.android.slp.teacher.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.R;

public class QuestionNavigatorIndicator extends LinearLayout {

    private final String simpleName = this.getClass().getSimpleName();

    public QuestionNavigatorIndicator(Context context) {
        this(context, null);
    }

    public QuestionNavigatorIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionNavigatorIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuestionNavigatorIndicator(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Adds labels in array order after any that already exist; nothing is added when
     * CollectionUtils reports the array empty.
     */
    public void addIndicators(IndicatorInfo[] indicatorInfos) {
        if (!CollectionUtils.isEmpty(indicatorInfos)) {
            for (IndicatorInfo indicatorInfo : indicatorInfos) {
                addIndicator(indicatorInfo);
            }
        }
    }

    public void addIndicator(IndicatorInfo indicatorInfo) {
        if (indicatorInfo == null) {
            // A null entry is logged with a NullPointerException for the stack trace and skipped,
            // so later entries passed to addIndicators are still added.
            Log.e(simpleName, "IndicatorInfo can not be null!", new NullPointerException());
            return;
        }
        int textSize;
        // -1 marks an unset size; both the resource value and an explicit value are used as
        // pixels.
        if (indicatorInfo.textSize == -1) {
            textSize = getResources().getDimensionPixelOffset(R.dimen.font_18);
        } else {
            textSize = indicatorInfo.textSize;
        }
        int textColor;
        if (indicatorInfo.textColor == -1) {
            textColor = getResources().getColor(R.color.color_999999);
        } else {
            textColor = indicatorInfo.textColor;
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText(indicatorInfo.getTitle());
        textView.setCompoundDrawablePadding(getResources()
                .getDimensionPixelOffset(R.dimen.question_indicator_view_drawable_padding));
        // setCompoundDrawables draws the drawable at its own bounds, so the drawable needs its
        // bounds set beforehand to be visible.
        textView.setCompoundDrawables(indicatorInfo.drawable, null, null, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The first label has no start margin, so the spacing only falls between labels.
        lp.setMarginStart(getChildCount() == 0 ? 0 : getResources()
                .getDimensionPixelOffset(R.dimen.question_indicator_view_spacing));
        addView(textView, lp);
    }

    /**
     * Holds one label's title and drawable. textSize and textColor start at -1, which makes
     * addIndicator use the resource defaults.
     */
    public static class IndicatorInfo {

        private int textSize = -1;
        private int textColor = -1;
        private String title;
        private Drawable drawable;

        public IndicatorInfo(String title, Drawable indicatorDrawable) {
            this.title = title;
            this.drawable = indicatorDrawable;
        }

        public String getTitle() {
            return title;
        }
    }

}
