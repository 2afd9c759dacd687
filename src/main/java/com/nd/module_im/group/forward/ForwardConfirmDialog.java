/*
 * Builds a confirm dialog for forwarding a message to a user or a group. The constructor checks
 * its arguments, sets the title and the Cancel and OK buttons, and starts an asynchronous name
 * lookup in ContactCacheManager. When the name arrives it is written to the builder and, once
 * create has run, to the live dialog. Both buttons report the choice to ConfirmCallback and then
 * dismiss, and dismissing cancels any lookup still pending.
 */
package com.nd.module_im.group.forward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscriber;
import rx.Subscription;

public class ForwardConfirmDialog extends AlertDialog.Builder {
    private String contactId;
    private Context context;
    private EntityGroupType entityType;
    private Subscription subscription;
    private AlertDialog dialog;

    public ForwardConfirmDialog(Context context, Bundle bundle, String contactId, String convId, EntityGroupType entityGroupType, final ConfirmCallback callback) throws IllegalArgumentException {
        super(context);

        // Throws on a null context, contactId or entity type, because the name lookup and the
        // message text need all three.
        if (context == null || contactId == null || entityGroupType == null) {
            throw new IllegalArgumentException();
        }

        this.contactId = contactId;
        this.context = context;

        entityType = entityGroupType;

        // Sets a non-null message before create, so the dialog lays out a message area that a name
        // arriving later can fill.
        setMessage("");
        reloadContactName();

        setConfirmButtons(callback);

        setTitle(R.string.im_chat_forward_msg);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        });
    }

    /**
     * Can be called again; any earlier lookup is unsubscribed first, so a stale name cannot
     * overwrite a newer one.
     */
    public void reloadContactName() {
        final String uri = contactId;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ContactCacheType contactCacheType;
        // GROUP entities are looked up in the group name cache, and every other entity type is
        // treated as a user.
        if (entityType.equals(EntityGroupType.GROUP)) {
            contactCacheType = ContactCacheType.GROUP;
        } else {
            contactCacheType = ContactCacheType.USER;
        }
        subscription = ContactCacheManager.getInstance().getNameValue(contactCacheType, uri).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                subscription = null;
            }

            @Override
            public void onError(Throwable e) {
                subscription = null;
            }

            @Override
            public void onNext(Object o) {
                showName((CharSequence) o);
            }

            public void showName(CharSequence name) {
                // An empty or null name falls back to the raw id, so the confirm text always names
                // something.
                String userName = uri;
                if (!TextUtils.isEmpty(name)) {
                    userName = name.toString();
                }
                String message = String.format(context.getResources().getString(R.string.im_chat_confirm_forward_to), userName);
                setMessage(message);
                // dialog stays null until create runs; before that only the builder's message
                // changes, and create then uses it.
                if (dialog != null) {
                    dialog.setMessage(message);
                }
            }
        });
    }

    public void setConfirmButtons(final ConfirmCallback callback) {
        setNegativeButton(R.string.im_chat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // callback is not checked for null anywhere, so it must be non-null by the time
                // either button is pressed.
                callback.onConfirmed(false);
                dialog.dismiss();
            }
        });
        setPositiveButton(R.string.im_chat_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmed(true);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        return super.setOnDismissListener(onDismissListener);
    }

    @Override
    public AlertDialog create() {
        // Keeps the created dialog so that a name resolved after creation can still update its
        // message.
        dialog = super.create();
        return dialog;
    }

    public static interface ConfirmCallback {
        void onConfirmed(boolean confirmed);
    }
}
