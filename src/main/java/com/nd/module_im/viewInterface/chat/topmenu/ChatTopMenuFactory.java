package com.nd.module_im.viewInterface.chat.topmenu;

import java.util.List;

/**
 * Menus are listed in the order given through addSort.
 */
public interface ChatTopMenuFactory {

    /**
     * 获取所有菜单项
     * @return 菜单项
     */
    List<ChatTopMenu> getMenus();

    /**
     * 添加某项菜单
     * @param menu 菜单
     */
    void addMenu(ChatTopMenu menu);

    /**
     * 设置排序
     * @param sort 排序，格式：“menu1,menu2,menu3”
     */
    void addSort(String sort);
}
