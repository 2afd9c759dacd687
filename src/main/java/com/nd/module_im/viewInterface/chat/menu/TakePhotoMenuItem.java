/*
 * Chat menu entry that launches the camera to write a JPEG into the external Pictures folder, then
 * hands the target file's Uri to a caller-supplied callback. The photo is not read here; the
 * caller only receives the Uri where the camera is told to save.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.CameraIntentHelper;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import nd.sdp.android.im.core.utils.PathUtils;

import java.io.File;

import rx.functions.Action1;

public class TakePhotoMenuItem implements ChatMenuItem {

    @NonNull
    private Action1<Uri> photoCallback;

    public TakePhotoMenuItem(@NonNull Action1<Uri> action1) {
        this.photoCallback = action1;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_take_pic);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_photo;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "发送拍照");
        if (context != null) {
            openCamera(context);
        }
    }

    public void openCamera(Context ctx) {
        if (!PathUtils.isSdCardAvailable()) {
            CommonUtils.showToast(ctx, R.string.im_chat_no_sdcard);
            return;
        }
        Uri mCameraUri;
        File f = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        if (!f.exists()) {
            // mkdir creates only the last directory level. A failure shows a toast and stops
            // before the camera opens.
            if (!f.mkdir()) {
                CommonUtils.showToast(ctx, R.string.im_chat_create_dir);
                return;
            }
        }
        // The name is the current uid followed by the millisecond clock, so uid "42" at 123 ms
        // gives "42123.jpg".
        File mCameraFile = new File(f.getAbsolutePath(),
                ImGlobals.getCurrentUidString() + System.currentTimeMillis() + ".jpg");
        mCameraUri = Uri.fromFile(mCameraFile);

        Activity activity = ThemeContextHelper.getActivity(ctx);
        CameraIntentHelper.openCamera(activity, mCameraUri, 18);
        // Called right after the camera is launched, before any photo exists at this Uri.
        photoCallback.call(mCameraUri);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof TakePhotoMenuItem) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
