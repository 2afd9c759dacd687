/*
 * Shows a small square popup holding the delete icon beside an anchor view and reports taps
 * through a click listener. The popup is built lazily on the first showAtAnchor call, and that
 * build captures the current listener, so setClickListener must come first. dismiss does nothing
 * until a popup exists.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.DisplayUtils;

/**
 * 删除图标弹窗
 */

public class DeleteIconPopup {
    private Context context;
    private PopupWindow popupWindow;
    private View.OnClickListener clickListener;
    /**
     * Zero means not yet computed; getIconSize fills it with 20dp converted to pixels.
     */
    private int cachedIconSize = 0;

    public DeleteIconPopup(Context context){
        this.context = context;
    }

    public int getIconSize(){
        if(cachedIconSize == 0){
            cachedIconSize = DisplayUtils.dipToPx(context, 20.0F);
        }
        return cachedIconSize;
    }

    public void showAtAnchor(View anchorView){
        if(popupWindow == null){
            createPopup();
        }
        try {
            // showAsDropDown places the popup below the anchor, so a y offset of minus the height
            // plus 6 lifts it to 6 px below the anchor's top; e.g. a 100 px anchor and a 40 px
            // icon give offsets (47, -94).
            popupWindow.showAsDropDown(anchorView, getIconSize()+7,  - anchorView.getHeight()+6);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void createPopup(){
        TextView tv = new TextView(context);
        tv.setBackgroundResource(ResourceIds.DrawableRes2.im_psp_psp_del_icon);
        tv.setOnClickListener(clickListener);
        int tvWidth = DisplayUtils.dipToPx(context, 20.0F);
        popupWindow = new PopupWindow(tv, tvWidth, tvWidth);
        // A non-null background lets the outside-touchable popup close on touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void dismiss(){
        if(popupWindow != null){
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(View.OnClickListener listener){
        this.clickListener = listener;
    }
}
