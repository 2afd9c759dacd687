/*
 * Builds one answer-option row for a quiz: it inflates a layout, keeps references to its checkbox,
 * order letter, result mark and rich-text content, and routes taps on a dedicated click view.
 * Selection is stored in optionState and mirrored as the selected state of the child views. A tap
 * fires the checked-change listener, toggles the state, reports the new state to the owning
 * OptionItemGroup and finally calls the click listener. The builder applies settings in a fixed
 * order: setMode runs before setOptionItemViewId, so the order letter is written only once its
 * visibility is known.
 */
package com.nd.sdp.component.quiz.option;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.component.quiz.option.OptionResourceIds.LayoutIds;
import com.nd.sdp.component.quiz.option.OptionResourceIds.ViewIds;
import com.zen.android.rt.RichTextView;

/**
 * setEnabled is overridden to affect only the click view, so disabling the row stops taps without
 * changing the LinearLayout's own enabled state.
 */
public class OptionItemView extends LinearLayout implements View.OnClickListener {
    private View clickView;
    private CheckBox checkBox;
    private TextView orderText;
    private ImageView resultMark;
    private RichTextView contentText;

    /**
     * Boxed and null until setMode handles mode 1, 2 or 3; setOptionItemViewId treats null as hidden.
     */
    private Boolean orderVisible; // 序号是否显示
    /**
     * Stays -1 until setOptionItemViewId is called; onClick passes this value both to the checkbox
     * tag and to the group.
     */
    private int optionItemViewId = -1; // 用于判断点击哪个选项
    /**
     * Boxed and null until setOptionState runs; onClick treats null as unselected, getOptionState unboxes it.
     */
    private Boolean optionState; // 用于判断选项的选中状态
    private OnClickListener clickListener; // 记录itemView点击事件监听器
    private CompoundButton.OnCheckedChangeListener checkedChangeListener; // 记录选项状态变化事件监听器

    /**
     * Set only through the private builder constructor, so rows created with the public
     * constructors have no group to notify.
     */
    private OptionItemGroup group;

    /**
     * Fields left unset keep Java defaults: mode 0 leaves the order letter unset, and enabled
     * false makes the built row ignore taps.
     */
    static class OptionItemBuilder {
        Context context;
        OptionItemGroup group;
        int layoutId;
        int mode;
        int index;
        String content;
        boolean selected;
        boolean enabled;
        boolean remarkShown;
        OnClickListener clickListener;

        public OptionItemBuilder(Context context, OptionItemGroup group, int layoutId) {
            this.context = context;
            this.group = group;
            this.layoutId = layoutId;
        }

        /**
         * 设置选择模式
         */
        public OptionItemBuilder mode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * 一般为选项id，尽量小的非负数
         */
        public OptionItemBuilder index(int index) {
            this.index = index;
            return this;
        }

        /**
         * 设置选项显示内容
         */
        public OptionItemBuilder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置选项选中状态
         */
        public OptionItemBuilder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        /**
         * 设置选题是否有效
         */
        public OptionItemBuilder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * 设置显示选项标识
         */
        public OptionItemBuilder remarkShown(boolean remarkShown) {
            this.remarkShown = remarkShown;
            return this;
        }

        /**
         * 创建OptionItemView对象
         */
        public OptionItemView build() {
            OptionItemView item = new OptionItemView(context, group, layoutId);
            // Must precede setOptionItemViewId, because that method reads orderVisible, which
            // setMode assigns.
            item.setMode(mode);
            item.setOptionItemViewId(index);
            item.setOptionContent(content);
            // Runs before any click, so getOptionState on a built row never unboxes a null.
            item.setOptionState(selected);
            item.setEnabled(enabled);
            item.setOnClickListener(clickListener);
            item.setRemarkShow(remarkShown);
            return item;
        }
    }

    public OptionItemView(Context context) {
        super(context);
        initViews(context, LayoutIds.hy_opt_include_option_item);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, LayoutIds.hy_opt_include_option_item);
    }

    public OptionItemView(Context context, AttributeSet attrs, @LayoutRes int layoutId) {
        super(context, attrs);
        initViews(context, layoutId);
    }

    private OptionItemView(final Context context, OptionItemGroup group,@LayoutRes int layoutId) {
        super(context);
        this.group = group;
        initViews(context, layoutId);
    }

    /**
     * A layoutId of 0 falls back to the default layout; whichever layout is used must contain all
     * five view ids looked up below, and the click view is required because it is used right away.
     */
    private void initViews(Context context, int layoutId) {
        if (layoutId == 0) {
            layoutId = LayoutIds.hy_opt_include_option_item;
        }

        View contentView = LayoutInflater.from(context).inflate(layoutId, this);
        checkBox = (CheckBox) contentView.findViewById(ViewIds.cb_option_order);
        orderText = (TextView) contentView.findViewById(ViewIds.tv_option_order);
        resultMark = (ImageView) contentView.findViewById(ViewIds.iv_option_result_mark);
        contentText = (RichTextView) contentView.findViewById(ViewIds.tv_option_content);

        clickView = contentView.findViewById(ViewIds.view_item_click);
        clickView.setOnClickListener(this);
        // Returning false leaves the event unconsumed, so the click listener still fires. Only
        // ACTION_DOWN presses the children, MOVE keeps the current look, and UP, CANCEL and other
        // actions release them.
        clickView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setOptionItemViewPressed(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        setOptionItemViewPressed(false);
                }
                return false;
            }
        });

        // Goes through the overridden setEnabled, which is why clickView must already be assigned
        // at this point.
        setEnabled(true);
    }

    private void setOptionItemViewPressed(boolean pressed) {
        checkBox.setPressed(pressed);
        orderText.setPressed(pressed);
        contentText.setPressed(pressed);
    }

    @Override
    public void onClick(View v) {
        if (checkedChangeListener != null) {
            // The listener receives the shared checkbox tagged with this row's id and always the
            // value true, whatever the current selection is.
            checkBox.setTag(optionItemViewId);
            checkedChangeListener.onCheckedChanged(checkBox, true);
        }

        // A null state counts as unselected, so the first tap selects the row and each later tap
        // flips it.
        setOptionState(!Boolean.TRUE.equals(optionState));

        if (group != null) {
            // The group receives the state after the toggle.
            group.onOptionStateChanged(optionItemViewId, optionState);
        }

        if (clickListener != null)
            clickListener.onClick(this);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * 设置选项排序列表ID。
     * @param id 选项Item的ID
     */
    public void setOptionItemViewId(int id) {
        optionItemViewId = id;
        if (Boolean.TRUE.equals(orderVisible)) {
            // Maps the id to a letter counted from A: id 0 gives A and id 2 gives C. When
            // orderVisible is false or null the text is left unchanged.
            orderText.setText(String.valueOf((char) ('A' + id)));
        }
    }

    public int getOptionItemViewId() {
        return optionItemViewId;
    }

    /**
     * 设置选项状态。
     * @param state selected：为true 否则false
     */
    public void setOptionState(boolean state) {
        optionState = state;
        checkBox.setSelected(optionState);
        orderText.setSelected(optionState);
        contentText.setSelected(optionState);
    }

    public boolean getOptionState() {
        // Throws a NullPointerException if setOptionState has not yet run, because the field is a
        // boxed null until then.
        return optionState;
    }

    /**
     * 设置结果标识
     */
    public void setRemarkShow(boolean isShow) {
        resultMark.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置选项Item是否响应点击事件。
     * @param enabled true:响应点击事件 false:不响应点击事件
     */
    @Override
    public void setEnabled(boolean enabled) {
        clickView.setEnabled(enabled);
    }

    // 按模式决定是否显示序号以及复选框背景的level
    private void setMode(int mode) {
        // Modes other than 1, 2 and 3 change nothing, so both orderVisible and the checkbox
        // background level keep their previous values.
        switch (mode) {
            case 3:
                orderVisible = false;
                checkBox.getBackground().setLevel(1);
                break;
            case 1:
                orderVisible = true;
                checkBox.getBackground().setLevel(0);
                break;
            case 2:
                orderVisible = true;
                checkBox.getBackground().setLevel(2);
                break;
        }
    }

    public static boolean isSelectableMode(int mode) {
        // Only mode 2 counts as not selectable; any other value, including unknown modes, returns
        // true.
        return mode != 2;
    }

    private void setOptionContent(String content) {
        // The content is rendered as HTML by the rich text view rather than shown as plain text.
        contentText.setHtmlFromString(content);
    }
}
