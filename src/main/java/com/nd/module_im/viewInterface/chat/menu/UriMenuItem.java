/*
 * Chat menu entry built from data: a fixed icon, title and URI, plus a listener such as
 * GroupUriHandler or UserUriHandler that receives the URI and conversation on click. Equality
 * compares icon, title, URI and listener class, but not the conversation.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

public class UriMenuItem implements ChatMenuItem {

    private int icon;
    private String name;
    private String uri;
    private Conversation conversation;


    /**
     * Required; onClick calls it directly with no null check.
     */
    private OnMenuClickListener listener;

    public UriMenuItem(
            int icon, String name, String uri, Conversation conversation,
            OnMenuClickListener typeClickListener) {

        this.icon = icon;
        this.name = name;
        this.uri = uri;
        this.conversation = conversation;
        this.listener = typeClickListener;
    }

    @Override
    public String getTitle(Context ctx) {
        return name;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public void onClick(Context ctx) {
        listener.onClick(ctx, uri, conversation);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof UriMenuItem) {
            UriMenuItem menu = (UriMenuItem) o;
            return menu.icon == icon
                    && menu.name.equals(name)
                    && menu.uri.equals(uri)
                    && listener.getClass() == ((UriMenuItem) o).listener.getClass();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Constant per class, so every UriMenuItem shares one hash and equal items always hash
        // alike.
        return getClass().getName().hashCode();
    }

    public interface OnMenuClickListener {
        void onClick(Context ctx, String uri, Conversation conversation);
    }
}
