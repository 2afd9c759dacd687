/*
 * Collects the items of the bottom chat panel into a list through chained add calls, and each call
 * returns the same builder. The order of the calls is the order of the items. Several add methods
 * check ImFeatureConfig and add nothing when a feature or component is off. addDynamicMenus pulls
 * in entries registered at run time in DynamicBottomMenuManager, and getMenus hands back the
 * collected list.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.viewInterface.chat.menu.AssignmentMenuItem;
import com.nd.module_im.viewInterface.chat.menu.BurnMenuItem;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.CollectionMenuItem;
import com.nd.module_im.viewInterface.chat.menu.FileMenuItem;
import com.nd.module_im.viewInterface.chat.menu.NetDiskMenuItem;
import com.nd.module_im.viewInterface.chat.menu.PictureMenuItem;
import com.nd.module_im.viewInterface.chat.menu.ScrawlMenuItem;
import com.nd.module_im.viewInterface.chat.menu.ShakeMenuItem;
import com.nd.module_im.viewInterface.chat.menu.ShortVideoMenuItem;
import com.nd.module_im.viewInterface.chat.menu.TakePhotoMenuItem;
import com.nd.module_im.viewInterface.chat.menu.UriMenuItem;
import com.nd.module_im.viewInterface.chat.menu.WritingMenuItem;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

import rx.functions.Action0;
import rx.functions.Action1;

public class BottomMenuBuilder {

    /**
     * Backed by an ArrayList, so calling the same add method twice yields two items; nothing
     * removes duplicates.
     */
    private ArrayList<ChatMenuItem> menus = new ArrayList<>();

    public BottomMenuBuilder() {

    }

    public BottomMenuBuilder addShortVideo() {
        ShortVideoMenuItem menuItem = new ShortVideoMenuItem();
        menus.add(menuItem);
        return this;
    }

    /**
     * The callback is handed to the item unchanged; unlike addBurn, no feature check applies here.
     */
    public BottomMenuBuilder addShake(@NonNull Action0 callback) {
        ShakeMenuItem menuItem = new ShakeMenuItem(callback);
        menus.add(menuItem);
        return this;
    }

    public BottomMenuBuilder addPicture() {
        PictureMenuItem menuItem = new PictureMenuItem();
        menus.add(menuItem);
        return this;
    }

    /**
     * Adds nothing when message burn support is off but still returns this, so a chain of calls
     * never breaks; isBurnNow goes straight to the item.
     */
    public BottomMenuBuilder addBurn(@NonNull Action0 callback, boolean isBurnNow) {
        if (ImFeatureConfig.getSupportMsgBurn()) {
            BurnMenuItem menuItem = new BurnMenuItem(callback, isBurnNow);
            menus.add(menuItem);
        }

        return this;
    }

    public BottomMenuBuilder addFile() {
        FileMenuItem menuItem = new FileMenuItem();
        menus.add(menuItem);
        return this;
    }

    public BottomMenuBuilder addWriting() {
        WritingMenuItem menuItem = new WritingMenuItem();
        menus.add(menuItem);
        return this;
    }

    public BottomMenuBuilder addScrawl() {
        ScrawlMenuItem menuItem = new ScrawlMenuItem();
        menus.add(menuItem);
        return this;
    }

    public BottomMenuBuilder addTakePhoto(@NonNull Action1<Uri> onUriGet) {
        TakePhotoMenuItem menuItem = new TakePhotoMenuItem(onUriGet);
        menus.add(menuItem);
        return this;
    }

    /**
     * The item is added only when the net disk component is present, and the conversation is
     * passed on to it.
     */
    public BottomMenuBuilder addNetDisk(@NonNull Conversation mConversation) {
        if (ImFeatureConfig.hasNetdiskComponent()) {
            NetDiskMenuItem menuItem = new NetDiskMenuItem(mConversation);
            menus.add(menuItem);
        }

        return this;
    }

    public BottomMenuBuilder addCollection() {
        if (ImFeatureConfig.hasCollectionComponent()) {
            CollectionMenuItem menuItem = new CollectionMenuItem();
            menus.add(menuItem);
        }

        return this;
    }

    /**
     * Whether the item is added depends only on hasErpComponent, not on the conversation; the
     * conversation just reaches the item.
     */
    public BottomMenuBuilder addAssignment(@NonNull Conversation mConversation) {
        if (ImFeatureConfig.hasErpComponent()) {
            AssignmentMenuItem menuItem = new AssignmentMenuItem(mConversation);
            menus.add(menuItem);
        }

        return this;
    }

    /**
     * Appends every dynamic entry whose type equals type, in registration order; if none match,
     * the list is unchanged. For example, with entries of types 1, 2, 1 registered and type 1
     * given, two UriMenuItems are added after the items already present.
     */
    public BottomMenuBuilder addDynamicMenus(int type, Conversation mConversation, UriMenuItem.OnMenuClickListener typeClickListener){
        List<ChatMenuItem> dynamicMenus = DynamicBottomMenuManager.INSTANCE.filterAndCreateMenus(type, mConversation, typeClickListener);
        menus.addAll(dynamicMenus);
        return this;
    }

    /**
     * Returns the builder's own list rather than a copy, so a caller that changes it also changes
     * what later calls see.
     */
    public List<ChatMenuItem> getMenus() {
        return menus;
    }
}
