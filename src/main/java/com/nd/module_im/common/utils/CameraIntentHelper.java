/*
 * Asks for the camera runtime permission through RxPermissions and, once it is granted, starts the
 * system image-capture activity for a result, telling it to write the photo to the given Uri. The
 * caller's activity gets the outcome in onActivityResult under requestCode. A denial or a failed
 * launch only shows a toast.
 */
package com.nd.module_im.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.module_im.ResourceIds;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class CameraIntentHelper {
	public static void openCamera(final Activity activity, final Uri uri, final int requestCode) {
		RxPermissions.getInstance(activity).request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean pBoolean) {
                        if (pBoolean) {
                            try {
                                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        .putExtra(MediaStore.EXTRA_OUTPUT, uri), requestCode);
                            } catch (Exception e) {
                                // Reached when, for example, no installed app handles
                                // ACTION_IMAGE_CAPTURE, so the user is told there is no camera
                                // app.
                                e.printStackTrace();
                                Toast.makeText(activity, ResourceIds.StringRes2.picker_no_camera_app, Toast.LENGTH_SHORT).show();
                            }
						} else {
							Toast.makeText(activity, ResourceIds.StringRes2.im_chat_no_permission, Toast.LENGTH_SHORT).show();
						}
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
	}
}
