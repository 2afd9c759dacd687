/*
 * Chat menu entry that logs an input event and opens the photo picker, set up for up to nine
 * images with an original-size option and a camera, and without video. Instances are equal by
 * type.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.ThemeContextHelper;

public class PictureMenuItem implements ChatMenuItem {

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_picture);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_picture;
    }

    @Override
    public void onClick(final Context context) {
        // Logged before the null check, so a null context still records the event.
        EventAspect.triggerEvent("IM_talk_input", "发送照片");
        if (context != null) {
            openPicker(context);
        }
    }

    public void openPicker(Context context) {
        Activity activity = ThemeContextHelper.getActivity(context);
        // Limits: at most 9 picks, original quality selectable, camera tile shown, and videos
        // excluded.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(9)
                .setNeedOriginal(true)
                .setShowCamera(true)
                .setVideo(false)
                .build();
        // 19 is the request code the picker result comes back under.
        PhotoPickerActivity.startWithConfig(activity, 19, config);
    }

    @Override public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof PictureMenuItem) {
            return true;
        }
        return super.equals(o);
    }

    @Override public int hashCode() {
        return getClass().getName().hashCode();
    }
}
