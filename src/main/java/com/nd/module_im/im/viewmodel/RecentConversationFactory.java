/*
 * Builds the view model for each recent-conversation row by mapping the conversation's
 * MessageEntity to a registered class and creating it by reflection. The constructor fills the
 * entity-to-class map once, and the file assistant is included only when its feature flag is on at
 * construction time. createRecentConversation works out the entity from the contact id and whether
 * the conversation is a group, then calls the class's constructor with (conversation, contactId,
 * isGroup). Unregistered entities and reflection failures both end in
 * CreateRecentConversationException.
 */
package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.im.util.ConversationUtils;

import java.lang.reflect.Constructor;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 近期联系人列表所展示的实体的工厂
 */

public class RecentConversationFactory implements RecentConversationCreator {
    /**
     * Maps each entity to the class built for it; it is filled only in the constructor and read in
     * createRecentConversation.
     */
    private ArrayMap<MessageEntity, Class<? extends RecentConversation>>
            conversationClasses = new ArrayMap<>();

    public RecentConversationFactory() {
        conversationClasses.put(MessageEntity.PERSON, P2PViewModel.class);
        conversationClasses.put(MessageEntity.GROUP, GroupViewModel.class);

        conversationClasses.put(MessageEntity.GROUP_AGENT, GroupAgentConversation.class);

        // The flag is read once here; if it is off, file assistant conversations have no entry and
        // createRecentConversation throws for them.
        if (ImFeatureConfig.getFileAideVisible()) {
            conversationClasses.put(MessageEntity.FILE_ASSISTANT, FileAssistantConversation.class);
        }

        conversationClasses.put(MessageEntity.FRIEND_AGENT, FriendAgentConversation.class);
        conversationClasses.put(MessageEntity.APP_AGENT, AppAgentConversation.class);
        conversationClasses.put(MessageEntity.PUBLIC_NUMBER, PspViewModel.class);
    }

    @Override
    public RecentConversation createRecentConversation(@NonNull Conversation conversation)
            throws CreateRecentConversationException {
        boolean isGroup = ConversationUtils.isGroupConversation(conversation);
        // The entity is derived from both the contact id and the group flag, so the same id can
        // map to different entities.
        MessageEntity pEntity = MessageEntity.getType (conversation.getContactId() , isGroup);
        Class<? extends RecentConversation> aClass = conversationClasses.get
                (pEntity);
        if (aClass != null) {
            try {
                // Takes the first public constructor, so each registered class must expose exactly
                // one public constructor taking (Conversation, String, boolean); a second public
                // constructor could be picked in any order.
                Constructor<?> constructor = aClass
                        .getConstructors()[0];
                return (RecentConversation) constructor
                        .newInstance(conversation, conversation.getContactId() , isGroup);
            } catch (Exception e) {
                // Any reflection failure (wrong arguments, or an exception thrown by the
                // constructor) is printed and then rethrown wrapped, with the cause kept.
                e.printStackTrace();
                throw new CreateRecentConversationException(e);
            }
        } else {
            // Thrown without a cause when the entity has no registered class, for example the file
            // assistant when its flag is off.
            throw new CreateRecentConversationException();
        }

    }

    @Override
    public RecentConversation createPspGroup(@NonNull Conversation currentLastConversation) {
        // Wraps the given last conversation in a sub-account group entry without using the entity
        // map.
        return new SubPspConversationViewModel(currentLastConversation);
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing factory instance; the
     * no-argument form is used when there is no underlying cause.
     */
    public class CreateRecentConversationException extends Exception {
        public CreateRecentConversationException(Throwable throwable) {
            super(throwable);
        }

        public CreateRecentConversationException() {
        }
    }
}
