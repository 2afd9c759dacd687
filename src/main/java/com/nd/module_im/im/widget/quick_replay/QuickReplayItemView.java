/*
 * A quick reply list row that inflates its own child layout and shows or hides a checkbox and a
 * sort icon according to one of three display states. The popup sets its adapter to POP_STATE,
 * which hides both.
 */
package com.nd.module_im.im.widget.quick_replay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.sdp.android.common.res.ThemeContextHelper;

public class QuickReplayItemView extends RelativeLayout {


    private CheckBox checkBox;
    private TextView textView;
    private ImageView sortIcon;
    public QuickReplayItemView(Context context) {
        super(context);
        inflateViews(context);
    }

    public QuickReplayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public QuickReplayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the row's children
     * direct children of this view, so findViewById finds them.
     */
    private void inflateViews(Context context) {
        LayoutInflater inflater = ThemeContextHelper.createThemedInflater(context,ResourceIds.StyleRes.im_chat_IMModuleTheme);
        inflater.inflate(ResourceIds.LayoutRes2.im_chat_quick_reply_item_view, this, true);
        checkBox = (CheckBox) findViewById(ResourceIds.IdRes2.cb_quick_reply);
        textView = (TextView) findViewById(ResourceIds.IdRes2.tv_quick_reply);
        sortIcon = (ImageView) findViewById(ResourceIds.IdRes2.iv_sort_icon);
    }

    /**
     * A null reply leaves both the text and the current state unchanged.
     */
    public void setReply(String quickReply,ITEM_STATE item_state){
        if (quickReply != null){
            textView.setText(quickReply);
            setState(item_state);

        }
    }

    /**
     * A null state matches no branch and leaves both visibilities as they were.
     */
    public void setState(ITEM_STATE item_state){
        if(item_state == ITEM_STATE.EDIT_STATE){
            checkBox.setVisibility(View.VISIBLE);
            sortIcon.setVisibility(View.GONE);
        }else if(item_state == ITEM_STATE.NORMAL_STATE){
            checkBox.setVisibility(View.GONE);
            sortIcon.setVisibility(View.VISIBLE);
        }else if(item_state == ITEM_STATE.POP_STATE){
            checkBox.setVisibility(View.GONE);
            sortIcon.setVisibility(View.GONE);
        }
    }
    /**
     * The checked flag is set in every state, but the checkbox is only visible in EDIT_STATE.
     */
    public void setItemIsChecked(boolean isChecked){
        checkBox.setChecked(isChecked);
    }

    public enum ITEM_STATE{
        EDIT_STATE,//编辑状态，有CheckBox
        NORMAL_STATE,//普通状态，有排序图标
        POP_STATE//弹出框中无任何图标
    }
}
