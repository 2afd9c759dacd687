package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.chatfilelist.UploadManager;
import com.nd.module_im.chatfilelist.bean.ChatFileSession;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Hands the content service session of a contact's chat files (contactType 1 person, 2 group,
 * 3 conference, 4 official account; contactId) to another component: replies {session, path},
 * empty when there is none.
 */
public class GetChatFileSessionHandler extends BaseEventReceiver {

    public GetChatFileSessionHandler() {
        super("im_get_chat_file_session", "getChatFileSession", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        if (param == null || !param.containsKey("contactType") || !param.containsKey("contactId")) {
            return result;
        }
        try {
            int contactType = Integer.parseInt(String.valueOf(param.get("contactType")));
            long contactId = Long.parseLong(String.valueOf(param.get("contactId")));
            ChatFileSession session = UploadManager.getInstance().getFileHelper()
                    .getSession(contactType, contactId, false);
            if (session != null) {
                result.put("session", session.sessionId);
                result.put("path", session.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
