/*
 * Splits group joining into the requests a screen makes and GroupJoinCallback. The requests are
 * fetching a group, joining directly, sending a join request with a message, and release. The
 * callback is the display side that receives counts, names, join buttons, results and errors.
 */
package com.nd.module_im.group.contract;

import android.util.Pair;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResult;

public interface GroupJoinView {
    void release();

    void fetchGroup(long gid);

    void requestJoin(long gid, String message);

    void showJoinState(Pair<Boolean, Map<String, Object>> result);

    void joinGroup(long gid);

    interface GroupJoinCallback {
        void setMemberCount(int count);

        /**
         * Takes the group id, whether the group is already the user's, and the join policy value.
         */
        void showJoinButton(int gid, boolean isMyGroup, int grantType);

        void onJoinFinished(long userId, GroupJoinResult result);

        void setGroupName(String name);

        void onError(Throwable throwable);

        void onJoinResult(GroupJoinResult result);

        /**
         * Takes an int group id, while the outer methods take long ids, so callers must narrow the
         * id.
         */
        void showAvatar(int gid);

        void setIntroduction(String introduction);

        void onRequestJoinError(Throwable error);

        void onJoinError(Throwable throwable);

        void showLoading();

        void hideLoading();
    }
}
