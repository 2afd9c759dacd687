/*
 * One row for a secondary article inside a multi-article message, showing its title and a square
 * thumbnail. The thumbnail is resized at inflation to a fixed share of the screen width, and
 * setData fills in the title and picture.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import nd.sdp.android.im.sdk.im.message.ArticleItem;

public class ChatListItemView_PspArticleItem extends RelativeLayout {

    private TextView titleView;
    private ImageView pictureView;

    public ChatListItemView_PspArticleItem(Context context) {
        super(context);
        initViews(context);
    }

    public ChatListItemView_PspArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        ThemeContextHelper.createThemedInflater(context, ResourceIds.StyleRes.im_chat_IMModuleTheme).inflate(ResourceIds.LayoutRes2.im_chat_list_item_psparticle_label, this);
        titleView = (TextView) findViewById(ResourceIds.IdRes2.tvSubTitle);
        pictureView = (ImageView) findViewById(ResourceIds.IdRes2.imgSubPic);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) pictureView.getLayoutParams();
        // The thumbnail width is 75/480 of the screen width, multiplied before dividing so integer
        // math keeps precision; a 1080 pixel wide screen gives 1080 * 75 / 480 = 168 pixels.
        layoutParams.width = DisplayUtils.getScreenWidth(context) * 75 / 480;
        // Height equals width so the thumbnail is always square.
        layoutParams.height = layoutParams.width;
        pictureView.setLayoutParams(layoutParams);
    }

    public void setData(ArticleItem info){
        titleView.setText(info.title);
        // Rows ask for the medium file size, smaller than the large size used for the main article
        // picture.
        OfficialAccountUtils.displayPictureFile(info.pictureFile, pictureView, ImContentSizes.MEDIUM_FILE_SIZE);
    }

}
