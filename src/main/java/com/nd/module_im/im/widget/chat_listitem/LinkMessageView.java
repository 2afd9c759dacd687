/*
 * Renders a link message as a chat list row. ChatItemView is built with the send or receive layout
 * chosen by isSelf and with this view, and initViews then looks up the title, content, source,
 * icon and clickable content area. setData binds the common item, then hands a LinkMessageImpl to
 * LinkContentPresenter, which was given this view as its LinkView. The presenter fills the row
 * through the setter overrides below. The bound link is also kept as a view tag keyed by the icon
 * id, where the failed-indicator listener reads it back for a resend. clear releases the
 * ChatItemView.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.presenter.LinkContentPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 类描述：链接类型的view
 */
@SuppressLint("ViewConstructor")
public class LinkMessageView extends LinearLayout implements LinkContentPresenter.LinkView, MessageItemView {

    private TextView titleView;
    private TextView contentView;
    private TextView fromView;
    private ImageView linkIcon;
    private RelativeLayout contactLayout;
    private LinkContentPresenter linkPresenter;
    private ChatItemView chatItem;

    public LinkMessageView(Context context, boolean isSelf) {
        super(context);
        chatItem = new ChatItemView(context, isSelf ? R.layout.im_chat_list_item_link_send : R.layout.im_chat_list_item_link_receive, this);
        linkPresenter = new LinkContentPresenter(this);
        initViews();
        chatItem.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast is shown and no resend is attempted.
                if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
                    ToastUtils.showToastRes(getContext(), R.string.im_chat_connect_failuer_toast);
                } else {
                    // Reads the message that setData stored under the icon id; the cast expects an
                    // ILinkMessage in that tag.
                    ILinkMessage msg = (ILinkMessage) getTag(R.id.iv_link_icon);
                    linkPresenter.resendMessage(getContext(), msg);
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        linkIcon = (ImageView) findViewById(R.id.iv_link_icon);
        titleView = (TextView) findViewById(R.id.tv_link_title);
        contentView = (TextView) findViewById(R.id.tv_link_content);
        fromView = (TextView) findViewById(R.id.tv_link_from);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);
    }

    /**
     * 设置消息实体
     */
    @Override
    public void setData(@NonNull ISDPMessage msg) {
        chatItem.bind(msg);
        if (msg instanceof LinkMessageImpl) {
            final ILinkMessage linkMsg = (ILinkMessage) msg;
            // The content text size in pixels is truncated to an int before it reaches the
            // presenter; for example, 42.0f becomes 42.
            linkPresenter.bindLink(linkMsg, (int) contentView.getTextSize());
            // A new listener replaces the old one on each bind, and it captures linkMsg, so a tap
            // opens the URL of the message bound last.
            contactLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.handleWebUrl(v.getContext(), linkMsg.getUrl());
                }
            });
            // Stored here so the failed-click listener set up in the constructor can resend this
            // exact message.
            setTag(R.id.iv_link_icon, linkMsg);
        }
    }

    @Override
    public ISDPMessage getData() {
        return chatItem.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // The content area gets this row as its tag, so a listener given that child view can reach
        // the row through getTag; the row itself takes the same listener.
        contactLayout.setOnLongClickListener(listener);
        contactLayout.setTag(this);
        setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        chatItem.setHeadLongClickListener(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        chatItem.release();
    }

    @Override
    public void setThumbnail(String url) {
        // Uses the shared ImageLoader singleton with the module-wide display options.
        ImageLoader.getInstance().displayImage(url, linkIcon, ImGlobals.displayOptions);
    }

    @Override
    public void setTitleVisibility(boolean visibility) {
        titleView.setVisibility(visibility ?VISIBLE : GONE);
    }

    @Override
    public void setFromVisibility(boolean visibility) {
        fromView.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setLinkTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setLinkFrom(String from) {
        fromView.setText(from);
    }

    @Override
    public void setTextSpan(CharSequence span) {
        contentView.setText(span);
    }
}
