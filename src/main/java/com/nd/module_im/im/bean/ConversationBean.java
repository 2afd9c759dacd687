/*
 * Base model for a conversation entry. bindConversation copies the SDK conversation's id and key,
 * and both equality and hashing rest on that key, so beans of different subclasses with the same
 * key match in sets and maps.
 */
package com.nd.module_im.im.bean;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

public abstract class ConversationBean {
    public interface ChatLauncher {
        void launch(Context context, Bundle args, Class<? extends ChatFragment> clazz);
    }
    
    public String conversationId;
    public String conversationKey;
    protected boolean pinned = false;
    
    @Override
    public boolean equals(Object o) {
        // Equal only when this key is non-null and matches the other bean's key, so a bean whose
        // key is null does not even equal itself.
        if (o != null && o instanceof ConversationBean) {
            ConversationBean target = (ConversationBean) o;
            return (conversationKey != null && conversationKey.equals(target.conversationKey));
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Stays consistent with equals: a bean with a null key falls back to its identity hash.
        return conversationKey != null ? conversationKey.hashCode() : super.hashCode();
    }
    
    public void bindConversation(Conversation pConversation) {
        conversationId = pConversation.getConversationId();
        conversationKey = pConversation.getConversationKey();
    }
}
