/*
 * Click handler for URI menu items in one-to-one chats. It loads the names of the current user and
 * of the contact, builds a chat URL from the menu's template URI with both ids, both names and the
 * conversation id, and opens it through CommonUtils.handleWebUrl. Both lookups are chained with
 * concat and gathered by toList, so the URL is built only after both finish.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ChatUrlFormatter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

import rx.Observable;
import rx.functions.Action1;

public class UserUriHandler implements UriMenuItem.OnMenuClickListener {
    @Override
    public void onClick(final Context context, String uri, Conversation conversation) {
        final String url = uri;
        final String selfUid = ImGlobals.getCurrentUidString();
        final String id = conversation.getContactId();
        // Both lookups use the USER cache. concat keeps order, so index 0 is the self name and
        // index 1 the contact name, as long as each emits one value.
        Observable.concat(ContactCacheManager.getInstance().getName(ContactCacheType.USER, selfUid),
                ContactCacheManager.getInstance().getName(ContactCacheType.USER, id))
                .toList()
                .subscribe(new Action1<List<CharSequence>>() {
                    @Override
                    public void call(List<CharSequence> charSequences) {
                            onNamesLoaded(charSequences);
                    }

                    public void onNamesLoaded(List<CharSequence> cs) {
                        // With fewer than two names, as when a lookup completes without emitting,
                        // nothing opens.
                        if (cs == null || cs.size() < 2) {
                            return;
                        }
                        String selfName = selfUid;
                        if (!TextUtils.isEmpty(cs.get(0))) {
                            selfName = cs.get(0).toString();
                        }
                        // A blank contact name falls back to the id, so id "1001" stays "1001".
                        String name = id;
                        if (!TextUtils.isEmpty(cs.get(1))) {
                            name = cs.get(1).toString();
                        }
                        String tempUrl = ChatUrlFormatter.buildChatUrl(url, selfUid, selfName, id, name,
                                        conversation.getConversationId());
                        CommonUtils.handleWebUrl(context, tempUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed name lookup means nothing is opened.
                    }
                });

    }
}
