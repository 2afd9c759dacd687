package com.nd.module_im.viewInterface.contact;

import com.nd.android.mycontact.listener.OrgMarker;

/**
 * 为使用统一的联系人选择器提供标准接口。
 */
public interface ContactSelectable extends OrgMarker {

    /**
     * 获取已经选中项目的id列表
     * @return 获取所有选中项目的的用户id
     */
    long[] getSelectedIds();

    /**
     * 获取当前选中项的数量
     * @return
     */
    int getSelectedCount();
}
