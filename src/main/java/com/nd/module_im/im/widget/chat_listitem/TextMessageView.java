/*
 * A text chat item that renders rich, multi-language message text. setMessageText hands the
 * message to RichItemPresenter, which was built with this view as its RichItemView. setMessage
 * passes the span, together with the bound message, to MultiLanguageTextPresenter, whose content
 * view this is and which can replace the shown text through setRealContent. The Drawable callback
 * methods let animated drawables inside the text redraw and schedule their frames on messageTv.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.lib.GifUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;
import com.nd.module_im.im.widget.chat_listitem.presenter.RichItemPresenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@SuppressLint("ViewConstructor")
public class TextMessageView extends TextChatItem implements MultiLanguageTextPresenter.ContentView, RichItemPresenter.RichItemView {

    private MultiLanguageTextPresenter spanPresenter;
    private RichItemPresenter textPresenter;

    public TextMessageView(Context context, boolean isSelf) {
        super(context, isSelf);
        // messageTv comes from TextChatItem, so it exists once super returns.
        initViews();
        textPresenter = new RichItemPresenter(getContext(), this, isSelf);
        spanPresenter = new MultiLanguageTextPresenter(this);
    }

    private void initViews() {
        // Adds 5 dp of extra line spacing with a multiplier of 1.0; at a density of 2.0 that is 10
        // px.
        int lineSpacing = GifUtils.dip2px(getContext(), 5.0F);
        messageTv.setLineSpacing(lineSpacing, 1.0f);
    }

    @Override
    protected void setMessageText(ISDPMessage msg) {
        textPresenter.renderMessage(msg);
    }

    @Override
    public void setMessage(Spanned span) {
        spanPresenter.bindContent(getData(), span);
    }

    @Override
    public void applyLinkColor(Spanned span, @ColorInt int color) {
        // The cast requires the span to be a Spannable, so link decoration can modify it in place
        // using the current text size.
        CommonUtils.decorateLinks(getContext(), (Spannable) span, (int) messageTv.getTextSize(), color);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Redraws only while the text is visible.
        if (messageTv.getVisibility() == VISIBLE) {
            messageTv.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
        // Drawables give an absolute uptime, but postDelayed needs a delay; a frame due at 1100 ms
        // with the clock at 1000 ms is posted 100 ms later.
        messageTv.postDelayed(runnable, l - SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        messageTv.removeCallbacks(runnable);
    }

    @Override
    public CharSequence getMessageText() {
        return messageTv.getText();
    }

    @Override
    public void setRealContent(CharSequence plainText) {
        // Null or empty text leaves the current content unchanged.
        if (TextUtils.isEmpty(plainText)) {
            return;
        }
        messageTv.setText(plainText);
    }
}
