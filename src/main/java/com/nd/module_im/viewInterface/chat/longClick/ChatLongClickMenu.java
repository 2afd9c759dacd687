/*
 * Builds and shows the long-press menu for a chat message. A lazily created singleton keeps an
 * ordered list of menu items, some added only when a feature component is present. showDialog
 * filters that list through each item's accepts check for the selected message, turns the
 * survivors into labels and runs the picked item's execute with the activity. Several items
 * remember the message inside accepts, so filtering must come before execute, and showDialog keeps
 * that order.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.utils.ChatLaunchUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天窗的长按菜单
 */
public final class ChatLongClickMenu {

    private List<ChatMenuItem> menuItems = new ArrayList<>();

    /**
     * Registration order is display order, because getMenuItems walks menuItems in sequence; the
     * feature checks are read once, when the singleton is first built.
     */
    private ChatLongClickMenu() {
        //添加默认菜单
        addItem(new CopyItem());
        addItem(new ForwardItem());
        if(ImFeatureConfig.hasNetdiskComponent()) {
            addItem(new SaveToNetdiskItem());
        }
        addItem(new ShareMenuItem());
        addItem(new RecallMenuItem());
        if (ImFeatureConfig.hasErpComponent()) {
            addItem(new PlaceOrderItem());
        }
        if (ImFeatureConfig.hasCollectionComponent()) {
            addItem(new CollectItem());
        }
        addItem(new DeleteItem());
        addItem(new AudioToTextItem());
        if (ImFeatureConfig.hasEmotionMallComponent()) {
            addItem(new EmotionCollectItem());
            addItem(new ViewSmileyMenuItem());
        }
    }

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance written by
     * another thread.
     */
    private static volatile ChatLongClickMenu instance = null;

    public static ChatLongClickMenu getInstance() {
        if (instance == null) {
            synchronized (ChatLongClickMenu.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // building a menu.
                if (instance == null) {
                    instance = new ChatLongClickMenu();
                }
            }
        }
        return instance;
    }


    /**
     * 显示指定msg的菜单
     * @param context 用于回调（菜单选中用）
     * @param msg 当前被选中的消息
     * @return MaterialDialog
     */
    public MaterialDialog showDialog(final Activity context, ISDPMessage msg) {
        final List<ChatMenuItem> itemList = getMenuItems(msg);
        // When no item accepts the message, no dialog is shown and null is returned, so callers
        // must allow a null dialog.
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        //长按的时候需要隐藏输入法
        ChatLaunchUtils.hideSoftKeyboard(context);

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .items(getLabels(context, itemList))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog md, View v, int index, CharSequence txt) {
                        // index matches itemList because the labels were built from this same list
                        // in the same order.
                        ChatMenuItem item = itemList.get(index);
                        item.execute(context);
                    }
                })
                .negativeText(ResourceIds.StringRes2.im_chat_cancel)
                .show();
        return dialog;
    }

    /**
     * 获取指定条件下的菜单
     * @param msg 验证条件(当前被选中的消息)
     * @return
     */
    public List<ChatMenuItem> getMenuItems(ISDPMessage msg) {
        List<ChatMenuItem> itemList = new ArrayList<>();
        // Items are shared single instances, so each accepts call may overwrite whatever an item
        // remembered from an earlier message.
        for (ChatMenuItem item : menuItems) {
            //根据消息验证是否满足
            if (item.accepts(msg)) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * 获取菜单项列表对应的标题流列表
     * @param context
     * @param itemList
     * @return
     */
    private String[] getLabels(Context context, List<? extends ChatMenuItem> itemList) {
        String[] titles = new String[itemList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = itemList.get(i).getTitle(context);
        }
        return titles;
    }

    /**
     * 添加菜单项
     * @param menuItem 具体菜单项
     */
    public void addItem(ChatMenuItem menuItem) {
        // contains uses the item's equals, so adding the same instance twice leaves one entry.
        if (!menuItems.contains(menuItem)) {
            menuItems.add(menuItem);
        }
    }
}
