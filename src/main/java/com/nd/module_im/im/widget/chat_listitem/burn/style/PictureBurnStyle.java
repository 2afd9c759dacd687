/*
 * Picture style in the theme's main colour. styleImage overlays the themed receive-bubble mask and
 * sizes the image to the mask drawable. styleContainer adds a centred block with a play icon and a
 * "click to view" text. The icon and placeholder params align to the right edge of a reference
 * view.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeMenuUtils;

/**
 * 主色样式的实现
 */
public class PictureBurnStyle implements PictureLayout {
    /**
     * Used to resolve the theme attribute and to read dimensions, colours and strings.
     */
    private Context context;

    public PictureBurnStyle(Context context){
        this.context = context;
    }

    @Override
    public void styleImage(ImageView imageView){
        //在接收图片上面添加聊天框效果
        if (imageView instanceof MaskShapImageView) {
            // Only MaskShapImageView gets the bubble-shaped mask. Other image views still receive
            // the mask drawable and the resizing below.
            MaskShapImageView imageIv1 = (MaskShapImageView) imageView;
            // Resolves the theme attribute to a resource id, so the mask follows the current
            // theme.
            imageIv1.setMaskImageResource(ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_item_receive_pic_selector));
            //加上蒙版
            imageIv1.setShowMask(true);
            //显示形状
            imageIv1.setShowShap(true);
        }
        final Resources res = imageView.getResources();
        Drawable maskDrawable = res.getDrawable(R.drawable.im_chat_dialog_pic_mask);
        // The mask drawable replaces whatever image the view held.
        imageView.setImageDrawable(maskDrawable);
        // Requires the image view to already have RelativeLayout.LayoutParams; the cast fails
        // otherwise.
        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The view takes the drawable's intrinsic pixel size, so the image matches the mask's
        // dimensions exactly.
        imageLp.width = maskDrawable.getIntrinsicWidth();
        imageLp.height = maskDrawable.getIntrinsicHeight();
        imageView.setLayoutParams(imageLp);
    }

    @Override
    public void styleContainer(RelativeLayout contentLn){
        // The same spacing is used for the block's top margin and for the gap between the icon and
        // the text.
        int space = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_video_override_view_margin);

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The block is centred in the container and then pushed down by the top margin.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.topMargin = space;
        contentView.setLayoutParams(lp);
        // Each call appends another block, and nothing removes an earlier one.
        contentLn.addView(contentView);

        ImageView downloadImageView = new ImageView(context);
        downloadImageView.setImageResource(R.drawable.chat_dialog_picture_button_other_play);
        contentView.addView(downloadImageView);
        TextView downloadTv = new TextView(context);
        downloadTv.setText(R.string.im_chat_burn_message_click_to_view);
        downloadTv.setTextColor(context.getResources().getColor(R.color.im_chat_video_tip_color_burn));
        LinearLayout.LayoutParams downloadTvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadTvLp.topMargin = space;
        downloadTv.setLayoutParams(downloadTvLp);
        contentView.addView(downloadTv);
    }

    @Override
    public RelativeLayout.LayoutParams createIconParams(@IdRes int layoutId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon's right edge lines up with the right edge of the view with id layoutId, and is
        // pulled inward by the right margin.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(@IdRes int layoutId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return layoutParams;
    }
}
