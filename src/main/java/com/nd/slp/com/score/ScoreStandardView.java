/*
 * Builds a scoring form for one question. For each scoring standard it adds a numbered title and a
 * radio group of score options, with a divider between standards. setQuestionItem rebuilds the
 * whole form and sets the working QuestionScore. Each later radio selection updates that record's
 * per-standard marks, total and status, then notifies the listener. Every radio button carries a
 * MarkScoreItem tag describing its option, which the selection handler copies into the record.
 */
package com.nd.slp.com.score;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.slp.com.score.bean.MarkScoreItem;
import com.nd.slp.com.score.bean.QuestionItem;
import com.nd.slp.com.score.bean.QuestionScore;
import com.nd.slp.com.score.bean.ScoreStandard;
import com.nd.slp.com.score.bean.ScoreStandardItem;

import java.util.ArrayList;
import java.util.List;

public class ScoreStandardView extends FrameLayout {

    private Context context;

    /**
     * Read while options are built: 1 leaves them clickable, 2 disables clicks, and 0 disables
     * clicks and hides the button drawable.
     */
    private int mode = 1;

    private OnScoreChangeListener listener;

    private LinearLayout container;

    private int choiceDrawableId;

    /**
     * This is the sum of each standard's highest option score; a selected sum equal to it decides
     * the status.
     */
    private float totalScore;

    /**
     * This is the working record that selections edit. It is the very object held in
     * markRemarkItemSource whenever one was given.
     */
    private QuestionScore markRemarkItem;

    /**
     * Saved marks used only to pre-check options while the form is built.
     */
    private QuestionScore markRemarkItemSource;

    private LayoutInflater inflater;

    private QuestionItem questionItem;

    public ScoreStandardView(Context context) {
        this(context, null);
    }

    public ScoreStandardView(Context context, AttributeSet attrs) {
        this(context, attrs, R2.AttrRes.scoreStandardViewStyle);
    }

    public ScoreStandardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R2.Styleable.ScoreStandardView, defStyle, 0);
        // The value is -1 when the attribute is unset; addStandardView applies the drawable only
        // for ids above zero.
        choiceDrawableId = a.getResourceId(R2.Styleable.ScoreStandardView_choiceDrawable, -1);
        this.context = getContext();
        inflater = LayoutInflater.from(this.context);
        a.recycle();
        // Must run before setQuestionItem, which fills the container found here.
        initView();
    }

    /**
     * 设置题目打分参数
     *
     * @param item                题目
     * @param markRemarkItemHis 老师已评论信息
     * @param displayMode          模式
     */
    public void setQuestionItem(QuestionItem item, QuestionScore markRemarkItemHis, int displayMode) {
        mode = displayMode;
        markRemarkItemSource = markRemarkItemHis;
        // Plain reference assignment, so a given history object is edited in place rather than
        // copied.
        markRemarkItem = markRemarkItemSource;
        questionItem = item;
        if (markRemarkItem == null) {
            markRemarkItem = new QuestionScore();
            markRemarkItem.setSqCode(item.getSqCode());
        }
        container.removeAllViews();
        List<ScoreStandard> items = item.getItems();
        if (items != null) {
            // calculateTotalScore recomputes the totalScore field from zero.
            totalScore = calculateTotalScore(items);
            int size = items.size();
            int i = 0;
            // Views are appended to the emptied container, so each call shows one full set.
            for (ScoreStandard standard : items) {
                addTitleView(i);
                // Ids for the standard at position i are title i+1 and radio group i+2, so the
                // first standard gets 1 and 2.
                addStandardView(standard, i + 2);
                // Dividers go only between standards, never after the last one.
                if (i < size - 1) {
                    addDivider();
                }
                i++;
            }
        }
    }

    private float calculateTotalScore(List<ScoreStandard> items) {
        totalScore = 0;
        for (ScoreStandard scoreStandard : items) {
            float maxScore = 0;
            // The highest option per standard is summed: options {0,1,2} and {0,3} give 2+3 = 5,
            // and a standard with no options adds 0.
            for (ScoreStandardItem scoreStandardItem : scoreStandard.getMarkItems()) {
                if (maxScore < scoreStandardItem.getScore()) {
                    maxScore = scoreStandardItem.getScore();
                }
            }
            totalScore += maxScore;
        }
        return totalScore;
    }

    private void initView() {
        inflate(context, R2.LayoutRes2.score_standard, this);
        container = (LinearLayout) findViewById(R2.IdRes2.ll_score_container);
    }

    private void addTitleView(final int i) {
        View view = inflater.inflate(R2.LayoutRes2.item_title, container);
        CircleNumberView circleNumberView = (CircleNumberView) view.findViewById(R2.IdRes2.cnv_title);
        // Inflating with the container as root returns the container, so the lookup searches every
        // title. Renumbering the id right away leaves only the newest view carrying cnv_title for
        // the next call.
        circleNumberView.setNumber(i + 1);
        circleNumberView.setId(i + 1);
    }

    private void addStandardView(ScoreStandard scoreStandard, int rid) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimenPixelSize = (int) getResources().getDimension(R2.DimenRes2.dp10);
        params.leftMargin = dimenPixelSize;

        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setId(rid);
        radioGroup.setLayoutParams(params);
        container.addView(radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId follows the rid*10+i button scheme, and the button's tag is the
                // MarkScoreItem template set below.
                View rbView = group.findViewById(checkedId);
                MarkScoreItem markScoreItem = (MarkScoreItem) rbView.getTag();
                List<MarkScoreItem> markItems = markRemarkItem.getItems();
                if (markItems == null) {
                    markItems = new ArrayList<MarkScoreItem>();
                    markRemarkItem.setItems(markItems);
                }
                // The record keeps one entry per standard: an earlier choice for this standard is
                // reused and overwritten, so changing options replaces the entry rather than
                // adding one.
                MarkScoreItem markRemarkSubItem = findExistedMark(markScoreItem);

                if (markRemarkSubItem == null) {
                    markRemarkSubItem = new MarkScoreItem();
                    markItems.add(markRemarkSubItem);
                }
                markRemarkSubItem.setMarkScore(markScoreItem.getMarkScore());
                markRemarkSubItem.setMarkIndex(markScoreItem.getMarkIndex());
                markRemarkSubItem.setStandardCode(markScoreItem.getStandardCode());

                float sumScore = sumScore(markItems);
                markRemarkItem.setScore(sumScore);
                final List<ScoreStandard> scoreStandards = questionItem.getItems();
                // Status is set only once every standard has an entry; until then it keeps its
                // previous value.
                if (scoreStandards.size() == markItems.size()) {
                    //全部标准已评分：满分为5，否则为7
                    if (markRemarkItem.getScore() == totalScore) {
                        markRemarkItem.setStatus(5);
                    } else {
                        markRemarkItem.setStatus(7);
                    }
                }
                if (listener != null) {
                    listener.onScoreChanged(sumScore, markScoreItem);
                }
            }
        });
        final List<ScoreStandardItem> scoreStandardItems = scoreStandard.getMarkItems();
        String standardCode = scoreStandard.getStandardCode();
        // Pre-selection reads the saved history, not the working record.
        int index = findCheckedIndex(standardCode, markRemarkItemSource);
        int i = 0;
        for (ScoreStandardItem scoreStandardItem : scoreStandardItems) {
            View view = inflater.inflate(R2.LayoutRes2.item_content, radioGroup);
            RadioButton radioButton = (RadioButton) view.findViewById(R2.IdRes2.radiobutton);
            // Uses the same find-then-rename step as addTitleView; buttons get rid*10+i, so group
            // 2 yields buttons 20, 21 and 22.
            radioButton.setId(rid * 10 + i);
            String scoreText = context.getResources().getString(R2.StringRes2.score_score);
            // The score_score format string is filled with the formatted score, the remark is
            // appended, and the result is parsed as HTML.
            String scoreRemark = String.format(scoreText, formatScore(scoreStandardItem.getScore())) + scoreStandardItem.getRemark();
            radioButton.setText(Html.fromHtml(scoreRemark));

            MarkScoreItem markRemarkSubItem = new MarkScoreItem();
            markRemarkSubItem.setStandardCode(standardCode);
            markRemarkSubItem.setMarkIndex(i);
            markRemarkSubItem.setMarkScore(scoreStandardItem.getScore());
            radioButton.setTag(markRemarkSubItem);
            if (choiceDrawableId > 0) {
                radioButton.setButtonDrawable(choiceDrawableId);
            }
            switch (mode) {
                case 1:
                    break;
                case 2:
                    radioButton.setClickable(false);
                    break;
                case 0:
                    radioButton.setClickable(false);
                    Drawable transparentDrawable = ContextCompat.getDrawable(context, android.R.color.transparent);
                    radioButton.setButtonDrawable(transparentDrawable);
                    break;
            }
            // The post-increment compares the current position before advancing, so an index of 1
            // checks the second button and -1 checks none. The group listener is already attached,
            // so restoring a saved choice also runs the selection handler.
            if (i++ == index) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * 寻找当前标准中选中的option对象
     *
     * @param currentStandardItem 当前标准的options
     * @return 返回存在的option对象
     */
    private MarkScoreItem findExistedMark(MarkScoreItem currentStandardItem) {
        MarkScoreItem markRemarkSubItemDest = null;
        List<MarkScoreItem> markRemarkSubItems = markRemarkItem.getItems();
        for (MarkScoreItem markRemarkSubItem : markRemarkSubItems) {
            // Matches on standard code alone and returns null when this standard has no entry yet.
            if (markRemarkSubItem.getStandardCode().equals(currentStandardItem.getStandardCode())) {
                markRemarkSubItemDest = markRemarkSubItem;
                break;
            }
        }
        return markRemarkSubItemDest;
    }

    private int findCheckedIndex(String standardCode, QuestionScore markRemarkItems) {
        int index = -1;
        if (markRemarkItems != null) {
            List<MarkScoreItem> items = markRemarkItems.getItems();
            if (items != null) {
                for (MarkScoreItem markRemarkSubItem : items) {
                    if (markRemarkSubItem != null) {
                        // The last matching entry wins; -1 comes back when nothing matches or no
                        // history exists.
                        if (standardCode.equals(markRemarkSubItem.getStandardCode())) {
                            index = markRemarkSubItem.getMarkIndex();
                        }
                    }
                }
            }
        }
        return index;
    }

    private void addDivider() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        // An empty TextView whose background draws the divider line.
        textView.setBackgroundResource(R2.DrawableRes2.shape_line);
        container.addView(textView);
    }

    /**
     * Returns the working record, which may be the history object passed to setQuestionItem.
     */
    public QuestionScore getMarkRemarkItem() {
        return markRemarkItem;
    }

    public void setOnItemChangeListener(OnScoreChangeListener listener) {
        this.listener = listener;
    }

    private float sumScore(List<MarkScoreItem> markRemarkSubItems) {
        float sum = 0;
        for (MarkScoreItem markRemarkSubItem : markRemarkSubItems) {
            sum += markRemarkSubItem.getMarkScore();
        }
        return sum;
    }

    private String formatScore(float scoreFloat) {
        int scoreInt = Math.round(scoreFloat);
        // Whole numbers drop the decimal part: 3.0 gives "3", while 2.5 stays "2.5".
        if ((scoreInt - scoreFloat) == 0) {
            return String.valueOf((int) scoreFloat);
        } else {
            return String.valueOf(scoreFloat);
        }
    }

    public void setChoiceDrawable(int rid) {
        // Affects only option buttons built by a later setQuestionItem.
        choiceDrawableId = rid;
    }
}
