/*
 * Video style for received messages. The thumbnail gets the themed receive-bubble mask, and the
 * container is sized to the mask drawable. Size and duration labels are hidden, received-side play
 * and failure icons are returned, and the icon and placeholder align to a reference view's right
 * edge.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeMenuUtils;

/**
 * 主色视频样式
 */
public class ReceiveVideoStyle implements VideoLayout {
    @Override
    public void styleImage(ImageView imageIv,RelativeLayout contentLn){
        if (imageIv instanceof MaskShapImageView) {
            MaskShapImageView imageIv1 = (MaskShapImageView) imageIv;
            imageIv1.setMaskImageResource(ThemeMenuUtils.resolveThemeAttr(imageIv.getContext(), R.attr.im_chat_item_receive_pic_selector));
            //加上蒙版
            imageIv1.setShowMask(true);
            //显示形状
            imageIv1.setShowShap(true);
        }

        final Resources res = imageIv.getResources();
        Drawable maskDrawable = res.getDrawable(R.drawable.im_chat_dialog_pic_mask);
        imageIv.setImageDrawable(maskDrawable);
        // Uses plain ViewGroup.LayoutParams, so no cast is needed; the container must already have
        // params.
        LayoutParams imageLp = contentLn.getLayoutParams();
        imageLp.width = maskDrawable.getIntrinsicWidth();
        imageLp.height = maskDrawable.getIntrinsicHeight();
        contentLn.setLayoutParams(imageLp);
    }

    @Override
    public void styleSizeAndDuration(TextView sizeTv,TextView durationTv){
        // GONE removes both labels from the layout instead of leaving blank space.
        sizeTv.setVisibility(View.GONE);
        durationTv.setVisibility(View.GONE);
    }

    @Override
    public int getFailureIcon(){
        return R.drawable.chat_dialog_video_button_other_failure;
    }

    @Override
    public int getPlayIcon(){
        return R.drawable.chat_dialog_video_button_other_play;
    }

    @Override
    public RelativeLayout.LayoutParams createIconParams(Context context, int layoutId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon's right edge matches the view with id layoutId, minus the right margin.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return layoutParams;
    }
}
