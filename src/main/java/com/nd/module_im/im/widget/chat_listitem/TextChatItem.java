/*
 * Renders a text message bubble, using the sent or received layout chosen at construction, with
 * clickable and long-pressable links. ChatItemView handles the parts shared with other items
 * (binding, head long-press, the failed-state click, release), while TextContentPresenter loads
 * the message text and answers through setMessageSpan and setMessageText. setMessageSpan colours
 * and sizes the links with the skin colour and the text view's size before showing the span. Long
 * presses on the text travel through LinkLongClickMovementMethod to innerLongClickListener, which
 * forwards them to the listener given to setLongClickListener.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;
import com.nd.module_im.im.widget.chat_listitem.presenter.TextContentPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.sdp.android.common.res.skin.SkinResources;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文本类消息展示Item，主要处理聊天消息中的超链接文本
 */
@SuppressLint("ViewConstructor")
public class TextChatItem extends LinearLayout implements MultiLanguageTextPresenter.ContentView
                                                        , TextContentPresenter.TextContentView
                                                        ,MessageItemView {
    protected TextView messageTv;

    private ChatItemView itemPresenter;
    private TextContentPresenter contentBinder;
    private MultiLanguageTextPresenter longClickHelper;
    private View.OnLongClickListener longClickListener;
    /**
     * Plain text handed over by TextContentPresenter through setMessageText(String); it is only
     * read back by getTextContent and never shown directly.
     */
    private String textContent;
    private RelativeLayout contentLn;

    public TextChatItem(Context context, boolean isSend) {
        super(context);
        // Must run before initViews, which sets the failed-click listener on this presenter and
        // looks up views in the layout passed to it.
        itemPresenter = createItemPresenter(context, isSend);
        initViews();
        contentBinder = new TextContentPresenter(this, isSend);
        longClickHelper = new MultiLanguageTextPresenter(this);
    }


    /**
     * Called from the constructor, so an override runs before the overriding subclass's own field
     * initializers.
     */
    @NonNull
    public ChatItemView createItemPresenter(Context context, boolean isSend) {
        return new ChatItemView(context,
                isSend ? R.layout.im_chat_list_item_text_send :
                        R.layout.im_chat_list_item_text_receive
                , this);
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    public RelativeLayout getContentLn() {
        return contentLn;
    }

    private void initViews() {
        messageTv = (TextView) this.findViewById(R.id.tv_chatcontent_send);
        contentLn = (RelativeLayout) this.findViewById(R.id.contact_ln);

        // Wiring innerLongClickListener here lets a long press on the text reach the outer
        // long-click listener.
        LinkLongClickMovementMethod movementmethod = new LinkLongClickMovementMethod(innerLongClickListener);

        messageTv.setMovementMethod(movementmethod);
        itemPresenter.setFailedClickListener(new ItemClickListener());
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        itemPresenter.bind(message);
        // Keyed by the text view id so ItemClickListener can read back the bound message when the
        // failed state is tapped.
        setTag(R.id.tv_chatcontent_send, message);
        setMessageText(message);
    }



    protected void setMessageText(ISDPMessage message) {
        contentBinder.loadText(getContext(), message);
    }

    @Override
    public ISDPMessage getData() {
        return itemPresenter.getMessage();
    }


    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
        this.setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        itemPresenter.setHeadLongClickListener(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        itemPresenter.release();
        contentBinder.cancelLoad();
    }

    /** 重新点击，直接重发
     *
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ISDPMessage message = (ISDPMessage) getTag(R.id.tv_chatcontent_send);
            // Hands the message last bound in setData to the presenter's saveMessage.
            contentBinder.saveMessage(message);
        }
    }

    private OnLongClickListener innerLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                // Marks the pressed view with the "onLongClick" tag, then reports the whole item,
                // not the text view, to the outer listener.
                v.setTag("onLongClick");
                longClickListener.onLongClick(TextChatItem.this);
            }
            // Returns true even when no listener is set, so the long press always counts as
            // handled.
            return true;
        }
    };

    @Override
    public void setMessageSpan(SpannableString textSpan, @ColorRes int linkColor) {
        int colorInt = SkinResources.getColor(getContext(), linkColor);
        // Link decoration uses the text size in pixels, truncated to an int.
        CommonUtils.decorateLinks(getContext(), textSpan, (int)messageTv.getTextSize(), colorInt);
        setRealContent(textSpan);
    }

    @Override
    public void setMessageText(String text) {
        textContent = text;
    }


    public String getTextContent() {
        return textContent;
    }

    @Override
    public void setRealContent(CharSequence realContent) {
        // Null or empty content keeps the text already shown.
        if (!TextUtils.isEmpty(realContent)) {
            messageTv.setText(realContent);
        }
    }
}
