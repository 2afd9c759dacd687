/*
 * Runs a friend add or delete that another component asks for. Each request gets a new
 * ResultNotifier that remembers the operation, so the later callback can report which operation
 * ended and how.
 */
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
    public MapScriptable handle(Context context, MapScriptable param) {
        // Both operate and uid are required; without either nothing is done and nothing is
        // reported.
        if (param == null || param.get("operate") == null || param.get(IMComponent.KEY_UID) == null) {
            return null;
        }
        // operate must be integer text; for example "2" leads to the delete branch.
        int operate = Integer.parseInt(param.get("operate").toString());
        String uid = param.get(IMComponent.KEY_UID).toString();
        // Values other than 1 and 2 are ignored silently, and no result is sent.
        if (operate == OPERATE_ADD) {
            FriendAdder.addFriend(context, uid, null, new ResultNotifier(context, operate));
        } else if (operate == OPERATE_DELETE) {
            FriendDeleter.deleteFriend(context, uid, new ResultNotifier(context, operate));
        }
        return null;
    }

    /**
     * Tells the outcome of an add or a delete through IMComponent.notifyFriendOpResult.
     */
    private static class ResultNotifier implements FriendAdder.AddFriendListener, FriendDeleter.DeleteFriendListener {

        /**
         * The context is kept until the add or delete calls back, because the result has to be
         * sent through it.
         */
        private final Context context;
        private final int operate;

        /**
         * Storing operate lets one listener class report both adds and deletes.
         */
        ResultNotifier(Context context, int operate) {
            this.context = context;
            this.operate = operate;
        }

        @Override
        public void onSuccess() {
            IMComponent.notifyFriendOpResult(context, operate, RESULT_SUCCESS);
        }

        @Override
        public void onFailure(Exception e) {
            // The exception itself is not passed on; only the failure code 1 is reported.
            IMComponent.notifyFriendOpResult(context, operate, RESULT_FAIL);
        }

        @Override
        public void onCancel() {
            IMComponent.notifyFriendOpResult(context, operate, RESULT_CANCEL);
        }
    }
}
