/*
 * Token-entry text field whose tokens are Member objects. Each token is rendered as a chip
 * inflated from a layout, holding the member's name and an avatar looked up by the member's uid.
 * Text typed without picking an item goes through createMemberFromText, which returns null in this
 * class. Members compare equal by uid alone.
 */
package com.nd.module_im.common.widget.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.ResourceIds.IdRes2;
import com.nd.module_im.ResourceIds.LayoutRes2;
import com.nd.module_im.common.singleton.AvatarManger;

import java.io.Serializable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class MemberCompletionView extends TokenCompleteTextView {

    @Override
    protected View viewForItem(Object item) {
        // Every item handed to this view is cast to Member, so an item of any other type throws
        // ClassCastException here.
        Member contact = (Member) item;
        return createChipView(contact);
    }

    @Override
    protected Object itemForText(String text) {
        return createMemberFromText(text);
    }

    public MemberCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected View createChipView(Member contact) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed only to supply layout params. attachToRoot is false, so the chip is
        // returned without being added to that parent.
        ViewGroup view = (ViewGroup)inflater.inflate(LayoutRes2.im_chat_member_select_chip, (ViewGroup)getParent(), false);
        ((TextView) view.findViewById(IdRes2.tvName)).setText(contact.name);
        ImageView ivAvatar = (ImageView)view.findViewById(IdRes2.ivAvatar);
        // The avatar is keyed by the uid converted to a string and is requested as a person
        // avatar.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, String.valueOf(contact.uid), ivAvatar, true);

        return view;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    protected Member createMemberFromText(String text) {
        return null;
    }

    public static class Member implements Serializable {
        public Member(long uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public long uid;

        public String name;

        /**
         * Only uid is compared. Two Members with the same uid but different names count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Member contact = (Member) o;
            return uid == contact.uid;
        }

        @Override
        public int hashCode() {
            // Folds the high and low 32 bits of uid together, the same value Long.hashCode gives,
            // which keeps it consistent with the uid-only equals.
            return (int) (uid ^ (uid >>> 32));
        }
    }
}
