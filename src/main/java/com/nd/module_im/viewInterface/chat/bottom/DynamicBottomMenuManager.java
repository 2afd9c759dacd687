/*
 * Keeps a process-wide registry of dynamic bottom menu entries, each holding a type, an icon, a
 * name and a uri. On request it turns the entries of one type into UriMenuItems. The enum's single
 * constant serves as the shared instance. Entries may be added or cleared at any time, and they
 * are read when BottomMenuBuilder asks for menus.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.UriMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

public enum DynamicBottomMenuManager {

    INSTANCE;

    /**
     * The synchronized LinkedHashSet keeps insertion order and, through DynamicMenuData.equals,
     * drops an entry whose four fields all match one it already holds.
     */
    private final Set<DynamicMenuData> mDynamicDatas = Collections.synchronizedSet(new LinkedHashSet<DynamicMenuData>());

    public void addDynamicMenu(int type, int icon, String menuName, String uri){
        DynamicMenuData dynamicData = new DynamicMenuData(type, icon, menuName, uri);
        mDynamicDatas.add(dynamicData);
    }

    public void clearDynamicMenu(){
        mDynamicDatas.clear();
    }

    public List<ChatMenuItem> filterAndCreateMenus(int type, Conversation mConversation, UriMenuItem.OnMenuClickListener typeClickListener){
        List<ChatMenuItem> dynamicMenus = new ArrayList<>();
        // Iterates over an array snapshot, so adds or clears from another thread during the loop
        // do not disturb it.
        for (DynamicMenuData dynamicData: mDynamicDatas.toArray(new DynamicMenuData[0])){
            if (dynamicData.type == type){
                UriMenuItem menu = new UriMenuItem(dynamicData.icon, dynamicData.menuName,
                        dynamicData.uri, mConversation, typeClickListener);
                dynamicMenus.add(menu);
            }
        }
        return dynamicMenus;
    }

    public static class DynamicMenuData{
        public int type;
        public int icon;
        public String menuName;
        public String uri;

        public DynamicMenuData(int type, int icon, String menuName, String uri) {
            this.type = type;
            this.icon = icon;
            this.menuName = menuName;
            this.uri = uri;
        }

        /**
         * Two entries are equal only when type, icon, menuName and uri all match; two null strings
         * count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DynamicMenuData that = (DynamicMenuData) o;

            if (type != that.type) return false;
            if (icon != that.icon) return false;
            if (menuName != null ? !menuName.equals(that.menuName) : that.menuName != null)
                return false;
            return !(uri != null ? !uri.equals(that.uri) : that.uri != null);

        }

        /**
         * Combines the same four fields as equals using the usual multiply-by-31 scheme, with null
         * strings counting as 0, so equal entries hash alike.
         */
        @Override
        public int hashCode() {
            int result = type;
            result = 31 * result + icon;
            result = 31 * result + (menuName != null ? menuName.hashCode() : 0);
            result = 31 * result + (uri != null ? uri.hashCode() : 0);
            return result;
        }
    }
}
