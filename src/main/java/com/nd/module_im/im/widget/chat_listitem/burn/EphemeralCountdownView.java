/*
 * Builds and holds the two views of a burn-after-reading item: a styled countdown TextView that
 * starts hidden and a fire icon ImageView. The same instances are returned on every call. The
 * remaining time is kept only as the countdown's text, which getCountDown parses back into a
 * number.
 */
package com.nd.module_im.im.widget.chat_listitem.burn;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;

/**
 * 阅后即焚剩余显示时间View
 */

public class EphemeralCountdownView implements BurnViewProvider{

    private Context context;

    private TextView countdownText;//剩余时间显示的文本
    private ImageView burnIcon;//阅后图标显示图片

    public EphemeralCountdownView(Context context){
        this.context = context;

        countdownText = new TextView(context);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setBackgroundResource(ResourceIds.DrawableRes2.chat_ephemerality_dialog_file_schedule_bg_countdown);
        // getDimension already returns pixels, so the size is set in PX units and the density is
        // not applied twice.
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ResourceIds.ResDimen.im_chat_ephemerality_time_txt_size));
        countdownText.setTextColor(context.getResources().getColor(ResourceIds.ColorResources.im_chat_ephemerality_time_tip_txt_color));
        // Starts hidden until setCountDownViewVisib shows it.
        countdownText.setVisibility(View.GONE);

        burnIcon = new ImageView(context);
        burnIcon.setImageResource(ResourceIds.DrawableRes2.chat_ephemerality_dialog_file_schedule_fire);
    }

    @Override
    public ImageView getIconView() {
        return burnIcon;
    }

    @Override
    public TextView getCountDownView() {
        return countdownText;
    }

    @Override
    public int getCountDown() {
        // Text "5" gives 5; empty text or text that is not a number, such as "abc", leaves the
        // result at Integer.MAX_VALUE.
        String countDownText = countdownText.getText().toString();
        int countDown = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(countDownText)){
            try{
                countDown = Integer.parseInt(countDownText);
            }catch (NumberFormatException e){

            }

        }
        return countDown;
    }
}
