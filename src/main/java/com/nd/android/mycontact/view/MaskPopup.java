/*
 * Shows a full-size popup whose only content is a single colored view, anchored below a given
 * view, to dim the screen under it. Callers construct it, may attach a click listener to the
 * masked area, then call showBelow and later dismiss. isShowing reports the popup's own state.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.mycontact.ResourceIds;

/**
 * 遮照蒙版
 * 使用方式：
 * MaskPopup mask = new MaskPopup(context);
 * mask.showBelow(actionBar, height);
 * mask.dismiss();
 */
public class MaskPopup {
    private Context context;
    private PopupWindow popup = null;

    private View contentView;


    public MaskPopup(Context context) {
        this.context = context;
        popup = new PopupWindow(this.context);
        contentView = new View(context);
        contentView.setBackgroundColor(0x8A000000);
        // Both dimensions are MATCH_PARENT, so the colored view fills everything the popup window
        // is given below the anchor.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setAnimationStyle(ResourceIds.style.popwin_anim_style);
        popup.setOutsideTouchable(false);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }


    public void showBelow(View v, int yOffset) {
    	// The popup's top-left corner sits at the anchor's bottom-left, with no horizontal shift
    	// and moved down by yOffset pixels.
    	popup.showAsDropDown(v, 0, yOffset);
    }



    public void dismiss() {
    	popup.dismiss();
    }


    public void setMaskClickListener(View.OnClickListener l) {
        // The plain View is neither clickable nor focusable by default, so both flags are set here
        // for taps on the mask to reach the listener.
        contentView.setFocusable(true);
        contentView.setClickable(true);
    	contentView.setOnClickListener(l);
    }


    public boolean isShowing() {
    	return popup.isShowing();
    }
}
