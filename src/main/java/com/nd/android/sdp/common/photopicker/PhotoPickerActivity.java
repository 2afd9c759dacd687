/*
 * Queries the media store for image paths, and video paths too when the config's video flag is
 * set, newest first, keeping only paths whose files exist. It shows them in a grid whose first
 * cell is a camera tile when the config asks. Each tap toggles a path in the selected list, up to
 * the config's max count, and the done button returns that list with the original box's state. A
 * photo taken from the camera tile instead finishes at once with only its own path. The camera
 * file's path is saved with the instance state so the camera result can still be matched after the
 * activity is recreated.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's photos, and its videos too when the config asks (newest first, a camera tile
 * first when asked) for picking up to the config's count; done returns "SELECTED_PHOTOS_V2" (PhotoPickerResult).
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Request code for the camera capture; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CAMERA = 1;

    private PickerConfig config;
    /**
     * Paths from loadPhotos in query order; the adapter indexes into it after subtracting the
     * camera offset.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Picked paths in tap order; a path is never held twice because a second tap on it removes it.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private Button doneButton;
    private CheckBox originalBox;
    /**
     * The file the camera is told to write to; set in openCamera, restored in onCreate and read in
     * onActivityResult.
     */
    private File cameraFile;

    /**
     * The config travels as a serializable extra under "picker_config", and the result reaches the
     * caller's onActivityResult under requestCode.
     */
    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("picker_config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);
        // A missing config falls back to the builder's defaults: max count 9, no camera tile, no
        // original box, images only.
        config = (PickerConfig) getIntent().getSerializableExtra("picker_config");
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }
        // Restores the target saved by onSaveInstanceState, so a camera result that arrives after
        // recreation still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        // The image loader has to be set up before the adapter's getView calls displayImage.
        Utils.initLoader(getApplicationContext());
        doneButton = (Button) findViewById(R.id.picker_btn_done);
        originalBox = (CheckBox) findViewById(R.id.picker_cb_original);
        originalBox.setVisibility(config.isNeedOriginal() ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        // Photos are loaded before the adapter is attached, so the first layout already has the
        // full list; the query runs on the main thread.
        loadPhotos();
        GridView grid = (GridView) findViewById(R.id.picker_gv_photos);
        final PhotoAdapter adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is the camera tile (see getItem).
                String path = adapter.getItem(position);
                if (path == null) {
                    openCamera();
                } else if (selected.remove(path)) {
                    adapter.notifyDataSetChanged();
                } else if (selected.size() < config.getMaxCount()) {
                    selected.add(path);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(PhotoPickerActivity.this, getString(R.string.picker_max_count, config.getMaxCount()), Toast.LENGTH_SHORT).show();
                }
                // Runs after every tap, the camera tile included, so the button's counter follows
                // the list.
                updateDoneButton();
            }
        });
        updateDoneButton();
    }

    /**
     * With video on, the query reads the general files table filtered to rows whose media type is
     * image or video; otherwise it reads the images table with no filter. Both sort by date added,
     * newest first.
     */
    private void loadPhotos() {
        boolean video = config.isVideo();
        // The same "type=?" clause is used twice, joined by OR, giving one placeholder for each of
        // the two selection arguments.
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        Cursor cursor = getContentResolver().query(video ? MediaStore.Files.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, video ? type + " OR " + type : null,
                video ? new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)} : null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows can point at files already deleted; those are skipped so the grid has
                    // no broken cells.
                    if (path != null && new File(path).exists()) {
                        photos.add(path);
                    }
                }
            } finally {
                // Closed in finally so an exception while reading still frees the cursor.
                cursor.close();
            }
        }
    }

    /**
     * The label is the config's text resource, or the default done text when that id is 0; with
     * picks it gains a count suffix, e.g. 2 picked of max 9 gives label + "(2/9)". The button is
     * disabled while nothing is picked.
     */
    private void updateDoneButton() {
        String done = config.getDoneTextRes() != 0 ? getString(config.getDoneTextRes()) : getString(R.string.picker_done);
        doneButton.setText(selected.isEmpty() ? done : done + "(" + selected.size() + "/" + config.getMaxCount() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    /**
     * Prefers the app's external pictures directory and falls back to the internal files directory
     * when that returns null; the name carries the current time in milliseconds.
     */
    private void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // When no app handles the capture intent, a toast shows instead, and cameraFile still
        // holds the new path.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(this, R.string.picker_getimage_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must hold: the camera request, a success result, a known target and a
        // file the camera actually wrote.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            ArrayList<String> taken = new ArrayList<>();
            taken.add(cameraFile.getAbsolutePath());
            finishWith(taken);
        }
    }

    /**
     * The paths are copied into a new list for the result; the original flag is read from the
     * checkbox even when the box is hidden.
     */
    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(new ArrayList<>(paths), originalBox.isChecked()));
        setResult(RESULT_OK, result);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        /**
         * 1 when the camera tile occupies position 0, else 0; every photo position is shifted by
         * this.
         */
        private int offset() {
            return config.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return photos.size() + offset();
        }

        @Override
        public String getItem(int position) {
            // Example: camera on and 3 photos gives a count of 4; position 0 returns null and
            // position 2 returns photos.get(1).
            return position < offset() ? null : photos.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid passes one, otherwise inflates a new one.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.picker_item_photo, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.picker_iv_photo);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.picker_cb_photo);
            String path = getItem(position);
            if (path == null) {
                // The camera tile shows a fixed drawable and hides its checkbox.
                image.setImageResource(R.drawable.picker_camera);
                check.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage("file://" + path, image);
                check.setVisibility(View.VISIBLE);
                // The check state is set on every bind because a recycled cell still carries the
                // previous position's state.
                check.setChecked(selected.contains(path));
            }
            return convertView;
        }
    }
}
