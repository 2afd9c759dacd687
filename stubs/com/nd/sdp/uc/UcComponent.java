// Stand-in for the maker's UC (sign-in) component, com.nd.sdp.uc.UcComponent, listed in ComponentEntryUtil but
// not in the repo. A plain stand-in: the sign-in service is not rebuilt (the UC client stand-in holds the user);
// it only takes the me page's avatar-tap event and opens the avatar screen for the tapped user.
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class UcComponent extends ComponentBase {
    /** Fired by the me page's header when the avatar is tapped, with the user's "uid". */
    private static final String EVENT_CLICK_AVATAR = "me_onClickPersonAvatar";

    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().registerEvent(getContext(), EVENT_CLICK_AVATAR, getId(), EVENT_CLICK_AVATAR, false);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        if (EVENT_CLICK_AVATAR.equals(eventName) && param != null && param.get("uid") != null) {
            Intent intent = new Intent(context, AvatarHandlerActivity.class);
            intent.putExtra("uid", String.valueOf(param.get("uid")));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return null;
    }
}
