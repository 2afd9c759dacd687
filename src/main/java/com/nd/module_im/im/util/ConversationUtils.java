package com.nd.module_im.im.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.viewInterface.recentConversation.conversation.RecentConversationFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationExtAt;
import nd.sdp.android.im.sdk.im.conversation.ConversationExtDraft;
import nd.sdp.android.im.sdk.im.conversation.ConversationExtTop;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 会话操作的常用封装
 */
public final class ConversationUtils {

    public static boolean isConversationNoDisturb(String convId) {
        return NoDisturbManager.INSTANCE.isNoDisturb(convId);
    }

    /**
     * 获取所有有效会话
     * @return
     */
    public static List<Conversation> getAllValidConversations() {
        // The start time is used only for the elapsed time in the debug log.
        long now = System.currentTimeMillis();
        List<Conversation> filterConversations = new ArrayList<>();
        final List<Conversation> conversations = _IMManager.instance.getAllConversations();
        // The filter keeps the order of getAllConversations. A conversation passes only if
        // isValidConversation accepts it.
        for (Conversation conversation : conversations) {
            if (isValidConversation(conversation)) {
                filterConversations.add(conversation);
            }
        }

        Logger.d("chatDebug", "filer conversations:" + conversations.size()
                +",used:"+(System.currentTimeMillis()-now)
                +",valid:" + filterConversations.size());
        return filterConversations;
    }

    /**
     * This is a linear scan, so calling it once per conversation costs conversations ×
     * subscriptions. Every entry must have a non-null conv id, because getConv_id() is
     * dereferenced.
     */
    public static boolean isSubscribedConversation(List<OfficialAccountDetail> subPsps, String convId) {
        for (OfficialAccountDetail officialAccountDetail : subPsps) {
            if (officialAccountDetail.getConv_id().equals(convId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取已关注的psp列表
     * @return
     */
    public static List<ConversationBean> getSubscribedRecentConversations() {
        // The subscription list is fetched once, before the loop, and reused for every
        // conversation.
        List<OfficialAccountDetail> subPsps = MyOfficialAccounts.INSTANCE.getSubscribeListByPage(
                OfficialAccountType.TYPE_SUB, 0, -1);
        List<ConversationBean> recentConversations = new ArrayList<>();
        List<Conversation> conversations = getAllValidConversations();
        for (Conversation conversation : conversations) {
            if (isSubscribedConversation(subPsps, conversation.getConversationId())) {
                ConversationBean subPsp = RecentConversationFactory.instance.createRecentConversation(conversation);
                recentConversations.add(subPsp);
            }
        }
        return recentConversations;
    }

    /**
     * The first conversation whose id matches is returned. Null entries and entries without an id
     * are skipped. An empty id or no match returns null.
     */
    public static Conversation getConversationById(String id) {
        Conversation conversation = null;
        if (!TextUtils.isEmpty(id)) {
            List<Conversation> conversations = _IMManager.instance.getAllConversations();
            for (Conversation c : conversations) {
                if (c != null && !TextUtils.isEmpty(c.getConversationId())) {
                    if (id.equals(c.getConversationId())) {
                        conversation = c;
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
        return conversation;
    }

    /**
     * 判断是否是群聊会话
     * @param pConversation
     * @return
     */
    public static boolean isGroupConversation(Conversation pConversation){
        // A null conversation counts as not a group.
        return null != pConversation && EntityGroupType.GROUP.getValue() == pConversation.getEntityGroupType();
    }

    /**
     * 判断是否是群聊会话
     * @param convId 会话id
     * @return
     */
    public static boolean isGroupConversationById(String convId){
        if(TextUtils.isEmpty(convId)) {
           return false;
        }
        Conversation conversation = _IMManager.instance.getConversation(convId);
        return isGroupConversation(conversation);
    }

    /**
     * 过滤有些异常会话
     * @param pConversation
     * @return
     */
    public static boolean isValidConversation(Conversation pConversation) {
        // do/while(false) works as a block that can be left early: each break leaves isValid
        // false. A valid conversation needs a last message or a non-empty draft, plus a resolvable
        // MessageEntity. The file assistant is additionally gated by the feature switch.
        boolean isValid = false;
        do {
            if (pConversation == null) {
                Logger.w("chat", "invalid Conversation： null conversation");
                break;
            }

            if (pConversation.getLastMessage() == null && TextUtils.isEmpty(getDraftContent(pConversation))) {
                //无草稿且latestMessage异常
                Logger.w("chat", "invalid Conversation： null latest message:" + pConversation.getChatterUri()
                        + "," + pConversation.getConversationId());
                break;
            }

            boolean isGroup = isGroupConversation(pConversation);
            MessageEntity pEntity = MessageEntity.getType(pConversation.getChatterUri(), isGroup);
            if (pEntity == null) {
                //无entity标示异常
                Logger.w("chat", "invalid Conversation： null MessageEntity:" + pConversation.getChatterUri()
                        + "," + pConversation.getConversationId());
                break;
            }

            isValid = true;
            if (pEntity == MessageEntity.FILE_ASSISTANT) {
                //根据开关是否显示文件助手
                isValid = ImFeatureConfig.getFileAideVisible();
            }
        } while (false);

        return isValid;
    }

    /**
     * 获取除已关注psp外的其他会话未读消息数总计
     */
    public static int getUnreadCountExcludingSubscribed() {
        List<OfficialAccountDetail> subPsps = MyOfficialAccounts.INSTANCE.getSubscribeListByPage(
                OfficialAccountType.TYPE_SUB, 0, -1);
        int unreadCount = 0;
        List<Conversation> conversations = getAllValidConversations();
        for (Conversation conversation : conversations) {
            if (conversation != null && !isSubscribedConversation(subPsps, conversation.getConversationId())) {
                unreadCount += conversation.getUnreadCount();
            }
        }

        return unreadCount;
    }

    /**
     * Unlike getUnreadCountExcludingSubscribed, this total includes subscribed accounts.
     */
    public static int getTotalUnreadCount() {
        int unreadCount = 0;
        List<Conversation> conversations = getAllValidConversations();
        for (Conversation conversation : conversations) {
            unreadCount += conversation.getUnreadCount();
        }

        return unreadCount;
    }

    public static void clearUnreadCount(String convId) {
        Conversation conversation = _IMManager.instance.getConversation(convId);
        if (conversation != null) {
            conversation.markAllAsRead();
        }
    }

    /**
     * 清空所有的未读数
     */
    public static void clearAllUnreadCounts() {
        // The work runs on the io scheduler, so this returns before any conversation is marked
        // read. The error handler is empty, so a failure never reaches the caller.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                doCompleteAll(subscriber);
            }

            public void doCompleteAll(Subscriber<? super Void> subscriber) {
                List<Conversation> conversations = _IMManager.instance.getAllConversations();
                for (Conversation conversation : conversations) {
                    if (conversation != null) {
                        conversation.markAllAsRead();
                    }
                }
                // Only completion is emitted, never an item, so the onNext action never runs.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                handleResult(aVoid);
            }
            public void handleResult(Void aVoid) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }
            public void handleError(Throwable throwable) {

            }
        }, new Action0() {
            @Override
            public void call() {

            }
        });
    }

    /**
     * 获取所有的客服会话
     * @return
     */
    public static List<Conversation> getAgentConversations() {
        return _IMManager.instance.getAllAgentConversation();
    }


    /**
     * 会话是否有@消息
     * @param convId
     * @return
     */
    public static boolean hasUnreadAtMention(String convId) {
        // Returns true only if the @ extension exists and holds at least one message. An unknown
        // id or a missing extension gives false.
        boolean hasUnreadAtMention = false;

        final Conversation conversation = _IMManager.instance.getConversation(convId);
        if (conversation != null) {
            ConversationExtAt atMentionsSign = conversation.getExtension(ConversationExtAt.class);
            if (atMentionsSign != null && !atMentionsSign.getAtMessages().isEmpty()) {
                hasUnreadAtMention = true;
            }
        }

        return hasUnreadAtMention;
    }

    /**
     * 获取会话的草稿内容
     * @param conversation
     * @return
     */
    public static String getDraftContent(Conversation conversation) {
        // Returns null when the conversation or its draft extension is absent. isValidConversation
        // treats null like an empty draft.
        String draftContent = null;
        if (conversation != null) {
            ConversationExtDraft draft = conversation.getExtension(ConversationExtDraft.class);
            if (draft != null) {
                draftContent = draft.getContent();
            }
        }
        return draftContent;
    }

    /**
     * 0 means not sticky. setConversationTop relies on this to tell whether the conversation is
     * already pinned.
     */
    public static long getStickyTime(@Nullable Conversation conversation) {
        long stickyTime = 0;
        if (conversation != null) {
            ConversationExtTop sticky = conversation.getExtension(ConversationExtTop.class);
            if (sticky != null) {
                stickyTime = sticky.getTopTime();
            }
        }

        return stickyTime;
    }

    /**
     * 置顶或者取消置顶功能
     * @param top
     */
    public static void setConversationTop(Conversation conversation, boolean top) {
        // The time is written and the event fired only when the state actually changes. Pinning an
        // already pinned conversation keeps its original time.
        long stickyTime = getStickyTime(conversation);
        if (top) {
            if (stickyTime == 0L) {
                EventAspect.triggerEvent("IM_home_news", "置顶");
                //置顶，如果原有时间为0.改成当前时间
                setStickyTime(System.currentTimeMillis(), conversation);
            }
        } else {
            //取消置顶时改为0
            if (stickyTime > 0L) {
                EventAspect.triggerEvent("IM_home_news", "取消置顶");
                setStickyTime(0L, conversation);
            }
        }
    }

    /**
     * The conversation must be non-null. Nothing is saved if it has no top extension.
     */
    public static void setStickyTime(long time, Conversation conversation) {
        ConversationExtTop sticky = conversation.getExtension(ConversationExtTop.class);
        if (sticky != null) {
            sticky.setTopTime(time);
            conversation.updateExtension(sticky);
        }
    }

    /**
     * 有未读消息且为非已关注
     * @return
     */
    public static boolean hasUnreadNonSubscribed() {
        boolean result = false;
        List<OfficialAccountDetail> subPsps = MyOfficialAccounts.INSTANCE.getSubscribeListByPage(
                OfficialAccountType.TYPE_SUB, 0, -1);
        List<Conversation> conversations = getAllValidConversations();
        // The scan stops at the first non-subscribed conversation with unread messages.
        for (Conversation conversation : conversations) {
            if (conversation != null && !isSubscribedConversation(subPsps, conversation.getConversationId())) {
                if (conversation.getUnreadCount() > 0) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
