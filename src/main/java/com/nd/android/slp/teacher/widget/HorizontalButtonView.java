/*
 * Shows a horizontally scrolling row of square buttons inside one LinearLayout container and
 * reports clicks by each button's position. Button size, text size, spacing, background and text
 * colour come from XML attributes, falling back to defaults built from dp and sp values. The
 * setters change those values only for buttons created afterwards. addButtons rebuilds the row as
 * numbered buttons and addButton appends one. The buttons list follows the container's order, so a
 * clicked view's list index is the index passed to ButtonClickListener and used by the per-item
 * setters.
 */
package com.nd.android.slp.teacher.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nd.android.slp.teacher.util.DensityUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalButtonView extends HorizontalScrollView {

    private final int defaultButtonSize;
    private final int defaultTextSize;
    private final int defaultSpacing;
    private final Drawable defaultBackground;
    private final ColorStateList defaultTextColors;

    /**
     * Current values read by createButton; the sizes and the spacing are in pixels.
     */
    private int buttonSize;
    private float textSize;
    private int buttonSpacing;
    private Drawable background;
    private ColorStateList textColor;
    private List<Button> buttons = new ArrayList<>();
    private Context context;
    private LinearLayout container;

    public HorizontalButtonView(Context context) {
        this(context, null);
    }

    public HorizontalButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    @SuppressWarnings("deprecation")
    public HorizontalButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults are converted to pixels here because readAttributes uses the raw attribute
        // integers as pixel values.
        defaultButtonSize = DensityUtils.dp2px(context, 60.0F);
        defaultTextSize = DensityUtils.sp2px(context, 35.0F);
        defaultSpacing = DensityUtils.dp2px(context, 15.0F);
        defaultBackground = context.getResources().getDrawable(R.drawable.question_btn_common_bg_selector);
        defaultTextColors = context.getResources().getColorStateList(R.color.selector_question_btn_common_tc);
        this.context = context;
        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.HorizontalButtonView, defStyleAttr, 0);
        readAttributes(attributes);
        attributes.recycle();
        this.container = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container, lp);
        // Stretches the wrap-content container to the viewport width when the buttons are
        // narrower, so CENTER gravity centres them; a wider row scrolls instead.
        setFillViewport(true);
    }

    private void readAttributes(TypedArray attributes) {
        buttonSize = attributes.getInteger(R.styleable.HorizontalButtonView_button_size, defaultButtonSize);
        textSize = attributes.getInteger(R.styleable.HorizontalButtonView_button_text_size, defaultTextSize);
        buttonSpacing = attributes.getInteger(R.styleable.HorizontalButtonView_button_spacing, defaultSpacing);
        this.background = attributes.getDrawable(R.styleable.HorizontalButtonView_button_background);
        if (this.background == null) {
            this.background = defaultBackground;
        }
        this.textColor = attributes.getColorStateList(R.styleable.HorizontalButtonView_button_text_color);
        if (this.textColor == null) {
            this.textColor = defaultTextColors;
        }
    }

    /**
     * Example: start 0 and num 3 clear the row and add buttons titled "1", "2" and "3"; start 5
     * and num 2 give "6" and "7". A num below 1 is logged and leaves the current buttons in place.
     */
    public void addButtons(int start, int num) {
        if (num <= 0) {
            Log.e("" + this, "init failed! num can not less than 0");
            return;
        }
        container.removeAllViews();
        buttons.clear();
        // Each button gets a fresh Drawable from the shared constant state, because one Drawable
        // instance can't hold separate pressed or selected states for several views.
        for (int i = start; i < num + start; i++) {
            //根据num的值创建Button实例
            addButton(String.valueOf(i + 1), background.getConstantState().newDrawable());
        }
    }

    public void addButton(String title, Drawable background){
        // Only the first child gets no left margin, so the spacing falls between buttons and not
        // before the first one.
        Button btn = createButton(title, background, container.getChildCount() == 0 ? 0 : buttonSpacing);
        container.addView(btn);
        buttons.add(btn);
    }

    /**
     * Like the other default setters, this affects only buttons created after the call; existing
     * buttons keep their size.
     */
    public void setDefaultButtonSize(int defaultButtonSize) {
        this.buttonSize = defaultButtonSize;
    }

    public void setDefaultTextSize(int defaultTextSize) {
        this.textSize = defaultTextSize;
    }

    public void setDefaultButtonSpacing(int spacing) {
        this.buttonSpacing = spacing;
    }

    /**
     * Read only by addButtons, which copies it for each button; addButton uses the drawable passed
     * to it.
     */
    public void setDefaultBackground(Drawable defaultBackground) {
        this.background = defaultBackground;
    }

    public void setItemBackgroundRes(int index, int backgroundResId) {
        setItemBackground(index, context.getResources().getDrawable(backgroundResId));
    }

    /**
     * An index outside the list is logged with an exception for the stack trace and otherwise
     * ignored; nothing is thrown.
     */
    public void setItemBackground(int index, Drawable background) {
        if (index < 0 || index >= buttons.size()) {
            Log.w("" + this, "setItemBackground index " + index + " size " + buttons.size(),
                    new IndexOutOfBoundsException());
            return;
        }
        Button button = buttons.get(index);
        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(background);
        } else {
            button.setBackgroundDrawable(background);
        }
    }

    private View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list position is the button's index, in the order the buttons were added; views
            // not in the list are ignored.
            int index = buttons.indexOf(v);
            if (index != -1) {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(index);
                } else {
                    Log.e(this + "", "not found button that clicked in list.");
                }
            }
        }
    };

    private ButtonClickListener buttonClickListener;

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Wraps a single colour in a state list, so every state shows that colour.
     */
    public void setDefaultTextColor(@ColorInt int defaultColor) {
        setDefaultTextColor(ColorStateList.valueOf(defaultColor));
    }

    public void setDefaultTextColor(ColorStateList defaultColors) {
        this.textColor = defaultColors;
    }

    public void setItemTextColor(int index, @ColorInt int color) {
        setItemTextColor(index, ColorStateList.valueOf(color));
    }

    public void setItemTextColor(int index, ColorStateList colors) {
        if (index < 0 || index >= buttons.size()) {
            Log.w("" + this, "setButtonTextColor index " + index + " size " + buttons.size(),
                    new IndexOutOfBoundsException());
            return;
        }
        Button button = buttons.get(index);
        button.setTextColor(colors);
    }

    /**
     * Builds one square button buttonSize pixels wide and high, with its text sized in pixels, and
     * wires it to the shared click handler.
     */
    private Button createButton(String title, Drawable background, int spacing) {
        Button button = new Button(this.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        lp.setMargins(spacing, 0, 0, 0);
        button.setLayoutParams(lp);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this.clickHandler);
        button.setTextColor(this.textColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(background);
        } else {
            button.setBackgroundDrawable(background);
        }
        return button;
    }

    public interface ButtonClickListener {

        void onButtonClick(int index);

    }

}
