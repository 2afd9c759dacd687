/*
 * Supplies the burn icon and countdown label views, and the current countdown value.
 */
package com.nd.module_im.im.widget.chat_listitem.burn;

import android.widget.ImageView;
import android.widget.TextView;

public interface BurnViewProvider {
    ImageView getIconView();

    TextView getCountDownView();

    int getCountDown();
}
