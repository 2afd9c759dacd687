/*
 * Shows either a plain divider line or a labeled time divider above a chat item, depending on
 * whether the message carries a "timeDivider" extra value. setData resets both views on every
 * call, so a reused item never keeps the previous message's divider.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageTimeDivider extends LinearLayout {
    private TextView timeText;
    private RelativeLayout dividerLayout;
    private View dividerLine;

    public MessageTimeDivider(Context context) {
        super(context);
        initViews(context);
    }

    public MessageTimeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MessageTimeDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_time_divider, this, true);
        timeText = (TextView) findViewById(R.id.tvTimeDivider);
        dividerLayout = (RelativeLayout) findViewById(R.id.rlDivider);
        dividerLine = findViewById(R.id.vDivider);
    }

    public void setData(ISDPMessage pMessage) {
        // Defaults come first: the line is shown and the labeled block hidden; the extra-value
        // check below then swaps them.
        dividerLine.setVisibility(VISIBLE);
        dividerLayout.setVisibility(GONE);

        if(MessageUtils.hasExtraValue(pMessage, "timeDivider")){
            dividerLayout.setVisibility(VISIBLE);
            dividerLine.setVisibility(GONE);

            // The label is the extra value's text as stored on the message, with no formatting
            // here.
            timeText.setText(pMessage.getExtraValue("timeDivider"));
        }
    }
}
