package com.nd.module_im.viewInterface.recentConversation.menu2;

import android.content.Context;

/**
 * One entry of the title menu. getKey links an entry to the comma-separated sort orders used by
 * TitleMenuProvider.
 */
public interface TitleMenu {
    /**
     * 获取菜单项名称
     * @param context 上下文环境
     * @return 名称
     */
    String getTitle(Context context);

    /**
     * 获取item icon资源ID
     * @return icon资源ID
     */
    int getIconId();

    /**
     * 获取菜单项被点击的回调
     * @param context 上下文环境
     */
    void onClick(Context context);

    /**
     * 获取菜单项类型
     * @return 菜单项类型
     */
    int getShowAsAction();

    /**
     * 获取菜单项排序时使用的Key
     * @return Key
     */
    String getKey();

    /**
     * 获取菜单项的随机数
     * @return 菜单项的随机数
     */
    int getMenuId();
}
