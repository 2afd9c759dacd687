/*
 * Lets the user pick one of several font sizes on a seek bar whose range of 0 to MAX is split into
 * evenly spaced stops, one per item. Each stop has a label above it, and tick marks are drawn
 * behind the bar. setData builds the labels, the stop positions and the markers, and installs the
 * seek listener. While the thumb is dragged, the nearest stop is tracked; on release the bar snaps
 * to that stop and the matching item goes to the listener. setSelectedData moves the bar to an
 * item's stop by its value.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.FontStyleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段选择的 SeekBar，松手后停在最近的分段上
 */
public class SectionSeekBar extends LinearLayout {

    private Context context;
    /**
     * Items and stop positions share indexes: sectionPositions.get(i) is the progress value for
     * sections.get(i).
     */
    private ArrayList<FontItem> sections = new ArrayList<>();
    private ArrayList<Integer> sectionPositions = new ArrayList<>();
    /**
     * A progress value of the chosen stop, not an item index. onStopTrackingTouch maps it back
     * with indexOf.
     */
    private int selectedPosition = 0;

    private LinearLayout textContainer;
    private LinearLayout backgroundContainer;
    private SeekBar seekBar;
    private OnSelectedListener selectedListener;

    public SectionSeekBar(Context context) {
        super(context);
        init(context);
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.im_chat_section_seek_bar, this);
        textContainer = (LinearLayout) findViewById(R.id.ll_section_seekbar_text);
        backgroundContainer = (LinearLayout) findViewById(R.id.ll_section_seekbar_bg);
        seekBar = (SeekBar) findViewById(R.id.sb_section_seekbar);
    }

    public void setOnSelectedChangeListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setData(List<FontItem> data) {
        sections.clear();
        if (data != null) {
            sections.addAll(data);
        }

        textContainer.removeAllViews();
        int sectionCount = sections.size();
        // With fewer than two items, the labels are cleared but no stops, markers or listener are
        // set up.
        if (sectionCount >= 2) {
            seekBar.setMax(MAX);
            sectionPositions.clear();
            // With four items the gap is 1200 / 3 = 400, giving stops at 0, 400, 800 and 1200.
            int visibleGap = MAX / (sectionCount - 1);
            for (int i = 0; i < sectionCount; i++) {
                FontItem sect = sections.get(i);
                // A null item gets no label but still gets a stop, so indexes stay aligned with
                // sections.
                if (sect != null) {
                    TextView label = new TextView(context);
                    LinearLayout.LayoutParams params = (LayoutParams) label.getLayoutParams();
                    if (params == null) {
                        params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    }
                    params.weight = 1;

                    label.setLayoutParams(params);
                    label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    label.setText(sect.name);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            FontStyleHelper.getFontSizePixel(context, sect.value, R.styleable.FontSize_font_medium));

                    textContainer.setGravity(Gravity.BOTTOM);
                    textContainer.addView(label);
                    textContainer.setWeightSum(sectionCount);
                }

                // Integer division can leave the last stop short of the end. Eight items give a
                // gap of 171 and a last stop of 1197, so the last stop is set to MAX instead.
                if (i != (sectionCount - 1)) { // 如果是最后一个标签，则把最后一个标签放到最右端。。
                    sectionPositions.add(i, visibleGap * i);
                } else {
                    sectionPositions.add(i, MAX);
                }
            }

            // Measuring against a very large AT_MOST bound gives the labels' natural total width
            // with no parent limit.
            textContainer.measure(View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
            int labelWidth = textContainer.getMeasuredWidth();

            if (labelWidth != 0) {
                // The bar and the markers are inset on each side by one label's share of that
                // width. A width of zero leaves their padding unchanged.
                int padding = labelWidth / sectionCount;
                seekBar.setPadding(padding, 0, padding, 0);
                backgroundContainer.setPadding(padding, 0, padding, 0);
            }

            // Markers from an earlier setData are removed from the end backwards, so indexes stay
            // valid while deleting and only one marker view remains.
            for (int c = backgroundContainer.getChildCount() - 1; c >= 0; c--) {
                if (backgroundContainer.getChildAt(c) instanceof SectionMarkerView) {
                    backgroundContainer.removeViewAt(c);
                }
            }
            // The marker view is given the number of gaps, which is one less than the number of
            // items.
            backgroundContainer.addView(new SectionMarkerView(context, sectionCount - 1));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Picks the nearest stop. With stops 0, 400, 800 and 1200, a progress of
                        // 650 is 250 from 400 and 150 from 800, so 800 wins. A midpoint such as
                        // 600 goes to the upper stop. At the last index the first checks cut off
                        // get(i + 1), so it is never read past the end.
                        for (int i = 0; i < sectionPositions.size(); i++) {
                            if (i == 0 && progress <= sectionPositions.get(i)) {
                                selectedPosition = sectionPositions.get(i);
                            } else if (i == (sectionPositions.size() - 1) && progress >= sectionPositions.get(i)) {
                                selectedPosition = sectionPositions.get(i);
                            } else if (progress >= sectionPositions.get(i) && progress < sectionPositions.get(i + 1)) {
                                if ((progress - sectionPositions.get(i)) < (sectionPositions.get(i + 1) - progress)) {
                                    selectedPosition = sectionPositions.get(i);
                                } else {
                                    selectedPosition = sectionPositions.get(i + 1);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Snaps the thumb to the tracked stop on release, then reports the item whose
                    // index holds that stop.
                    seekBar.setProgress(selectedPosition);
                    if (selectedListener != null) {
                        int index = sectionPositions.indexOf(selectedPosition);
                        if (index >= 0 && index < sections.size()) {
                            selectedListener.onSelected(sections.get(index));
                        }
                    }
                }
            });
        }

    }

    public void setSelectedData(int value) {
        // If several items share the value, the last one wins. If none match, or no stops exist
        // yet, the bar is reset to the stop chosen before.
        for (int i = 0; i < sections.size(); i++) {
            FontItem sect = sections.get(i);
            if (sect != null && sect.value == value) {
                if (i >= 0 && i < sectionPositions.size()) {
                    selectedPosition = sectionPositions.get(i);
                }
            }
        }
        seekBar.setProgress(selectedPosition);
    }

    public void clearListener() {
        // setData builds its labels from context, so it must not run after this call.
        selectedListener = null;
        context = null;
    }

    /**
     * Draws a horizontal line through the middle with a vertical tick at each stop. Here
     * sectionCount is the number of gaps between stops.
     */
    public static class SectionMarkerView extends View {
        private int sectionCount;
        private Paint paint;

        public SectionMarkerView(Context context, int sectionCount) {
            super(context);
            this.sectionCount = sectionCount;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(this.getResources().getColor(R.color.im_chat_black));
            paint.setStrokeWidth(1.5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            // With a width of 600 and 3 gaps, ticks fall at x = 1, 201 and 401, plus a last tick
            // at 598. Each tick runs from a quarter to three quarters of the height. setData
            // always passes at least 1, so this never divides by zero.
            int sectionWidth = width / sectionCount;

            for (int i = 0; i < sectionCount; i++) {
                int x = sectionWidth * i + 1;
                canvas.drawLine(x, height * 3.0f / 4.0f, x, height / 4.0f, paint);
            }
            canvas.drawLine(width - 2.0f, height * 3.0f / 4.0f, width - 2.0f, height / 4.0f, paint);
            canvas.drawLine(0, height / 2.0f, width - 1, height / 2.0f, paint);
            canvas.restore();
        }
    }

    /**
     * name is the label text. value is both the font size key passed to FontStyleHelper and the
     * value matched by setSelectedData.
     */
    public static class FontItem {
        public String name;
        public int value;

        public FontItem(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Called on each thumb release with the item at the snapped stop.
     */
    public interface OnSelectedListener {
        void onSelected(FontItem item);
    }

    private static final int MAX = 1200;
}
