/*
 * Bottom-menu container that builds one equally weighted PspMenuItemView for each top-level menu
 * entry. A listener shared by those items collapses every other item when one expands, so only one
 * sub-menu stays open at a time. onShow collapses all items; onHide does nothing.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.module_im.im.widget.chat_bottom.IBottomMenuView;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

public class PspMenuView extends IBottomMenuView {

    /**
     * Given to every item built in setMenus; the item passes itself as the argument, and the
     * listener compares views by reference to skip it.
     */
    private MenuItemListener itemListener = new MenuItemListener() {
        @Override
        public void onItemSelected(View item) {
            //collapse other item
            int count = PspMenuView.this.getChildCount();
            for(int i = 0; i < count; i++) {
                View child = PspMenuView.this.getChildAt(i);
                if(child instanceof PspMenuItemView) {
                    if(child != item) {
                        ((PspMenuItemView) child).collapse();
                    }
                }
            }
        }

        @Override
        public void onItemCollapsed(View item) {

        }
    };
    private Context context;
    private Conversation conversation;

    /**
     * The conversation is handed to each item so that click entries can send messages. The XML
     * constructor leaves it null.
     */
    public PspMenuView(Context ctx, Conversation pConversation) {
        super(ctx);
        this.context = ctx;
        initView();

        conversation = pConversation;
    }

    public PspMenuView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        initView();
    }

    private void initView() {

    }

    public void setMenus(List<OfficialAccountMenu> menuData) {
        // A null or empty list leaves the current items in place rather than clearing them.
        if(menuData != null && !menuData.isEmpty()) {
            removeAllViews();

            int count = menuData.size();
            for(int i = 0; i < count; i++) {
                OfficialAccountMenu menu = menuData.get(i);
                PspMenuItemView itemView = new PspMenuItemView(context, itemListener, conversation);
                // A weight of 1.0 on each item gives every entry an equal share of space along the
                // layout's orientation.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                itemView.setLayoutParams(params);
                addView(itemView, i);
                // Bound after adding, so the sub-menu popup's anchor is already attached to this
                // container.
                itemView.bindMenu(menu);
            }
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
        // Every item is collapsed whenever the menu is shown, so it always opens with all
        // sub-menus closed and every arrow pointing down.
        int count = this.getChildCount();
        for(int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if(child instanceof PspMenuItemView) {
                ((PspMenuItemView) child).collapse();
            }
        }

    }

    /**
     * Implemented by the container and called by each item: onItemSelected when an item expands,
     * onItemCollapsed when its popup closes.
     */
    public static interface MenuItemListener {
        public void onItemSelected(View item);
        public void onItemCollapsed(View item);
    }
}
