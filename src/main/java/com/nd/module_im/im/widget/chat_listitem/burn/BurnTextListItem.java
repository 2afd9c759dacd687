/*
 * Wraps a text chat message with a burn tip view that stands in for the message text. showBurnIcon
 * shows the tip and hides the text, and showCountDown does the reverse. The VideoBurnPresenter
 * built with this item supplies the tip's click listener on each setData. The tip, the burn icon
 * and the countdown label all go into the text item's content container, laid out by a
 * BurnTipLayout chosen from message direction.
 */
package com.nd.module_im.im.widget.chat_listitem.burn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.TextChatItem;
import com.nd.module_im.im.widget.chat_listitem.burn.presenter.VideoBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn.style.BurnTipLayout;
import com.nd.module_im.im.widget.chat_listitem.burn.style.ReceiveBurnTipStyle;
import com.nd.module_im.im.widget.chat_listitem.burn.style.SendBurnTipStyle;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚文本类ChatListItem
 * 需设置长按监听事件setLongClickListener
 */
public class BurnTextListItem extends RelativeLayout implements VideoBurnPresenter.VideoBurnView, MessageItemView {
    private BurnTipLayout layoutHelper;
    private BurnViewProvider burnViews;
    private TextChatItem chatItem;
    private TextView burnTipView;
    private VideoBurnPresenter presenter;

    public BurnTextListItem(Context context, boolean isFromSelf) {
        super(context);

        // Own messages get SendBurnTipStyle, received ones ReceiveBurnTipStyle.
        layoutHelper = isFromSelf ? new SendBurnTipStyle() : new ReceiveBurnTipStyle();
        burnViews = new EphemeralCountdownView(context);
        chatItem = new TextChatItem(context, isFromSelf);
        // Inflated with this as parent for layout params only, then styled before it is added to
        // the content container.
        burnTipView = (TextView) LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_tip, this, false);
        layoutHelper.styleBurnTip(context, burnTipView);
        presenter = new VideoBurnPresenter(this);

        addView(chatItem);
        addContentView(burnTipView);

        // The icon is placed relative to the tip and the countdown relative to the message text
        // view, so each lines up with whichever of the two is visible.
        burnViews.getIconView().setLayoutParams(layoutHelper.createIconParams(context, burnTipView.getId()));
        burnViews.getCountDownView().setLayoutParams(layoutHelper.createPlaceholderParams(context, chatItem.getMessageTv().getId()));

        addContentView(burnViews.getIconView());
        addContentView(burnViews.getCountDownView());
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        chatItem.setData(msg);

        presenter.bindMessage(msg);
        // A new listener is built for every bound message, so the tip always acts on the current
        // one.
        burnTipView.setOnClickListener(presenter.createClickListener(msg));
    }

    @Override
    public ISDPMessage getData() {
        return chatItem.getData();
    }

    public View getView() {
        return chatItem.getView();
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        chatItem.setLongClickListener(listener);
        // The tip forwards long clicks to the same listener and carries this item as its tag, so
        // the listener can reach the item from the tip.
        burnTipView.setOnLongClickListener(listener);
        this.burnTipView.setTag(this);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        chatItem.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        chatItem.clear();
    }


    public void addContentView(View view) {
        chatItem.getContentLn().addView(view);
    }

    @Override
    public void showCountDown() {
        burnTipView.setVisibility(View.GONE);
        chatItem.getMessageTv().setVisibility(View.VISIBLE);
    }

    @Override
    public void showBurnIcon() {
        burnTipView.setVisibility(View.VISIBLE);
        chatItem.getMessageTv().setVisibility(View.GONE);
    }

    @Override
    public void setCountDownViewVisib(boolean visib) {
        burnViews.getCountDownView().setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBurnIconVisib(boolean visib) {
        burnViews.getIconView().setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCountDown(int seconds) {
        burnViews.getCountDownView().setText(String.valueOf(seconds));
    }
}
