/*
 * Menu entry built from values passed in at runtime rather than resources: it shows the given name
 * and icon and hands its uri to CommonUtils.handleWebUrl when clicked. Two entries count as equal
 * when uri, name and icon id all match, which lets TitleMenuRegistry.addMenu refuse a second entry
 * with the same content even though each instance draws its own random menu id.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.nd.module_im.common.utils.CommonUtils;

public class DynamicTitleMenu extends BaseTitleMenu {
    private int iconId;
    private String name;
    private String uri;

    public DynamicTitleMenu(int iconId, @NonNull String name, @NonNull String uri) {
        this.iconId = iconId;
        this.name = name;
        this.uri = uri;
    }

    @Override
    public String getTitle(Context context) {
        return name;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void onClick(Context context) {
        CommonUtils.handleWebUrl(context, uri);
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof DynamicTitleMenu)) {
            return false;
        }
        DynamicTitleMenu titleMenuDynAdd = (DynamicTitleMenu) o;
        // Returns false whenever this entry's uri or name is null, even when compared with itself.
        return uri != null && name != null && uri.equals(titleMenuDynAdd.uri) && name.equals(titleMenuDynAdd.name) && iconId == titleMenuDynAdd.iconId;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
