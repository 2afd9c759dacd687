/*
 * Long-press menu entry that saves a chat message to the user's collection through
 * ChatCollectionMessageManager. accepts records the message and allows only sent or received
 * messages of the collectable content types, excluding pictures that are smileys or have no
 * original image. execute then saves the recorded message. Equality is by class, so a set of menu
 * items holds at most one of these.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ChatCollectionMessageManager;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 收藏
 */
public class CollectItem implements ChatMenuItem {

    /**
     * Written by every accepts call that gets past the null and burn check, whatever that call
     * returns, and read by execute.
     */
    private ISDPMessage message;

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_collection);
    }

    /**
     * Video messages show a failure toast on exceptions. Other types leave reporting to the
     * manager.
     */
    @Override
    public void execute(Context context) {
        // message stays null until accepts has run on a non-null, non-burn message.
        if (context == null || message == null) {
            return;
        }

        if (message instanceof VideoMessageImpl) {
            try {
                ChatCollectionMessageManager.INSTANCE.saveToCollection(context, message);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_msg_collect_failed);
            }
        } else {
            ChatCollectionMessageManager.INSTANCE.saveToCollection(context, message);
        }
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null || message.isBurn()) {
            return false;
        }

        boolean result = false;
        this.message = message;
        ContentType type = ContentType.getTypeByString(message.getContentType());

        // Seven content types qualify, and only in SEND_SUCCESS or RECEIVED status; a TEXT message
        // that is still sending, for example, is rejected.
        if ((type == ContentType.TEXT || type == ContentType.PICTURE || type == ContentType.AUDIO ||
                type == ContentType.FILE || type == ContentType.ARTICLE || type == ContentType.LINK ||
                type == ContentType.VIDEO)
                && (this.message.getStatus() == MessageStatus.SEND_SUCCESS || this.message.getStatus() == MessageStatus.RECEIVED)) {
            // 表情图片不可收藏
            if(message instanceof IPictureMessage){
                ISDPFile oriPicture = ((IPictureMessage) message).getOriPicture();
                if(oriPicture == null){
                  return false;
                }
                String url = oriPicture.getUrl();
                if (TextUtils.isEmpty(url) || url.startsWith("smiley://")) {
                    return false;
                }

            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any two CollectItem instances are equal. For any other object super.equals compares
        // identity, which cannot match here, so the result is false; hashCode agrees by hashing
        // the class name.
        if (o == null || !(o instanceof CollectItem)) {
            return super.equals(o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
