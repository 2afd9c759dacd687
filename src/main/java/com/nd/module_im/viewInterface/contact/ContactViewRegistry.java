/*
 * Registry of contact navigation tabs and their order for each display type. An eagerly created
 * singleton registers each tab under both its key and its alias key, then fixes the sort orders.
 * getItems maps an order's keys back to tabs. For both keys and orders, the first registration
 * wins.
 */
package com.nd.module_im.viewInterface.contact;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.viewInterface.contact.tab.BlacklistTab;
import com.nd.module_im.viewInterface.contact.tab.CloudOfficeTab;
import com.nd.module_im.viewInterface.contact.tab.FriendTab;
import com.nd.module_im.viewInterface.contact.tab.GroupTab;
import com.nd.module_im.viewInterface.contact.tab.OfficialTab;
import com.nd.module_im.viewInterface.contact.tab.OrgTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactViewRegistry {

    /**
     * Built at class load, so the feature config is read the first time the class is used.
     */
    private static ContactViewRegistry instance = new ContactViewRegistry();

    public static ContactViewRegistry getInstance() {
        return instance;
    }
    private ContactViewRegistry() {
        //添加视图项 - 使用默认
        registerItem(new CloudOfficeTab());
        //注册模块的基本元素 - 需要判断是否显示
        if(!ImFeatureConfig.getCloseFriend()) {
            registerItem(new FriendTab());
        }
        registerItem(new GroupTab());
        if(ImFeatureConfig.getContactEnabled()){
            registerItem(new OrgTab());
        }
        registerItem(new BlacklistTab());
        registerItem(new OfficialTab());
        //添加顺序
        setSortOrder(ContactDisplayType.NORMAL, ImFeatureConfig.getNormalNavSort());
        setSortOrder(ContactDisplayType.RECENTLIST, ImFeatureConfig.getNormalNavSort());
        setSortOrder(ContactDisplayType.CLOUD, "5,1,2");
    }
    // 视图项注册表
    // key = contactItem.getKey()，同时以 contactItem.getAliasKey() 作为别名key注册
    private Map<String, ContactItem> itemsByKey = new HashMap<>();
    /**
     * 注册指定的视图项到模块中，如果同名key已存在则忽略
     * @param contactItem 实现ContactItem接口
     */
    public void registerItem(ContactItem contactItem) {
        //1.添加原始id映射
        if (!itemsByKey.containsKey(contactItem.getKey())) {
            // An existing key keeps its first item, so one tab can be reachable under both its key
            // and its alias key.
            itemsByKey.put(contactItem.getKey(), contactItem);
        }
        //2.添加映射的别名key
        if (!itemsByKey.containsKey(contactItem.getAliasKey())) {
            itemsByKey.put(contactItem.getAliasKey(), contactItem);
        }
    }

    // 轮廓展现顺序表
    private Map<ContactDisplayType, List<String>> sortOrders = new HashMap<>();

    /**
     * 设置指定类型的项顺序，如果该类型排序已经存在则会拒绝修改
     * @param type 展示的类型
     * @param sortKeys 设置的项类型KEY列表
     */
    public void setSortOrder(ContactDisplayType type, List<String> sortKeys) {
        // An existing order is never replaced; a null or empty list is ignored and leaves the type
        // without an order.
        if (!sortOrders.containsKey(type)) {
            if (null != sortKeys && !sortKeys.isEmpty()) {
                sortOrders.put(type, sortKeys);
            }
        }
    }

    /**
     * 设置指定类型的项顺序，如果该类型排序已经存在则会拒绝修改
     * @param type 展示的类型
     * @param orderStr 设置的项类型KEY以逗号分隔
     */
    public void setSortOrder(ContactDisplayType type, String orderStr) {
        if (!TextUtils.isEmpty(orderStr)) {
            // Splits without trimming, so "1, 2" yields "1" and " 2", and the second matches no
            // key.
            String[] arrays = orderStr.split(",");
            setSortOrder(type, Arrays.asList(arrays));
        }
    }

    /**
     * 获取轮廓视图项列表
     * @param type 轮廓类型
     * @return
     */
    public ArrayList<ContactItem> getItems(ContactDisplayType type) {
        ArrayList<ContactItem> itemsList;
        if (itemsByKey.isEmpty()) {
            itemsList = new ArrayList<>();
        } else {
            List<String> sortedKeys = sortOrders.get(type);
            // A type with no order gets an empty list.
            if (sortedKeys == null || sortedKeys.isEmpty()) {
                itemsList = new ArrayList<>();
            } else {
                // 按顺序做填充
                itemsList = new ArrayList<>();
                for (String sortKey:sortedKeys) {
                    // Keys that map to nothing are skipped; a key repeated in the order adds the
                    // same tab twice.
                    ContactItem item = itemsByKey.get(sortKey);
                    if (null != item) {
                        itemsList.add(item);
                    }
                }
            }
        }
        return itemsList;
    }

    public void init() {

    }
}
