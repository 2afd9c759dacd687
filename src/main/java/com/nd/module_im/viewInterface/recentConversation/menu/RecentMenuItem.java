/*
 * A menu entry: its dialog label and the action run on tap.
 */
package com.nd.module_im.viewInterface.recentConversation.menu;

import android.content.Context;
import android.view.View;

public interface RecentMenuItem {
    String getLabel(Context context);
    void performAction(View itemView);
}
