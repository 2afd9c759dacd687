/*
 * Chat menu entry that opens the collection send page through AppFactory for a result, using the
 * host activity resolved from the click context.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CollectionMenuItem implements ChatMenuItem {

    private boolean firstClick = true;

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_collection);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_collection;
    }

    @Override
    public void onClick(final Context context) {
        if(firstClick) {
            firstClick = false;
        }
        // The resolved activity is captured by the callback listener, so AppFactory receives it as
        // the context to start the page from.
        Activity activity = ThemeContextHelper.getActivity(context);
        goCollection(activity);
    }

    private void goCollection(final Activity activity){
        ICallBackListener callBackListener;
        callBackListener = new ICallBackListener() {
            @Override
            public int getRequestCode() {
                // Request code given to AppFactory with this page; any code that picks out this
                // page's result must use the same value, 27.
                return 27;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        };
        AppFactory.instance().goPageForResult(
                new PageUri("cmp://com.nd.social.collection/collection_send_page"), callBackListener);

    }
}
