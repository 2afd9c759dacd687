/*
 * Builds one option row for each entry of an OptionState and keeps the exclusive modes exclusive.
 * When a row is checked, onOptionStateChanged unchecks every other row, except in mode 2, where
 * several rows may stay checked.
 */
package com.nd.sdp.component.quiz.option;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.component.quiz.option.state.OptionState;

/**
 * 选项组：按 OptionState 为每个选项建一个 OptionItemView（序号、内容、选中和标记状态）。
 * 单选（模式 1）和判断（模式 3）时选中一项会取消其他项。
 */
public class OptionItemGroup extends LinearLayout {

    private OptionState optionState;

    public OptionItemGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public OptionItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the rows from scratch. The checked, marked and content arrays are read at the same
     * index, so each must hold at least getCount() entries.
     */
    public void setOptionState(OptionState state) {
        optionState = state;
        removeAllViews();
        boolean[] checked = state.getChecked();
        boolean[] marked = state.getMarked();
        String[] contents = state.getContents();
        for (int i = 0; i < state.getCount(); i++) {
            addView(new OptionItemView.OptionItemBuilder(getContext(), this, 0)
                    .mode(state.getMode())
                    .index(i)
                    .content(contents[i])
                    .selected(checked[i])
                    .enabled(state.isEnabled())
                    .remarkShown(marked[i])
                    .build());
        }
    }

    /**
     * Only a check triggers clearing; an uncheck does nothing. Before setOptionState has run,
     * optionState is null and the call is ignored.
     */
    void onOptionStateChanged(int optionId, boolean selected) {
        if (!selected || optionState == null || optionState.getMode() == 2) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be an OptionItemView, which holds as long as only setOptionState
            // adds views.
            OptionItemView item = (OptionItemView) getChildAt(i);
            // Rows are matched by their own id, so the row that was just checked keeps its state.
            if (item.getOptionItemViewId() != optionId) {
                item.setOptionState(false);
            }
        }
    }
}
