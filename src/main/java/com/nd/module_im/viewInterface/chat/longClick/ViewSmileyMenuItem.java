package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 查看表情包
 */
public class ViewSmileyMenuItem implements ChatMenuItem {

    @Override
    public String getTitle(Context ctx) {
        //这里也是查看表情包
        return ctx.getString(ResourceIds.StringRes2.im_chat_view_smiley_ablum);
    }

    @Override
    public void execute(Context context) {
        //直接获取smiley://<id>
        String code = pictureMessage.getOriPicture().getUrl().replace("smiley://", "");
        CommonUtils.openEmotionPackage(context, code);
    }

    private IPictureMessage pictureMessage;

    @Override
    public boolean accepts(ISDPMessage pMsg) {
        //暂不支持阅后
        if (pMsg != null && !pMsg.isBurn() && MessageUtils.isSmileyPicture(pMsg)) {
            PictureMessageImpl message = (PictureMessageImpl) pMsg;
            String code = message.getOriPicture().getUrl().replace("smiley://", "");
            // Smileys that are not from the mall are rejected and leave the earlier stored message
            // unchanged.
            if (EmotionManager.getInstance().isEmotionFromMall(code)) {
                pictureMessage = message;
                return true;
            }
        }
        return false;
    }
}
