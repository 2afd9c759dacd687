/*
 * Binds a shared-link message into a LinkView. bindLink shows the title and source rows only when
 * their text is non-empty, decodes emotion codes in the summary into a spannable, and picks a
 * thumbnail. The presenter holds only the view, so each bind call rewrites every one of these
 * fields from the given message. resendMessage is separate from binding and retries a failed
 * message through its conversation.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class LinkContentPresenter {
    private LinkView view;

    public LinkContentPresenter(LinkView view) {
        this.view = view;
    }

    /**
     * msgLink must be non-null, since its title is read at once. textSize is passed as both size
     * arguments of EmotionManager.decode.
     */
    public void bindLink(ILinkMessage msgLink, int textSize) {
        String title = msgLink.getTitle();
        if(TextUtils.isEmpty(title)){
            view.setTitleVisibility(false);
        } else {
            view.setTitleVisibility(true);
            view.setLinkTitle(title);
        }

        if (!TextUtils.isEmpty(msgLink.getFrom())) {
            view.setFromVisibility(true);
            view.setLinkFrom(msgLink.getFrom());
        } else {
            view.setFromVisibility(false);
        }
        bindSummary(textSize, msgLink);

        bindThumbnail(msgLink);
    }

    private void bindSummary(int textSize, ILinkMessage msgLink) {
        String summary = msgLink.getSummary();

        if (!TextUtils.isEmpty(summary)) {
            SpannableString textSpan = new SpannableString(summary);
            EmotionManager.getInstance().decode(textSpan, textSize, textSize);
            view.setTextSpan(textSpan);
        } else {
            // An empty string is set rather than skipping the call, so text left from a previously
            // bound message is replaced.
            view.setTextSpan("");
        }
    }

    private void bindThumbnail(@NonNull ILinkMessage msgLink) {
        String imageUrl = null;
        String dentryID = null;

        IPictureFile filePic = msgLink.getPictureFile();
        if (filePic != null) {
            // The picture file's URL is treated as a dentry ID, which resolveImageUrl turns into a
            // medium-size image URL. A missing picture or an empty ID falls through to the bundled
            // share icon.
            dentryID = filePic.getUrl();
            if (!TextUtils.isEmpty(dentryID)) {
                imageUrl = ContentTextUtils.resolveImageUrl(dentryID, ImContentSizes.MEDIUM_FILE_SIZE);
                view.setThumbnail(imageUrl);
                return;
            }
        }
        imageUrl = "drawable://" + ResourceIds.DrawableRes2.chat_system_icon_share;
        view.setThumbnail(imageUrl);
    }

    /**
     * 消息重试
     *
     * @param msgToResend 需要重发的消息
     */
    public void resendMessage(Context activity, ISDPMessage msgToResend) {
        // With no network a toast is shown and nothing is sent. If no conversation matches the
        // message's ID, the retry is dropped without notice.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToastRes(activity, ResourceIds.StringRes2.im_chat_connect_failuer_toast);
            return;
        }

        Conversation conversation = _IMManager.instance.getConversation(msgToResend.getConversationId());
        if (conversation != null) {
            conversation.resendMessage(msgToResend);
        }
    }

    public interface LinkView {
        void setTitleVisibility(boolean visible);
        void setFromVisibility(boolean visible);
        void setLinkTitle(String text);
        void setLinkFrom(String text);
        void setTextSpan(CharSequence span);
        void setThumbnail(String url);
    }
}
