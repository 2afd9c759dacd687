/*
 * Opens the full-screen chat file list for a conference group, using a conversation id and a conf
 * id from the params. Bad input on the caller side (a context that is not an Activity, or null or
 * empty params) is logged and ignored. Problems reading or parsing the values are rethrown to the
 * dispatcher as IllegalArgumentException.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_CNF;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.LongParser;

/**
 * 跳转到全屏聊天文件列表
 */
public class SyncMessageGoShareFileEvent extends BaseEventReceiver {
    public SyncMessageGoShareFileEvent() {
        super("syncMessageGoShareFileHandler", "syncMessageGoShareFile", true);
    }

    private MapScriptable openShareFileList(Context context, MapScriptable par){
        if (par == null || par.isEmpty() || context == null || !(context instanceof Activity)) {
            Logger.w("IMComponent", "syncMessageGoShareFile IllegalArgumentException:context=" + context + ",param=" + par);
            return null;
        }

        try {
            // A missing key makes get return null and toString throw, which the catch below
            // rewraps; conversationId may be empty but confId may not.
            String conversationId = par.get("conversationId").toString();
            String confId = par.get("confId").toString();

            if (TextUtils.isEmpty(confId)) {
                throw new IllegalArgumentException("syncMessageGoShareFile empty gid");
            }
            Logger.d("IMComponent", "syncMessageGoShareFile start activity:conversationId=" + conversationId + ",gid=" + confId);

            // confId is parsed to a long group id with LongParser before the screen is started.
            ChatFileListActivity_CNF.start(context,LongParser.parseLong(confId),conversationId);
        } catch (Exception e) {
            if (e == null) {
                throw new IllegalArgumentException("");
            }
            // Every failure leaves as IllegalArgumentException that carries only the original
            // message.
            throw new IllegalArgumentException(e.getMessage());
        }
        return null;
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        return openShareFileList(context, param);
    }
}
