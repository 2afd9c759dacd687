/*
 * Long-press menu entry that copies the plain text of a text or rich-text message to the system
 * clipboard. accepts stores the message and offers the item only when MessageUtils.getPlainText
 * yields non-empty text. execute computes that text again from the stored message and sets it as
 * the primary clip. Instances compare equal by class.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 复制操作
 */
public class CopyItem implements ChatMenuItem {
    private ISDPMessage message;

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_copy);
    }

    @Override
    public void execute(Context context) {
        EventAspect.triggerEvent("IM_talk_news", "\u590d\u5236");
        // The clipboard service is fetched from the application context, and the clip carries the
        // label "chat".
        ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String clean = MessageUtils.getPlainText(this.message);
        ClipData clipData = ClipData.newPlainText("chat", clean);
        cm.setPrimaryClip(clipData);
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null || message.isBurn()) {
            return false;
        }

        boolean result = false;
        this.message = message;
        String contentType = message.getContentType();
        ContentType type = ContentType.getTypeByString(contentType);
        // An unknown content type string maps to null, which the switch below cannot take, so it
        // is handled first.
        if (type == null) {
            return result;
        }
        // 处理文本和富文本
        switch (type) {
            case TEXT:
            case RICH:
                // A text or rich message that reduces to empty plain text gets no copy item, since
                // there would be nothing to copy.
                String clean = MessageUtils.getPlainText(this.message);
                if (!TextUtils.isEmpty(clean)) {
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CopyItem)) {
            return super.equals(o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
