package com.nd.module_im.viewInterface.contact;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.widget.TextView;

/**
 * 联系人轮廓项，用于抽象一个带有基本信息的视图元素
 */
public interface ContactItem {
    /**
     * @deprecated 可以使用 {@link #getAliasKey()} 去替换
     * 获取当前视图项的唯一标识符
     * @return
     */
    @Deprecated
    String getKey();

    /**
     * 获取显示的唯一标识符
     * @return
     */
    String getAliasKey();

    /**
     * 获取该项的图标资源ID
     * @return 图标的drawable资源ID
     */
    int getIconRes();

    /**
     * 当选中该视图项目时，触发自定义事件
     * @param activity 传递主所在的Activity
     */
    void onSelected(Activity activity);

    /**
     * 设置视图项的名称文本。
     * @param currView 当前视图
     * @param useShort 是否使用简称(若该项有简称)
     */
    void setLabel(TextView currView, boolean useShort);

    /**
     * 获取该项使用的视图ID
     */
    @IdRes int getViewId();
}
