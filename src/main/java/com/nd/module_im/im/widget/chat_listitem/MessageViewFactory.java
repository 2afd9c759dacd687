/*
 * Maps message content types to the item-view factories that build chat list rows, keyed by each
 * type's int value. A single enum instance is filled by the static block; getViewType turns a
 * message into a key, and getView looks up the factory by the key's absolute value and passes
 * whether the key is positive to createView. getViewTypeCount reports the largest registered key
 * plus one, so an adapter can use keys from 0 up to that largest key.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.factory.ArticleViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.BoxViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.BurnableOrAltViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.BurnableOrPlainViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.BurnableViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.ShakeViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.DefaultViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.IdentityViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.TextViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SimpleViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SmileyViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SystemP2PViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SystemChatViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.UnknownViewFactory;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息类型 View 创建工厂
 */
public enum MessageViewFactory {
    instance;

    /**
     * The first factory registered for a key is kept; later registrations for the same key are
     * ignored.
     */
    private HashMap<Integer, ItemViewFactory> mCreatorMap = new HashMap<>();
    /**
     * Starts at 1 and only grows to the largest registered key.
     */
    private int mViewTypeCount = 1;

    static {
        // An enum's static block runs after its constants are built, so instance and its map
        // already exist here. STREAM and SYSTEM each get their own SystemChatViewFactory.
        instance.registerMessageViewCreator(ContentType.TEXT.getValue(), new IdentityViewFactory());
        instance.registerMessageViewCreator(ContentType.AUDIO.getValue(), new BurnableViewFactory());
        instance.registerMessageViewCreator(ContentType.VIDEO.getValue(), new BurnableOrAltViewFactory());
        instance.registerMessageViewCreator(ContentType.FILE.getValue(), new DefaultViewFactory());
        instance.registerMessageViewCreator(ContentType.PICTURE.getValue(), new BurnableOrPlainViewFactory());
        instance.registerMessageViewCreator(ContentType.SYSTEM_P2P.getValue(), new SystemP2PViewFactory());
        instance.registerMessageViewCreator(ContentType.BOX.getValue(), new BoxViewFactory());
        instance.registerMessageViewCreator(ContentType.STREAM.getValue(), new SystemChatViewFactory());
        instance.registerMessageViewCreator(ContentType.SYSTEM.getValue(), new SystemChatViewFactory());
        instance.registerMessageViewCreator(ContentType.RICH.getValue(), new TextViewFactory());
        instance.registerMessageViewCreator(ContentType.LINK.getValue(), new SimpleViewFactory());
        instance.registerMessageViewCreator(ContentType.ARTICLE.getValue(), new ArticleViewFactory());
        instance.registerMessageViewCreator(ContentType.CONTROL.getValue(), new ShakeViewFactory());
        instance.registerMessageViewCreator(ContentType.SMILEY.getValue(), new SmileyViewFactory());
        instance.registerMessageViewCreator(ContentType.UNKNOWN.getValue(), new UnknownViewFactory());
    }

    public void registerMessageViewCreator(int viewType, ItemViewFactory pCreator) {
        if (!mCreatorMap.containsKey(viewType)) {
            mCreatorMap.put(viewType, pCreator);
            // Example: after registering keys 3 and 12 the count is 12, so getViewTypeCount
            // returns 13; a duplicate key changes neither map nor count.
            mViewTypeCount = Math.max(viewType, mViewTypeCount);
        }
    }

    public View getView(@NonNull Context context, int viewType) {
        // The lookup ignores the sign; only the viewType > 0 flag tells a positive key from a zero
        // or negative one.
        ItemViewFactory creator = mCreatorMap.get(Math.abs(viewType));
        return creator.createView(context, viewType > 0, false);
    }

    public View getView(@NonNull Context context, int viewType, boolean isBurn) {
        ItemViewFactory creator = mCreatorMap.get(Math.abs(viewType));
        // Same as the two-argument version but forwards isBurn instead of false.
        return creator.createView(context, viewType > 0, isBurn);
    }

    public int getViewTypeCount() {
        return mViewTypeCount + 1;
    }

    public int getViewType(ISDPMessage pMessage) {
        // 0 is returned for a null message, a null content type, or a type string getTypeByString
        // does not recognise.
        int value = 0;
        if (pMessage != null) {
            // A recalled message is shown as a system row whatever its real content type.
            if (MessageUtils.isRecalled(pMessage)) {
                value = ContentType.SYSTEM.getValue();
            } else {
                String type = pMessage.getContentType();
                if (null != type) {
                    ContentType pType = ContentType.getTypeByString(type);
                    if (pType != null) {
                        // System messages whose raw JSON has a cmd starting with "NTF" get the
                        // SYSTEM_P2P key and so are built by SystemP2PViewFactory.
                        if (pType == ContentType.SYSTEM && isSystemP2p(pMessage)) {
                            value = ContentType.SYSTEM_P2P.getValue();
                        } else {
                            value = pType.getValue();
                        }
                    }
                }
            }

        }
        return value;
    }

    private boolean isSystemP2p(ISDPMessage pMessage) {
        boolean isP2P = false;
        JSONObject json;
        try {
            json = new JSONObject(pMessage.getRawMessage());
            // optString yields an empty string when cmd is absent, so such messages are not P2P;
            // raw text that fails to parse has its stack trace printed and is also treated as not
            // P2P.
            String cmd = json.optString("cmd");
            if (!TextUtils.isEmpty(cmd) && cmd.startsWith("NTF")) {
                isP2P = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isP2P;
    }
}
