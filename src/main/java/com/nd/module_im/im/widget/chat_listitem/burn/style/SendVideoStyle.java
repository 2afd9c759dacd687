/*
 * Video style for sent messages. The size and duration labels stay visible, the sent-side play and
 * failure icons are returned, and the icon and placeholder are offset by a left margin alone.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 视频样式
 */
public class SendVideoStyle implements VideoLayout {
    @Override
    public void styleImage(ImageView imageIv,RelativeLayout contentLn){

    }

    @Override
    public void styleSizeAndDuration(TextView sizeTv,TextView durationTv){
        // VISIBLE is set explicitly each time, rather than relying on the labels' earlier state.
        sizeTv.setVisibility(View.VISIBLE);
        durationTv.setVisibility(View.VISIBLE);
    }

    @Override
    public int getFailureIcon(){
        return R.drawable.chat_video_button_failure;
    }

    @Override
    public int getPlayIcon(){
        return R.drawable.chat_video_button_play;
    }

    @Override
    public RelativeLayout.LayoutParams createIconParams(Context context, @IdRes int layoutId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the left margin is non-zero, and no alignment rule is added.
        layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The placeholder gets the same left offset as the icon.
        layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return layoutParams;
    }
}
