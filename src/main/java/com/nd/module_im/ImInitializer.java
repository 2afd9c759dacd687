/*
 * Runs the per-user IM setup once. A non-positive uid, or a setup that has already started, makes
 * init return at once. reset() clears the flag so that the next init with a valid uid runs again.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.module_im.im.util.PrivilegeSyncManager;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;

/**
 * IM初始化类
 *
 */
public final class ImInitializer {

    private static boolean initialized = false;

    /**
     * 初始化
     *
     * @param context
     * @param uid
     */
    public static void init(Context context, long uid) {
        if (uid <= 0 || initialized) {
            return;
        }
        // The flag is set before the setup calls, so if one of them throws, later init calls still
        // return early until reset() is called.
        initialized = true;

        nd.sdp.android.im.sdk.friend.impl.FriendDbManager.getInstance().init();
        GroupInnerUtil.INSTANCE.close();
        GroupInnerUtil.INSTANCE.update(context, uid + "");
        MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(uid);
        PrivilegeSyncManager.getInstance().refreshPrivilege();

    }

    /**
     * 重置初始化状态
     */
    public static void reset() {
        initialized = false;
    }
}
