/*
 * Contract for one chat attachment menu entry: its title, icon resource id and click behaviour.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.content.Context;

public interface ChatMenuItem {

    String getTitle(Context ctx);

    int getIcon();

    void onClick(Context ctx);
}
