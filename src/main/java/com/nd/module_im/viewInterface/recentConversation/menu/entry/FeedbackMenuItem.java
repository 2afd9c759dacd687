/*
 * Bug feedback entry whose title and chat partner both come from ImFeatureConfig; a click logs an
 * event and opens a chat with the configured feedback uid, passing the configured name along.
 * TitleMenuProvider creates it only when that uid and name are both non-empty.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;

public class FeedbackMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return ImFeatureConfig.getBugFeedbackName();
    }

    @Override
    public int getIconId() {
        return R.drawable.chat_list_icon_bug;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "BUG \u53cd\u9988");
        if (context != null) {
            ChatLaunchUtils.startChatWithExtras(context, ImFeatureConfig.getBugFeedbackUid(), null, ImFeatureConfig.getBugFeedbackName(), false, null, null);
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "feedback";
    }
}
