/*
 * Long-press menu entry that saves a file or picture from a chat message to the user's cloud
 * drive. accepts records the message and allows sent or received file messages, plus pictures
 * whose original is not a smiley. execute sends an event_save_to_netdisk event through AppFactory
 * carrying the file's MD5 and name, then clears the recorded message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 保存到网盘
 */
public class SaveToNetdiskItem implements ChatMenuItem {
    private ISDPMessage message;

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_save_netdisk);
    }

    @Override
    public void execute(Context context) {
        saveToNetdisk(context);
        // The stored message is cleared after use, so accepts must run again before the next
        // execute.
        this.message = null;
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null || message.isBurn()) {
            return false;
        }

        boolean result = false;
        this.message = message;

        if (this.message.getStatus() == MessageStatus.SEND_SUCCESS || this.message.getStatus() == MessageStatus.RECEIVED) {
            if (message instanceof IFileMessage) {
                result = true;
            } else if (message instanceof IPictureMessage) {
                ISDPFile oriPicture = ((IPictureMessage) message).getOriPicture();
                if(oriPicture != null){
                    String url = oriPicture.getUrl();
                    if (!TextUtils.isEmpty(url) && !url.startsWith("smiley://")) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 保存到网盘
     *
     * @param context
     */
    private void saveToNetdisk(Context context) {

        EventAspect.triggerEvent("IM_talk_news", "\u8f6c\u5b58\u4e91\u76d8");

        String contentType = message.getContentType();
        // The file is chosen by the content type string, not by the instanceof checks used in
        // accepts. A message whose type is neither FILE nor PICTURE yields no file, and the method
        // returns silently.
        ContentType type = ContentType.getTypeByString(contentType);
        ISDPFile sdpFile = null;
        if (type == ContentType.FILE) {
            sdpFile = ((IFileMessage) message).getFile();
        }
        if (type == ContentType.PICTURE) {
            sdpFile = ((IPictureMessage) message).getOriPicture();
        }
        if (sdpFile == null) {
            return;
        }
        String md5 = sdpFile.getMd5();
        // Without an MD5 the save event is not sent, and a fixed English toast is shown instead.
        if (TextUtils.isEmpty(md5)) {
            ToastUtils.showToast(context, "md5 is null");
        } else {
            MapScriptable<String, String> params = new MapScriptable<>();
            // The event parameters hold exactly two entries, md5 and filename, the latter taken
            // from the file's name.
            params.put("md5", md5);
            params.put("filename", sdpFile.getName());
            AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", params);
        }
    }
}
