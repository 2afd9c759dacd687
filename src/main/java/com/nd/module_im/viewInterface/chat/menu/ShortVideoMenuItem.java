/*
 * Chat menu entry that requests camera and audio recording permissions and, once they are granted,
 * starts the short video recorder from the host activity. A denial shows a toast, and a failed
 * request does nothing. The static startRecorder holds the recorder settings and can be called
 * with any request code. Instances are equal by type.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class ShortVideoMenuItem implements ChatMenuItem {

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_small_video);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_shortvideo;
    }

    @Override
    public void onClick(Context context) {
        // A null context skips the permission request entirely.
        if (context != null) {
            // RxPermissions emits one Boolean for the whole request, true only when both
            // permissions are granted.
            RxPermissions.getInstance(context).request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                                onPermissionResult(aBoolean);
                        }
                        public void onPermissionResult(Boolean isGranted){
                            if (isGranted) {
                                startRecord(context);
                            } else {
                                Toast.makeText(context, R.string.im_chat_no_record_or_camera_permission, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onPermissionError(throwable);
                        }
                        // A permission request error is swallowed, so the user sees no feedback.
                        public void onPermissionError(Throwable throwable) { }
                    });
        }
    }

    public void startRecord(Context context) {
        Activity activity = ThemeContextHelper.getActivity(context);
        // 20 is the request code the recording result returns under.
        startRecorder(activity, 20);
    }

    public static void startRecorder(Activity activity, int requestCode) {
        // Recorder size is 480 by 320, with video length bounded between 3 and 30 in the
        // recorder's duration unit.
        RecorderOption recordConfig = new RecorderOption(480, 320);
        recordConfig.setMaxVideoDuration(30);
        recordConfig.setMinVideoDuration(3);
        MediaRecorderFactory.startRecorder(activity, recordConfig, requestCode);

    }

    @Override public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof ShortVideoMenuItem) {
            return true;
        }
        return super.equals(o);
    }

    @Override public int hashCode() {
        return getClass().getName().hashCode();
    }
}
