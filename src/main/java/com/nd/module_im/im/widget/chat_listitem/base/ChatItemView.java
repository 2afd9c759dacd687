/*
 * Inflates the given layout into the item container, looks up the views every chat item has, and
 * implements the presenter's ItemView callbacks by showing, hiding or filling them. bind stores
 * the message, fills the time divider, time view and avatar, and then hands the message to a
 * DefaultChatItemPresenter that this class creates itself; that presenter sets the sender name and
 * the send-status icons. bind then sets the read-receipt tip from the message's "messageRead"
 * extra value. Avatar clicks always go to the presenter, while long clicks reach an outside
 * listener only after setHeadLongClickListener has been called. release must be called so the
 * presenter can cancel its pending name lookup.
 */
package com.nd.module_im.im.widget.chat_listitem.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.presenter.DefaultChatItemPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息列表项的基础视图
 */
public class ChatItemView implements ChatItemPresenter.ItemView {

    protected MessageTimeDivider timeDivider;
    protected MessageTimeView timeView;
    protected ImageView headView;
    protected TextView progressText;
    private TextView nameText;
    protected ProgressBar progressBar;
    protected ImageView failedView;
    private Context context;
    /**
     * Some item layouts have no message_unread_tip view, so this may be null; every method that
     * touches it checks for null first and otherwise does nothing.
     */
    @Nullable
    private TextView unreadTip;

    /**
     * Created in the constructor; receives bind, avatar clicks and release from this view.
     */
    private ChatItemPresenter presenter;
    /**
     * Null until the first bind; the long-click handler checks for that, while the click handler
     * passes it to the presenter as it is.
     */
    protected ISDPMessage message;
    private ItemHeadLongClickListener longClickListener;

    public ChatItemView(Context context, @LayoutRes int res,
                        ViewGroup contentContainer) {
        this.context = context;
        // attachToRoot is true, so the inflated views join contentContainer itself, and initViews
        // then searches that container for them. The presenter is built before the views are
        // found, which works because its constructor only stores the context and this view.
        LayoutInflater.from(context).inflate(res, contentContainer, true);
        presenter = new DefaultChatItemPresenter(context, this);
        initViews(contentContainer);
    }

    /**
     * Every id except message_unread_tip must exist in the inflated layout: findViewById returns
     * null for a missing id, and the setVisibility calls below would then throw.
     */
    private void initViews(View layout) {
        timeDivider = (MessageTimeDivider) layout.findViewById(R.id.chat_item_timer_divider);
        timeView = (MessageTimeView) layout.findViewById(R.id.chat_item_timer_view);
        headView = (ImageView) layout.findViewById(R.id.chat_item_head_iv);
        nameText = (TextView) layout.findViewById(R.id.chat_item_name_tv);
        progressText = (TextView) layout.findViewById(R.id.chat_item_progress_tv);
        progressBar = (ProgressBar) layout.findViewById(R.id.chat_item_progressbar);
        failedView = (ImageView) layout.findViewById(R.id.chat_item_send_failed);
        unreadTip = (TextView) layout.findViewById(R.id.message_unread_tip);

        // A freshly inflated item starts with no progress bar, failure icon or progress text; bind
        // later shows them according to the message status.
        progressBar.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // headClickListener is declared further down, but field initializers run before the
        // constructor body, so it is already set when this line runs.
        headView.setOnClickListener(headClickListener);
    }

    public void setUnreadVisible(boolean visible) {
        if (unreadTip != null) {
            unreadTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setUnreadText(CharSequence timeText) {
        if (unreadTip != null) {
            unreadTip.setText(timeText);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFailedVisible(boolean visible) {
        failedView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNameVisible(boolean visible) {
        nameText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressTextVisible(boolean visible) {
        progressText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * Forwards to the presenter, which unsubscribes any contact-name lookup that has not finished.
     */
    public void release() {
        presenter.release();
    }

    public ISDPMessage getMessage() {
        return message;
    }

    public void setFailedClickListener(View.OnClickListener clickListener) {
        failedView.setOnClickListener(clickListener);
    }

    /**
     * The message is stored first, so clicks that come after a rebind act on the new message.
     * presenter.bind sets name visibility and status icons, and the read tip is updated last
     * because it depends on the same status.
     */
    public void bind(@NonNull ISDPMessage message) {
        this.message = message;
        timeDivider.setData(message);
        timeView.setData(message);

        // The avatar is chosen from the message's entity type and the sender id.
        AvatarManger.instance.displayAvatar(MessageUtils.getEntityType(message), message.getSender(), headView, true);
        this.presenter.bind(message);
        updateReadStatus(message);
    }

    /**
     * The "messageRead" value is read this way. If it is missing, or the message is still sending
     * or failed, the tip is hidden. "read" hides it, and "unread" shows the unread string. Any
     * other value is taken as a read time in seconds. A value that is not a number still shows the
     * tip but leaves its previous text in place, because the NumberFormatException is swallowed.
     */
    private void updateReadStatus(@NonNull ISDPMessage message) {
        String messageRead = message.getExtraValue("messageRead");
        if (messageRead == null ||
                message.getStatus() == MessageStatus.SEND_FAIL ||
                message.getStatus() == MessageStatus.SEND_SENDING) {
            setUnreadVisible(false);
        } else {
            if ("read".equals(messageRead)) {
                setUnreadVisible(false);
            } else if ("unread".equals(messageRead)) {
                setUnreadVisible(true);
                setUnreadText(context.getResources().getString(com.nd.module_im.R.string.im_chat_message_unread));
            } else {
                setUnreadVisible(true);
                try {
                    updateReadTime(messageRead);
                } catch (NumberFormatException e) {
                    //ignore;
                }
            }
        }
    }

    /**
     * For example, "90" becomes 90 * 1000 = 90000 ms before formatting. A value of 0 or less puts
     * an empty time string into the im_chat_message_read format.
     */
    private void updateReadTime(String messageRead) throws NumberFormatException {
        long readSecond = Long.parseLong(messageRead);
        String time = "";
        if (readSecond > 0) {
            time = TimeUtils.formatTimeMillis(readSecond * 1000, true);
        }
        setUnreadText(context.getResources().getString(com.nd.module_im.R.string.im_chat_message_read, time));
    }

    /**
     * Passes the clicked view, together with the current message, which may still be null before
     * the first bind.
     */
    private View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onHeadClick(message, v);
        }
    };

    /**
     * Until this is called the avatar has no long-click handler. Once installed, the handler reads
     * longClickListener each time, so calling this again swaps the target.
     */
    public void setHeadLongClickListener(ItemHeadLongClickListener iChatItemHeadLongClick) {
        longClickListener = iChatItemHeadLongClick;
        headView.setOnLongClickListener(headLongClickListener);
    }

    private View.OnLongClickListener headLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            boolean result = false;
            // Returns true only when the event was passed on: a message is bound, it belongs to a
            // special conversation and a listener is set. Otherwise it returns false and the long
            // press is not consumed.
            if (message != null && MessageUtils.isSpecialConversation(message) && longClickListener != null) {
                longClickListener.onHeadLongClick(message.getSender());
                result = true;
            }
            return result;
        }
    };
}
