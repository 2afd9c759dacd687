/*
 * Displays one system message row in the chat list: sender avatar, time header, time divider,
 * content text, a notice line and an agree/refuse operation row. setData hands the message to
 * SystemMessagePresenter, binds the time views and avatar, and subscribes to
 * MessageUtils.getDisplayText, whose emitted text goes to setRealContent. Both presenters are
 * built with this row and it implements their view interfaces, so they can update it through
 * setNoticeText, setOperationVisib, showProgress and notifyDataChanged. notifyDataChanged needs
 * setListAndAdapter first, and the text subscription is kept so a rebind or clear can cancel it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.ChatMessageAdapter2;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;
import com.nd.module_im.im.widget.chat_listitem.presenter.SystemMessagePresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Subscriber;
import rx.Subscription;

public class ChatListItemView_System_P2P extends RelativeLayout implements MultiLanguageTextPresenter.ContentView,
        SystemMessagePresenter.SystemMessageView, MessageItemView {

    private MessageTimeView timeView;
    private MessageTimeDivider timeDivider;
    private TextView contentText;
    private LinearLayout operationLayout;
    private TextView noticeText;

    /**
     * Stays null until setData receives an ISystemMessage; getData returns it as stored.
     */
    private ISystemMessage message;
    /**
     * Only set through setListAndAdapter; while null, notifyDataChanged does nothing.
     */
    private ChatMessageAdapter2 adapter;
    /**
     * Built on the first showProgress call and reused after that.
     */
    private ProgressDialog progressDialog;

    private SystemMessagePresenter presenter;
    private MultiLanguageTextPresenter contentPresenter;

    /**
     * Pending display-text load; the subscriber resets it to null on completion or error.
     */
    private Subscription subscription;
    private ImageView headImage;


    public ChatListItemView_System_P2P(Context context) {
        super(context);
        initViews(context);
    }

    public ChatListItemView_System_P2P(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        ThemeContextHelper.createThemedInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_listitem_system_message, this, true);
        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        contentText = (TextView) findViewById(R.id.tvContent);
        operationLayout = (LinearLayout) findViewById(R.id.llOp);
        operationLayout.setVisibility(GONE);
        // clickListener is declared further down, but field initializers run before the
        // constructor body, so it is already set here; both buttons share it and the presenter
        // receives the clicked view.
        findViewById(R.id.tvAgree).setOnClickListener(clickListener);
        findViewById(R.id.tvRefuse).setOnClickListener(clickListener);
        noticeText = (TextView) findViewById(R.id.tvNotice);
        headImage = (ImageView) findViewById(R.id.iv_userhead_receive);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);

        presenter = new SystemMessagePresenter(this);
        contentPresenter = new MultiLanguageTextPresenter(this);
    }

    public void setListAndAdapter(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;

    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // Any other message type is ignored, so the row keeps whatever it showed before.
        if (message instanceof ISystemMessage) {
            this.message = (ISystemMessage) message;
            presenter.setMessage(this.message);
            timeView.setData(message);
            timeDivider.setData(message);
            String avatar = this.message.getSender();
            AvatarManger.instance.displayAvatar(MessageEntity.FRIEND_AGENT, avatar, headImage, true);
            // A reused row may still be loading text for its previous message; unsubscribing keeps
            // that late result from overwriting this message's content.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = MessageUtils.getDisplayText(getContext(), this.message).subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    // setRealContent skips empty text, so an empty result leaves the current
                    // content in place.
                    setRealContent(s);
                }

                @Override
                public void onCompleted() {
                    subscription = null;

                }

                @Override
                public void onError(Throwable e) {
                    subscription = null;

                }
            });
            // Both are hidden again before showNotice so the presenter decides afresh what this
            // message shows.
            operationLayout.setVisibility(GONE);
            noticeText.setVisibility(GONE);
            presenter.showNotice(getContext());
        }
    }

    @Override
    public ISDPMessage getData() {
        return message;
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // Set on the operation row as well as on the row itself so long presses on either reach
        // the listener.
        operationLayout.setOnLongClickListener(listener);
        this.setOnLongClickListener(listener);
    }

    /**
     * Head long-clicks are not used by this row; the listener is dropped.
     */
    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
    }

    @Override
    public void clear() {
        // Stops a pending text load so it no longer calls setRealContent on this row.
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public void setNoticeText(String text) {
        noticeText.setText(text);
    }

    @Override
    public void setNoticeText(@StringRes int text) {
        noticeText.setText(text);
    }

    @Override
    public void setNoticeVisib(boolean visib) {
        noticeText.setVisibility(visib ? VISIBLE : GONE);
    }

    @Override
    public void setOperationVisib(boolean visib) {
        operationLayout.setVisibility(visib ? VISIBLE : GONE);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(getContext(), text);
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        // The message and non-cancelable flag are reapplied on each call; the dialog is shown
        // through ChatLaunchUtils.showDialogSafely with the Activity that ThemeContextHelper
        // resolves from this row's context.
        progressDialog.setMessage(getContext().getString(R.string.im_psp_waiting));
        progressDialog.setCancelable(false);

        Activity activity = ThemeContextHelper.getActivity(getContext());
        ChatLaunchUtils.showDialogSafely(progressDialog, activity);
    }

    @Override
    public void hideProgress() {
        // Before any showProgress there is no dialog and this does nothing.
        if (progressDialog != null)
            progressDialog.cancel();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setRealContent(CharSequence realContent) {
        if (!TextUtils.isEmpty(realContent)) {
            contentText.setText(realContent);
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onOperationClick(v);
        }
    };
}
