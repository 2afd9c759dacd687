/*
 * Recent-conversation entry for the file assistant. Its title is always the fixed resource string,
 * emitted as a single value, and opening it uses the file assistant chat fragment. The factory
 * registers it only when the file assistant feature is visible.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

public class FileAssistantConversation extends RecentConversationBase {
    public FileAssistantConversation(@NonNull Conversation conversation, @NonNull String contactId, boolean isGroup) {
        super(conversation, contactId, isGroup);
    }

    @NonNull
    @Override
    public Observable<CharSequence> loadTitle(Context context, int iconSize) {
        // Emits one fixed localized string and completes; contactId and iconSize play no part in
        // the title.
        return Observable.just((CharSequence) context.getString(R.string.im_chat_file_assistant));
    }

    @Override
    protected Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_FileAssistant.class;
    }
}
