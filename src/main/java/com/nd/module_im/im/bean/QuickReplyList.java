package com.nd.module_im.im.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The current user's quick replies in display order.
 */
public class QuickReplyList extends ArrayList<QuickReply> {

    /** Whether a reply with this text is already in the list. */
    public boolean isExist(String text) {
        for (QuickReply reply : this) {
            if (TextUtils.equals(reply.getText(), text)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the reply at {@code from} to {@code to} (a drag in the edit list). */
    public void exchange(int from, int to) {
        if (from < 0 || from >= size() || to < 0 || to >= size()) {
            return;
        }
        add(to, remove(from));
    }

    /** Renumbers each reply's order to its position in the list. */
    public void resort() {
        for (int i = 0; i < size(); i++) {
            get(i).setOrder(i);
        }
    }
}
