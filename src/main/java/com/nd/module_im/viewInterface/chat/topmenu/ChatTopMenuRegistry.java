/*
 * Builds the top menus of person and group chats once per process. The constructor creates one
 * DefaultTopMenuFactory per conversation type and registers each menu with the factory that
 * matches its getEntity. It then gives each factory an order of sort keys, and getTopMenus returns
 * the menus in that order. These steps must run in this order, because registering or sorting for
 * a type that has no factory is skipped without error.
 */
package com.nd.module_im.viewInterface.chat.topmenu;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.viewInterface.chat.topmenu.impl.DefaultTopMenuFactory;
import com.nd.module_im.viewInterface.chat.topmenu.impl.FileGroupTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.impl.ForumTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.impl.GroupSettingTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.impl.NoticeTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.impl.P2PFileTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.impl.P2PHistoryTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.impl.P2PPictureTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.impl.P2PSettingTopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 顶部菜单注册管理
 *
 */
public final class ChatTopMenuRegistry {

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile ChatTopMenuRegistry instance;

    private Map<MessageEntity, ChatTopMenuFactory> factories = new HashMap<>();

    public static ChatTopMenuRegistry getInstance() {

        if (instance == null) {
            synchronized (ChatTopMenuRegistry.class) {
                if (instance == null) {
                    instance = new ChatTopMenuRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化
     */
    private ChatTopMenuRegistry() {
        registerDefaults();
        registerMenus();
        initSorts();
    }

    /**
     * 注册默认工厂
     */
    private void registerDefaults() {
        // PERSON and GROUP each get their own factory instance, so menus that share a sort key,
        // such as file or setting, do not clash across types.
        factories.put(MessageEntity.PERSON, new DefaultTopMenuFactory());
        factories.put(MessageEntity.GROUP, new DefaultTopMenuFactory());
    }

    private void registerTopMenu(ChatTopMenu chatTopMenu) {
        ChatTopMenuFactory factory = factories.get(chatTopMenu.getEntity());
        if (factory != null) {
            factory.addMenu(chatTopMenu);
        }
    }

    private void registerMenus() {

        // P2P
        registerTopMenu(new P2PFileTopMenu());
        registerTopMenu(new P2PPictureTopMenu());
        registerTopMenu(new P2PSettingTopMenu());
        registerTopMenu(new P2PHistoryTopMenu());

        // Group
        registerTopMenu(new NoticeTopMenu());
        // Without the forum component, the forum key in the group order finds no menu and is
        // skipped, so group chats show notice, file and setting.
        if (ImFeatureConfig.hasForumComponent()) {
            registerTopMenu(new ForumTopMenu());
        }
        registerTopMenu(new FileGroupTopMenu());
        registerTopMenu(new GroupSettingTopMenu());
    }

    public void initSorts() {
        // The keys match getSort of the registered menus, so person chats list history, picture,
        // file, setting whatever the registration order above.
        setSort(MessageEntity.PERSON, "history,picture,file,setting");
        setSort(MessageEntity.GROUP, "notice,forum,file,setting");
    }

    private void setSort(MessageEntity convType, String sort) {
        ChatTopMenuFactory factory = factories.get(convType);
        if (factory != null) {
            factory.addSort(sort);
        }
    }

    public List<ChatTopMenu> getTopMenus(MessageEntity convType) {
        ChatTopMenuFactory factory = factories.get(convType);
        // Any type other than PERSON and GROUP gets a new empty list.
        return factory == null ? new ArrayList<ChatTopMenu>() : factory.getMenus();
    }
}
