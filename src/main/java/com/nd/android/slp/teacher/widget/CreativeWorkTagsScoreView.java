/*
 * Builds an editable list of score rows, one per StandardScoreInfo, and keeps a shared map from
 * standard id to the score currently entered in each row. setScoreInfos inflates the rows. Each
 * row's EditText gets a ScoreInputFilter that blocks keystrokes taking the value past the
 * standard's maximum or beyond one decimal digit. It also gets a ScoreTextWatcher that parses the
 * text into the map and reports the new total to the ScoreChangeListener. setScoreInfosEditable
 * and updateScore find rows by their standard id tag, so the rows must be built before any score
 * is written into them.
 */
package com.nd.android.slp.teacher.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.TagCache;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.creativework.StandardScoreInfo;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreativeWorkTagsScoreView extends LinearLayout {
    private final int scale = 1;
    private final String logTag = CreativeWorkTagsScoreView.class.getSimpleName();
    /**
     * Maps each standard id to its current score and is written by bindScore and by the row
     * watchers. A row whose text doesn't parse has no entry here, so it adds nothing to
     * getTotalScore.
     */
    private Map<String, Float> scores;
    private List<StandardScoreInfo> standards;
    private ScoreChangeListener scoreChangeListener;

    public ScoreChangeListener getScoreChangeListener() {
        return scoreChangeListener;
    }

    public void setScoreChangeListener(ScoreChangeListener scoreChangeListener) {
        this.scoreChangeListener = scoreChangeListener;
    }

    public CreativeWorkTagsScoreView(Context context) {
        this(context, null);
    }

    public CreativeWorkTagsScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreativeWorkTagsScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scores = new HashMap<>();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CreativeWorkTagsScoreView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scores = new HashMap<>();
    }

    /**
     * Replaces all rows and clears the map before rebuilding, so ids from an earlier list don't
     * linger in the total. A null or empty list leaves the view with no rows.
     */
    public void setScoreInfos(List<StandardScoreInfo> standards) {
        this.standards = standards;
        removeAllViews();
        scores.clear();
        if (!CollectionUtils.isEmpty(standards)) {
            for (StandardScoreInfo standardScoreInfo : standards) {
                addScoreItem(standardScoreInfo);
            }
        }
    }

    public void addScoreItem(StandardScoreInfo standardScoreInfo) {
        if (standardScoreInfo == null) {
            LogUtils.error(logTag, "addItem failed, standardScoreInfo is null");
            return;
        }
        View item = View.inflate(getContext(), R.layout.item_creative_work_mark_score, null);
        item.setTag(standardScoreInfo.getStandard_id());//tag标识是哪个分项
        TextView tvTagsTitle = (TextView) item.findViewById(R.id.tv_tags_title);
        EditText etScore = (EditText) item.findViewById(R.id.et_score);
        // The maximum is the standard's own score, and 1 allows one digit after the decimal point.
        etScore.setFilters(new InputFilter[] { new ScoreInputFilter(standardScoreInfo.getScore(), 1) });
        etScore.addTextChangedListener(
                new ScoreTextWatcher(etScore, standardScoreInfo.getStandard_id(), standardScoreInfo.getScore()));
        tvTagsTitle.setText(TagCache.getInstance().buildScoreText(getContext(), standardScoreInfo));
        // Each row starts at 0. setText shows "0.0", which also fires the watcher added above: it
        // stores the parsed 0 again and notifies any listener that is already set.
        bindScore(etScore, standardScoreInfo.getStandard_id(), 0);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(item, lp);
    }

    /**
     * Zeroes every row first and applies the lock state to all of them, then overwrites only the
     * ids found in scoreInfos. Rows not listed keep 0 but still take canModifyScore.
     */
    public void setScoreInfosEditable(List<StandardScoreInfo> scoreInfos, boolean canModifyScore) {
        resetItems(canModifyScore);
        if (!CollectionUtils.isEmpty(scoreInfos)) {
            for (StandardScoreInfo scoreInfo : scoreInfos) {
                updateScore(scoreInfo, canModifyScore);
            }
        }
    }

    public void updateScore(StandardScoreInfo scoreInfo, boolean canModifyScore) {
        if (scoreInfo == null) {
            LogUtils.error(logTag, "updateScore failed, scoreInfo is null");
            return;
        }
        // Rows are matched against the tag set in addScoreItem using equals, so the id must match
        // exactly.
        View item = findViewWithTag(scoreInfo.getStandard_id());
        if (item == null) {
            LogUtils.error(logTag,
                    "updateScore failed, " + scoreInfo.getStandard_id() + " standard score item not exist!");
            return;
        }
        EditText etScore = (EditText) item.findViewById(R.id.et_score);
        bindScore(etScore, scoreInfo.getStandard_id(), scoreInfo.getScore());
        etScore.setEnabled(canModifyScore);
    }

    /**
     * The map is updated before setText. setText then triggers the row watcher, which parses the
     * shown text and stores it again.
     */
    private void bindScore(EditText etScore, String standardId, float score) {
        putScore(standardId, score);
        etScore.setText(String.valueOf(score));
    }

    private void putScore(String standardId, float score) {
        scores.put(standardId, score);
    }

    /**
     * Expects every child to be a row made by addScoreItem, with a String tag and an et_score
     * field; any other child would fail the cast or the lookup.
     */
    private void resetItems(boolean canModifyScore) {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            String standardId = (String) item.getTag();
            EditText etScore = (EditText) item.findViewById(R.id.et_score);
            bindScore(etScore, standardId, 0);
            etScore.setEnabled(canModifyScore);
        }
    }

    /**
     * Sums whatever the map holds; with no rows, or no parsable text, it returns 0.
     */
    public float getTotalScore() {
        float totalScore = 0f;
        for (float score : scores.values()) {
            totalScore += score;
        }
        return totalScore;
    }

    /**
     * Returns the live map rather than a copy, so later edits show through and changes made by the
     * caller affect getTotalScore.
     */
    public Map<String, Float> getScoreMap() {
        return scores;
    }

    public interface ScoreChangeListener {
        public void onScoreChanged(float totalScore);
    }

    /**
     * Rejects a keystroke by returning the replaced part of dest (empty for a plain insertion),
     * which leaves the field unchanged. Returning the typed characters accepts them.
     */
    public class ScoreInputFilter implements InputFilter {
        Pattern digitPattern = Pattern.compile("[0-9]*");
        private float maxScore;
        private int maxDigits;

        public ScoreInputFilter(float max, int digits) {
            maxScore = max;
            maxDigits = digits;
        }

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart,
                int dend) {
            String oldtext = dest.toString();
            System.out.println(oldtext);
            // 验证删除等按键
            CharSequence sequence = null;
            if (!"".equals(src.toString())) {
                Matcher m = digitPattern.matcher(src);
                // Once a point is present, only digits are let through; otherwise digits or a
                // single ".". For example, typing "." into "7.5" fails this test.
                if (oldtext.contains(".") ? m.matches() : m.matches() || src.equals(".")) {
                    // 输入后的数值不能超过 maxScore，有小数点则小数点后最多可以输入 maxDigits 位
                    String newtext = oldtext.substring(0, dstart) + src.subSequence(start, end)
                            + oldtext.substring(dend);
                    // A lone point has no value to compare, so typing "." into an empty field
                    // skips the range checks.
                    if (!newtext.equals(".")) {
                        float newValue = Float.parseFloat(newtext);
                        // Example with maxScore 10: the field holds "9" and "5" is typed at the
                        // end, giving "95", which is above 10, so it is refused.
                        if (newValue > maxScore) {
                            return dest.subSequence(dstart, dend); // 到最大就返回掉字符
                        }
                        // 等于最大值时不能再输入小数点
                        if (newValue == maxScore && src.toString().equals(".")) {
                            // Example with maxScore 10: "10" plus "." gives "10.", which parses to
                            // 10 and equals the maximum, so the point is refused.
                            return dest.subSequence(dstart, dend); // 到最大就返回掉字符
                        }
                    }
                    if (oldtext.contains(".")) {
                        int index = oldtext.indexOf(".");
                        // Counts the characters from the point up to the edit position. Example
                        // with maxDigits 1: the field holds "7.5" with the caret at the end, so
                        // dend 3 minus index 1 gives 2, and a second decimal digit is refused.
                        int len = dend - index;
                        if (len > maxDigits) {
                            return dest.subSequence(dstart, dend);
                        }
                    }
                    // The typed text replaces the selected range, or is inserted when dstart equals dend.
                    return sequence = src.subSequence(start, end);
                }
            }
            // Null accepts the change as proposed; an empty src, as on deletion, comes here.
            return sequence;
        }
    }

    /**
     * Turns each text change in one row into a map update and a total notification.
     */
    public class ScoreTextWatcher implements TextWatcher {
        private EditText editText;
        private String standardId;
        private float maxScore;
        private int start;
        private int end;

        public ScoreTextWatcher(EditText et, String standardId, float max) {
            this.editText = et;
            this.standardId = standardId;
            this.maxScore = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.debug(logTag, "s=" + s + ", start=" + start + ", before=" + before + ",count=" + count);
            this.start = start;
            this.end = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.error(logTag, "afterTextChanged s=" + s.toString());

            try {
                // Example with maxScore 10: text that parses to 12 is clamped and written back as
                // "10.0". That setText runs this method again, which stores 10.0 and notifies as
                // well.
                float score = Float.parseFloat(s.toString());

                if (score > maxScore) {
                    score = maxScore;
                    editText.setText(String.valueOf(score));
                }

                putScore(standardId, score);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Empty or unparsable text drops the row from the map, so the total ignores it
                // instead of counting a stale value.
                scores.remove(standardId);
            }

            // Fires after every change, including those caused by the clamp above and by
            // bindScore.
            if (scoreChangeListener != null) {
                scoreChangeListener.onScoreChanged(getTotalScore());
            }
        }
    }
}
