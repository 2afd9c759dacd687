/*
 * Shows a chat item's time header and new-message marker, each toggled by whether the message has
 * the "time" or the "newMessageDivider" extra value. Both branches set visibility explicitly, so a
 * reused view is fully reset by each setData call.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageTimeView extends LinearLayout {

    private TextView timeText;
    private RelativeLayout newMessageDivider;

    public MessageTimeView(Context context) {
        super(context);
        initViews(context);
    }


    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_time, this, true);
        timeText = (TextView) findViewById(R.id.tvTime);
        newMessageDivider = (RelativeLayout) findViewById(R.id.rlNewMessageDivider);
    }


    public void setData(ISDPMessage pMessage) {
        if (MessageUtils.hasExtraValue(pMessage, "time")) {
            timeText.setVisibility(VISIBLE);
            // The code treats the upper 32 bits of getTime as seconds: for a value of (1000 << 32)
            // | 5, shifting right by 32 gives 1000 and multiplying by 1000 gives 1,000,000
            // milliseconds for formatTimeMillis.
            long time = pMessage.getTime();
            time = time >> 32;
            time = time * 1000;
            String timeStr = TimeUtils.formatTimeMillis(time, true);
            timeText.setText(timeStr);
        }else{
            timeText.setVisibility(GONE);
        }

        if (MessageUtils.hasExtraValue(pMessage, "newMessageDivider")) {
            newMessageDivider.setVisibility(VISIBLE);
        }else{
            newMessageDivider.setVisibility(GONE);
        }
    }
}
