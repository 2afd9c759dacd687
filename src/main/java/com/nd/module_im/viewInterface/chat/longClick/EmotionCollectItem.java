/*
 * Long-press menu entry that adds a smiley picture from a chat to the user's emotion collection.
 * accepts keeps the message only when it is a smiley picture whose code EmotionManager reports as
 * collectable. execute then sends that code in an emotionmall_collect_event_async event through
 * AppFactory.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class EmotionCollectItem implements ChatMenuItem {
    /**
     * Set only by a successful accepts, so a rejected message does not replace the last accepted
     * one.
     */
    private IPictureMessage pictureMessage;
    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_add_to_smiley);
    }

    @Override
    public void execute(Context context) {
        //原消息格式 smiley://guid
        String code = pictureMessage.getOriPicture().getUrl().replace("smiley://", "");
        MapScriptable param = new MapScriptable<>();;
        param.put("code", code);
        AppFactory.instance().triggerEvent(context, "emotionmall_collect_event_async", param);
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null || message.isBurn()) {
            return false;
        }

        boolean result = false;
        // Any exception during the checks, for instance from a picture with no original file, is
        // printed, and the item is not offered.
        try{

            if((message instanceof PictureMessageImpl)){
                if (MessageUtils.isSmileyPicture(message)
                        && (message instanceof PictureMessageImpl)) {
                    IPictureMessage pictureMessage = (PictureMessageImpl) message;
                    String code = pictureMessage.getOriPicture().getUrl().replace("smiley://", "");
                    if(EmotionManager.getInstance().isEmotionCollectable(code)){
                        this.pictureMessage = pictureMessage;
                        result = true;
                    }
                }}
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
