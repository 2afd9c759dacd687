/*
 * Shows a burn-after-reading voice message by wrapping an AudioMessageView and adding a fire icon
 * and countdown text from EphemeralCountdownView into the audio item's content layout. Which side
 * the icon goes on depends on whether the message was sent or received. setData gives the message
 * to both the audio view and VoiceBurnPresenter, which then drives this view back through the
 * VoiceBurnView callbacks that set icon and countdown visibility and the countdown number. The
 * remaining MessageItemView methods pass straight to the wrapped audio view.
 */
package com.nd.module_im.im.widget.chat_listitem.burn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.module_im.im.widget.chat_listitem.AudioMessageView;
import com.nd.module_im.im.widget.chat_listitem.burn.style.BurnIconLayout;
import com.nd.module_im.im.widget.chat_listitem.burn.style.LeftBurnIconLayout;
import com.nd.module_im.im.widget.chat_listitem.burn.style.RightBurnIconLayout;
import com.nd.module_im.im.widget.chat_listitem.burn.presenter.VoiceBurnPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚消息View
 */

public class EphemeralChatItemView extends RelativeLayout implements VoiceBurnPresenter.VoiceBurnView, MessageItemView {

    private AudioMessageView chatItem;//阅后即焚消息项
    private VoiceBurnPresenter statePresenter;//语音读取状态presenter
    private BurnViewProvider countdownWidget;

    public EphemeralChatItemView(Context context,boolean isSend) {
        super(context);
        chatItem = new AudioMessageView(context,isSend);
        statePresenter = new VoiceBurnPresenter(this);
        countdownWidget = new EphemeralCountdownView(context);
        addView(chatItem);
        // Sent messages use the left icon layout and received ones the right layout; both place
        // the icon and the countdown relative to the content view's id.
        BurnIconLayout layout;
        //确定烧灼图标摆放位置
        if (isSend){
            layout = new LeftBurnIconLayout();
        }else{
            layout = new RightBurnIconLayout();
        }
        countdownWidget.getIconView().setLayoutParams(
                layout.createIconParams(context,chatItem.getContentView().getId()));
        countdownWidget.getCountDownView().setLayoutParams(
                layout.createPlaceholderParams(context, chatItem.getContentView().getId()));
        // The icon and countdown go inside the audio item's content layout rather than into this
        // RelativeLayout, so the layout params above apply there.
        addContentView(countdownWidget.getIconView());
        addContentView(countdownWidget.getCountDownView());
    }

    public void addContentView(View view){
        chatItem.getContentLn().addView(view);
    }

    /**
     * 显示消息内容
     */
    @Override
    public void showBurnIcon() {
        // Only makes the message content visible; the icon itself is switched by setBurnIconVisib.
        chatItem.getContentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayingIcon() {
        // Only hides the unread marker of the wrapped audio item.
        chatItem.hideUnread();
    }

    /**
     * 在阅后即焚过程中，任然显示普通消息
     */
    @Override
    public void showCountDown() {
        chatItem.getContentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(@NonNull ISDPMessage vo) {
        chatItem.setData(vo);
        // The presenter is bound after the audio view has its data, so its callbacks act on an
        // item that is already filled.
        statePresenter.bindMessage(vo);
    }

    public void setOnAudioClick(AudioMessageView.OnAudioClickListener click) {
        chatItem.setOnAudioClick(click);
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
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        chatItem.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        chatItem.clear();
    }

    @Override
    public void setCountDownViewVisib(boolean viewVisib) {
        // GONE rather than INVISIBLE, so a hidden countdown takes no space in the content layout.
        countdownWidget.getCountDownView().setVisibility(viewVisib?VISIBLE:GONE);
    }

    @Override
    public void setBurnIconVisib(boolean iconVisib) {
        countdownWidget.getIconView().setVisibility(iconVisib?VISIBLE:GONE);
    }

    @Override
    public void setCountDown(int countDown) {
        // The number is stored only as the text, and EphemeralCountdownView.getCountDown parses it
        // back from there.
        countdownWidget.getCountDownView().setText(String.valueOf(countDown));
    }
}
