/*
 * Builds a chat item view, varied by sender side and burn state.
 */
package com.nd.module_im.viewInterface.chat.item;

import android.content.Context;
import android.view.View;

public interface ItemViewFactory {

    View createView(Context context, boolean isFromSelf, boolean isBurn);
}
