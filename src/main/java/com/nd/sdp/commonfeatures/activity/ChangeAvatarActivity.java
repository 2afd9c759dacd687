/*
 * This activity has no screen of its own. It opens the crop picker at once, broadcasts the cropped
 * file's path when the picker succeeds, and finishes in every case.
 */
package com.nd.sdp.commonfeatures.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Changes the signed-in user's avatar: the user picks and crops a square picture, which is
 * announced to the components with the event "uc_on_change_avatar_success" (key "path").
 */
public class ChangeAvatarActivity extends Activity {

    private static final int REQUEST_CROP = 1;
    private static final int AVATAR_SIZE = 640;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker starts only on first creation. After a recreation, the picker started before
        // is still pending, and starting it again would open a second one.
        if (savedInstanceState == null) {
            ChooseACropImageActivity.startCrop(this, REQUEST_CROP, 1, 1, AVATAR_SIZE, AVATAR_SIZE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or a missing Intent skips to finish() with no result set,
        // so the caller sees RESULT_CANCELED.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            MapScriptable<String, Object> param = new MapScriptable<>();
            param.put("path", data.getStringExtra("crop_image_path"));
            AppFactory.instance().triggerEvent(this, "uc_on_change_avatar_success", param);
            // The crop Intent is passed back, so the caller can also read crop_image_path from it.
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
