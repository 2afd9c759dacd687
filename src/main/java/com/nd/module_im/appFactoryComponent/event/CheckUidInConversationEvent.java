/*
 * Decides whether a uid belongs to a conversation and reports the answer asynchronously through
 * IMComponent.notifyUidInConversation. handle checks the params on the calling thread, then an Rx
 * Observable on the io scheduler resolves the conversation. A known group conversation checks
 * group membership, and a known one-to-one conversation compares the uid with the peer and the
 * current user. An unknown id falls back to the stored entity group record. An exception inside
 * the lookup is reported as false, and handle itself returns null at once.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupDao;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupDao;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 判断用户是否在会话中，结果在io线程查询后通过IMComponent异步通知
 */

public class CheckUidInConversationEvent extends BaseEventReceiver {

    public CheckUidInConversationEvent() {
        super("im_event_check_conversation_member_request", "checkUidInConversation", false);
    }

    /**
     * Long.parseLong throws for a null or non-numeric gid; inside the Observable that becomes
     * onError and a false result. The result is true when the locally cached group lists the uid.
     * Otherwise the member table is queried, so a group that is not cached locally still matches
     * when GroupMember.loadMember finds the member.
     */
    private boolean isUidInGroup(String uri, String gid) {
        long lGid = Long.parseLong(gid);
        Group g = _IMManager.instance.getMyGroups().getLocalGroupByGid(lGid);

        return g != null && g.getMember(uri) != null || GroupMember.loadMember(lGid, uri) != null;
    }

    /**
     * Plain equality against either participant; chatUri1 must not be null, while a null uri
     * simply yields false.
     */
    private boolean isUidInConversation(String uri, String chatUri1, String chatUri2) {
        return chatUri1.equals(uri) || chatUri2.equals(uri);
    }

    private MapScriptable checkConversationMember(final Context context, final MapScriptable par) {
        // A missing key or an empty conversation id ends the request with no notification at all,
        // so the caller gets no answer in those cases.
        if (!par.containsKey("conversationId")) {
            // 不处理
            Logger.e("CheckUidInConversation", "no convid");
            return null;
        }

        if (!par.containsKey("uid")) {
            // 不处理
            Logger.e("CheckUidInConversation", "no uid");
            return null;
        }

        final String convId = (String) par.get("conversationId");
        // The uid is not checked for emptiness here.
        final String uri = (String) par.get("uid");

        if (TextUtils.isEmpty(convId)) {
            Logger.e("CheckUidInConversation", "convId is empty");
            return null;
        }

        Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                try {
                    // Runs on an io thread through subscribeOn below, which keeps these lookups
                    // off the caller's thread.
                    Conversation conv = _IMManager.instance.getConversation(convId);
                    if (conv != null) {
                        if (ConversationUtils.isGroupConversation(conv)) {
                            String gid = conv.getChatterURI();
                            // A group conversation with no chatter URI falls back to the entity
                            // group id stored under the same conversation id. If neither exists,
                            // gid stays empty and parsing it fails into onError.
                            if (TextUtils.isEmpty(gid)) {
                                EntityGroup entityGroup = EntityGroupDao.getEntityGroup(convId);
                                if (entityGroup != null){
                                    gid = entityGroup.getEntityGroupId();
                                }
                            }

                            subscriber.onNext(isUidInGroup(uri, gid));
                        } else {
                            // For a one-to-one conversation the two participants are the peer URI
                            // and the logged-in user.
                            String currUri = ImGlobals.getCurrentUidString();
                            subscriber.onNext(isUidInConversation(uri, conv.getChatterURI(), currUri));
                        }

                    } else {
                        // With no conversation object, the entity group type decides the check:
                        // group membership for a group, the two URIs of the stored P2P record for
                        // P2P. Unknown types and missing records answer false.
                        EntityGroup entityGroup = EntityGroupDao.getEntityGroup(convId);
                        if (entityGroup != null) {
                            if (entityGroup.getType() == EntityGroupType.GROUP.getValue()) {
                                subscriber.onNext(isUidInGroup(uri, entityGroup.getEntityGroupId()));

                            } else if (entityGroup.getType() == EntityGroupType.P2P.getValue()) {
                                P2PEntityGroup p2PEntityGroup = P2PEntityGroupDao.getP2PEntityGroup(convId);
                                if (p2PEntityGroup != null) {
                                    subscriber.onNext(isUidInConversation(uri, p2PEntityGroup.getUri1(), p2PEntityGroup.getUri2()));
                                } else {
                                    subscriber.onNext(false);
                                }
                            } else {
                                //处理未定义的类型
                                subscriber.onNext(false);
                            }
                        } else {
                            subscriber.onNext(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The subscriber below turns an error into a false notification, so an
                    // exception still produces an answer.
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
            // Nothing to do on completion; each outcome is delivered through onNext or onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e("CheckUidInConversation", e.getLocalizedMessage() + " " + e.getMessage());
                IMComponent.notifyUidInConversation(context, convId, uri, false);
            }

            @Override
            public void onNext(Boolean result) {
                IMComponent.notifyUidInConversation(context, convId, uri, result);
            }
        });

        // Returns immediately; the real answer arrives later through IMComponent.
        return null;
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        return checkConversationMember(context, param);
    }
}
