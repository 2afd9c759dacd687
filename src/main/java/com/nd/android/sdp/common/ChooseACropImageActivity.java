/*
 * Runs a two-step pick-then-crop flow for one image and hands both paths back to the caller. The
 * static entry point asks for storage write permission and, once it is granted, starts this
 * activity with aspect and output size extras. onCreate opens the photo picker for a single photo.
 * The picker result creates a uniquely named JPEG target in the external cache and opens the crop
 * screen, and the crop result returns the cropped and original paths. outputUri and selectedPath
 * carry state between the two results and are kept in saved instance state in case the activity is
 * recreated in between.
 */
package com.nd.android.sdp.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.component.cropimage.CropImageIntentBuilder;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.UUID;

import rx.functions.Action1;

public class ChooseACropImageActivity extends Activity {

    /**
     * Target file of the crop; it is set before the crop screen starts and read when that screen
     * returns.
     */
    private Uri outputUri;
    private Bundle extras;
    private String selectedPath; // 选择的原始图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Transparent);
        // Null when the intent has no extras, in which case every crop parameter keeps its -1
        // default.
        extras = getIntent().getExtras();

        // Only on first creation: after recreation the picker is already open and its result still
        // arrives in onActivityResult, so launching it again would stack a second picker.
        if (savedInstanceState == null) {
            PickerConfig config = new PickerConfig.Builder().setMaxCount(1).setNeedOriginal(false).setShowCamera(true).setDoneTextRes(R.string.picker_yes).setVideo(false).build();
            PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_CHOOSE, config);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from either the picker or the crop screen, such as the user backing out,
        // closes this activity without calling setResult, so the caller sees a cancellation.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                PhotoPickerResult obj = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // The picker reported success but gave no path, so a failure toast is shown and
                // the flow ends.
                if (obj.getPathList().isEmpty()) {
                    Toast.makeText(this, R.string.picker_getimage_failed, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                int aspectX = -1;
                int aspectY = -1;
                int outputX = -1;
                int outputY = -1;
                // These are the values put by startCrop, where -1 means use the default.
                if (extras != null) {
                    aspectX = extras.getInt("aspectX");
                    aspectY = extras.getInt("aspectY");
                    outputX = extras.getInt("outputX");
                    outputY = extras.getInt("outputY");
                }
                // Only the first path is used, which matches the picker's maximum count of 1.
                selectedPath = obj.getPathList().get(0);

                Uri original = Uri.fromFile(new File(selectedPath));

                // If the output directory can't be created, createOutputUri has already called
                // finish and returns null, so no crop screen is started.
                outputUri = createOutputUri();
                if(outputUri!=null){
                    final CropImageIntentBuilder cropImage;
                    // Only the X values choose the case: aspect and output given uses all four;
                    // aspect only crops to 200x200; neither uses 1:1 at 200x200. For example,
                    // start() passes -1 for all four, giving a 1:1 crop at 200x200.
                    if (aspectX != -1 && outputX != -1) {
                        cropImage = new CropImageIntentBuilder(aspectX, aspectY, outputX, outputY, outputUri);
                    } else if (aspectX != -1) {
                        cropImage = new CropImageIntentBuilder(aspectX, aspectY, 200, 200, outputUri);
                    } else {
                        cropImage = new CropImageIntentBuilder(1, 1, 200, 200, outputUri);
                    }
                    cropImage.setSourceImage(original);
                    startActivityForResult(cropImage.getIntent(this), REQUEST_CODE_CROP);
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                // The cropped image is located through outputUri, not through the returned data
                // intent.
                Intent finalIntent = new Intent();
                finalIntent.putExtra("crop_image_path", outputUri.getPath());
                finalIntent.putExtra("originalPath", selectedPath);
                setResult(RESULT_OK, finalIntent);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are needed when the crop result arrives, so they must outlive a recreation
        // of the activity.
        outState.putParcelable("saveUri", outputUri);
        outState.putString("selectedPath", selectedPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        outputUri = savedInstanceState.getParcelable("saveUri");
        selectedPath = savedInstanceState.getString("selectedPath");
    }


    // 在外部缓存目录下生成裁剪输出文件的 Uri，目录创建失败时关闭页面并返回 null
    private Uri createOutputUri() {
        Uri outputUri = null;
        File outputFile = null;
        // The file lands at <external cache>/myheader/<random UUID>.jpg, so each crop gets a new
        // file instead of overwriting an earlier one.
        String mFilePath = getExternalCacheDir() + "/myheader/";
        File file = new File(mFilePath);
        if (file.exists() || file.mkdirs()) {
            String fileName = String.format("%s%s", UUID.randomUUID().toString(), ".jpg");
            outputFile = new File(file, fileName);
            outputUri = Uri.fromFile(outputFile);
        } else {
            finish();
        }
        return outputUri;
    }

    /**
     * These codes tell the picker result apart from the crop result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 101;
    private static final int REQUEST_CODE_CROP = 102;

    /**
     * 使用默认比例和尺寸打开选图裁剪页面
     */
    public static void start(Activity activity, int requestCode) {
        startCrop(activity, requestCode, -1, -1, -1, -1);
    }

    /**
     * 申请存储权限后打开选图裁剪页面，参数为 -1 时使用默认比例和尺寸
     */
    public static void startCrop(final Activity activity, final int requestCode,
                                 final int aspectX, final int aspectY, final int outputX, final int outputY) {

        // The activity is started only when permission is granted; on denial nothing is launched
        // and the caller's requestCode gets no result.
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted == true) {
                            Intent intent = new Intent(activity, ChooseACropImageActivity.class);
                            Bundle extras = new Bundle();
                            extras.putInt("aspectX", aspectX);
                            extras.putInt("aspectY", aspectY);
                            extras.putInt("outputX", outputX);
                            extras.putInt("outputY", outputY);
                            intent.putExtras(extras);
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }
}
