package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.friend.manage.FriendAdder;
import com.nd.module_im.friend.manage.FriendDeleter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Adds ("operate" 1) or deletes ("operate" 2) the friend "uid" for another component, with the
 * IM's own dialogs; the outcome comes back through IMComponent.notifyFriendOpResult as "result"
 * 0 done, 1 failed, 2 cancelled.
 */
public class OpFriendHandler extends BaseEventReceiver {

    public static final int OPERATE_ADD = 1;
    public static final int OPERATE_DELETE = 2;
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_CANCEL = 2;

    public OpFriendHandler() {
        super("im_event_operate_friend_request", "opFriend", false);
    }

    @Override
    public MapScriptable handle(final Context context, MapScriptable param) {
        if (param == null || param.get("operate") == null || param.get(IMComponent.KEY_UID) == null) {
            return null;
        }
        final int operate = Integer.parseInt(param.get("operate").toString());
        String uid = param.get(IMComponent.KEY_UID).toString();
        if (operate == OPERATE_ADD) {
            FriendAdder.addFriend(context, uid, null, new FriendAdder.AddFriendListener() {
                @Override
                public void onSuccess() {
                    IMComponent.notifyFriendOpResult(context, operate, RESULT_SUCCESS);
                }

                @Override
                public void onFailure(Exception e) {
                    IMComponent.notifyFriendOpResult(context, operate, RESULT_FAIL);
                }

                @Override
                public void onCancel() {
                    IMComponent.notifyFriendOpResult(context, operate, RESULT_CANCEL);
                }
            });
        } else if (operate == OPERATE_DELETE) {
            FriendDeleter.deleteFriend(context, uid, new FriendDeleter.DeleteFriendListener() {
                @Override
                public void onSuccess() {
                    IMComponent.notifyFriendOpResult(context, operate, RESULT_SUCCESS);
                }

                @Override
                public void onFailure(Exception e) {
                    IMComponent.notifyFriendOpResult(context, operate, RESULT_FAIL);
                }

                @Override
                public void onCancel() {
                    IMComponent.notifyFriendOpResult(context, operate, RESULT_CANCEL);
                }
            });
        }
        return null;
    }
}
