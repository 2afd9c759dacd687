package com.nd.module_im.group.contract;

import android.util.Pair;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResult;

/**
 * Join flow for a single group, identified by a long gid. showJoinState takes a pair of a flag and
 * a field map.
 */
public interface GroupJoinView {
    void release();

    void fetchGroup(long gid);

    void requestJoin(long gid, String uid);

    void showJoinState(Pair<Boolean, Map<String, Object>> result);

    void joinGroup(long gid);

    interface GroupJoinCallback {
        void setMemberCount(int responseCode);

        /**
         * Carries both the progress value and a total count, plus whether progress should be shown
         * at all.
         */
        void showJoinButton(int progress, boolean showProgress, int progressCount);

        void onJoinFinished(long userId, GroupJoinResult result);

        void setGroupName(String message);

        void onError(Throwable throwable);

        void onJoinResult(GroupJoinResult result);

        void showAvatar(int count);

        void setIntroduction(String warning);

        void onRequestJoinError(Throwable error);

        void onJoinError(Throwable throwable);

        void showLoading();

        void hideLoading();
    }
}
