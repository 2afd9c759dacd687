/*
 * Builds the text, avatar, title and tap intent for a system notification about one incoming chat
 * message. createNotificationInfo merges four observables with combineLatest, so a map is produced
 * only after each of them has emitted at least once, and again whenever any emits later. The
 * avatar and intent paths each look up the message's conversation through _IMManager to get the
 * chatter URI. Those two paths, the title path and resolveChatClass read no shared state besides
 * the message passed to the constructor. The avatar, title and intent work is deferred until the
 * returned observable is subscribed.
 */
package com.nd.module_im.notification.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.im.messageDisplay.ContentSupplier;
import com.nd.module_im.im.messageDisplay.ContentSupplierFactory;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.notification.IMsgNotification;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func4;

/**
 * 负责从消息生成通知信息
 */
public class MessageNotificationBuilder implements IMsgNotification {

    /**
     * The message this builder describes; every observable below reads it, and it is set only by
     * the constructor.
     */
    private ISDPMessage message;

    public MessageNotificationBuilder(ISDPMessage message) {
        this.message = message;
    }

    @Override
    public Observable<ArrayMap<String, Object>> createNotificationInfo(final Context context){
        // combineLatest waits for all four sources, so the avatar, title and intent sources each
        // emitting once and completing gives exactly one map, provided the content source also
        // emits once; further content emissions would produce further maps reusing the last
        // avatar, title and intent.
        return  Observable.combineLatest(
                createAvatarObservable(context),
                createContentObservable(context),
                createTitleObservable(context),
                createIntentObservable(context),
                new Func4<Bitmap, CharSequence, CharSequence, Intent, ArrayMap<String, Object>>() {

                    @Override
                    public ArrayMap<String, Object> call(Bitmap avatar, CharSequence content, CharSequence title, Intent intent) {
                        return buildMap(avatar, content, title, intent);
                    }

                    // The four key strings are the map's contract with whoever reads it, so
                    // renaming one changes what the reader finds.
                    public ArrayMap<String, Object> buildMap(Bitmap avatar, CharSequence content, CharSequence title, Intent intent){
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("content", content);
                        map.put("intent", intent);
                        map.put("title", title);
                        map.put("large_icon", avatar);
                        return map;
                    }
                });
    }

    private Observable<? extends Bitmap> createAvatarObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                loadAvatar(subscriber);
            }

            public void loadAvatar(Subscriber<? super Bitmap> subscriber){
                // isGroup and the chatter URI together decide the entity type that AvatarManger
                // uses to pick how the avatar is fetched.
                boolean isGroup = MessageUtils.isSpecialConversation(message);
                String conversationID = message.getConversationId();
                Conversation conversation = _IMManager.instance.getConversation(conversationID);
                String url = conversation.getChatterUri();
                Bitmap bitmap = AvatarManger.instance.getAvatarBitmap(MessageEntity.getType(url, isGroup), context, url);
                // A missing or already recycled bitmap would not be usable as the large icon, so
                // the bundled default circle drawable is decoded in its place.
                if(bitmap == null || bitmap.isRecycled()){
                    bitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.DrawableRes2.contentservice_ic_circle_default);
                }
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        });
    }

    private Observable<CharSequence> createContentObservable(final Context context) {
        ContentSupplier contentSupplier = ContentSupplierFactory.INSTANCE.getContentSupplier(message);
        // This assert only takes effect when assertions are enabled; otherwise getFullText is
        // called on whatever the factory returned.
        assert contentSupplier != null;
        // The content text comes straight from the supplier's observable, so its timing and number
        // of emissions decide when the combined map appears.
        return contentSupplier.getFullText(context, message);
    }

    private Observable<CharSequence> createTitleObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                emitTitle(subscriber);
            }

            public void emitTitle(Subscriber<? super CharSequence> subscriber){
                // The title shows how many messages are unread across conversations, with
                // subscribed ones left out, rather than anything about this single message.
                int count = ConversationUtils.getUnreadCountExcludingSubscribed();
                // The count is formatted into the im_chat_notify_remain string, so the resource
                // must take one integer argument.
                CharSequence remainString = context.getString(ResourceIds.StringRes2.im_chat_notify_remain, count);
                subscriber.onNext(remainString);
                subscriber.onCompleted();
            }
        });
    }

    private Observable<Intent> createIntentObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(Subscriber<? super Intent> subscriber) {
                emitIntent(subscriber);
            }

            public void emitIntent(Subscriber<? super Intent> subscriber){
                String conversationID = message.getConversationId();
                Conversation conversation = _IMManager.instance.getConversation(conversationID);
                String url = conversation.getChatterUri();
                // The target chat screen depends on the conversation type, so it is resolved first
                // and passed to the intent builder along with the chatter URI and conversation id.
                Class<?> clazz = resolveChatClass();
                Intent result = ChatLaunchUtils.createChatIntent(context, url, conversationID, null, clazz);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Maps the conversation's entity type to the chat fragment class that should open when the
     * notification is tapped.
     */
    private Class<?> resolveChatClass() {
        boolean isGroup = MessageUtils.isSpecialConversation(message);
        String conversationID = message.getConversationId();
        Conversation conversation = _IMManager.instance.getConversation(conversationID);
        String url = conversation.getChatterUri();
        MessageEntity entityType = MessageEntity.getType(url, isGroup);
        assert entityType != null;
        Class<?> clazz;
        // Switching on a null enum throws NullPointerException in Java, so entityType must be
        // non-null here for the switch to run.
        switch (entityType) {
            case PERSON:
                clazz = ChatFragment_P2P.class;
                break;
            case PUBLIC_NUMBER:
                clazz = ChatFragment_Psp.class;
                break;
            case GROUP:
                clazz = ChatFragment_Group.class;
                break;
            // Every type other than PERSON, PUBLIC_NUMBER and GROUP falls through to the system
            // chat fragment.
            default:
                clazz = ChatFragment_System.class;
                break;
        }
        return clazz;
    }
}
