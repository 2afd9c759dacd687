/*
 * Chat menu entry that, on click, looks up the display name of the conversation's contact and then
 * calls IMComponent.notifyPlaceErpOrder with the contact id and that name. The title and icon are
 * fixed resources. The conversation given at construction is the only state, and it supplies the
 * contact id for both the lookup and the call.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

import rx.Subscriber;

public class AssignmentMenuItem implements ChatMenuItem {

    /**
     * Required; supplies the contact id read on each click.
     */
    @NonNull
    private Conversation conversation;

    public AssignmentMenuItem(@NonNull Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_erp;
    }

    @Override
    public void onClick(final Context context) {
        // The name lookup is asynchronous; a failed lookup opens the order page with the contact id
        // as name.
        ContactCacheManager.getInstance().getName(ContactCacheType.USER, conversation.getContactId())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyOrder(null);
                    }

                    @Override
                    public void onNext(Object o) {
                        notifyOrder((CharSequence) o);
                    }

                    // Shared by onNext and onError. It falls back to the contact id when the name
                    // is null or empty, so id "1001" with name "" gives receiverName "1001". It
                    // runs once per emitted name, and never runs if the lookup completes without
                    // emitting.
                    public void notifyOrder(CharSequence s) {
                        String receiverName = conversation.getContactId();
                        if (!TextUtils.isEmpty(s)) {
                            receiverName = s.toString();
                        }
                        IMComponent.notifyPlaceErpOrder(context, conversation.getContactId(), receiverName, "");
                    }
                });
    }
}
