/*
 * Checks the photo picking, cropping, camera and preview flows with a ContentProvider registered
 * under the "media" authority. Because MediaStore queries resolve to that authority, the pickers
 * list whatever Gallery returns. setUp writes a small file, stores its path in Gallery's static
 * fields and grants storage permission before each test. Each test then starts a flow from a plain
 * activity and steps it by hand: it takes the started intent, builds the next activity, clicks
 * views and feeds results back with receiveResult. The picked paths are read from the
 * "SELECTED_PHOTOS_V2" extra or from the cropping activity's result extras.
 */
package com.nd.android.sdp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.testsupport.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PickAndCropTest {

    /**
     * Recreated before each test; its path is what the pickers are expected to list and return.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Granted before every test; the permission test below denies it again within its own run.
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file only has to exist with some bytes; its content is not a real image.
        photo = new File(AppStart.app().getFilesDir(), "class.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // Gallery reads these static fields on each query, so they must be set before the provider
        // is queried. video is reset so only the test that sets it sees a video row.
        Gallery.photo = photo.getPath();
        Gallery.video = null;
        // Registers Gallery under "media", the MediaStore authority, so the pickers' media queries
        // reach it.
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /** The group avatar entry (IM's group detail): pick one photo, crop it; the caller gets both paths. */
    @Test
    public void picksAPhotoAndCropsIt() {
        Activity group = Robolectric.setupActivity(Activity.class);
        ChooseACropImageActivity.start(group, 7);
        Intent chooseIntent = shadowOf(group).getNextStartedActivity();
        ChooseACropImageActivity choose = Robolectric.buildActivity(ChooseACropImageActivity.class, chooseIntent).setup().get();

        // The choose activity starts the picker on creation, so no click is needed to get this
        // intent.
        Intent pickIntent = shadowOf(choose).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickIntent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.picker_gv_photos);
        grid.performItemClick(grid, 1, 1); // position 0 is the camera tile
        picker.findViewById(R.id.picker_btn_done).performClick();
        PhotoPickerResult picked = shadowOf(picker).getResultIntent().getParcelableExtra("SELECTED_PHOTOS_V2");
        assertEquals(photo.getPath(), picked.getPathList().get(0));
        // Not original, since nothing ticked the original option in the picker.
        assertFalse(picked.isOriginal());

        // Hands the picker's result back to the choose activity as the answer to the pick request,
        // and the choose activity answers by starting the crop.
        shadowOf(choose).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(choose).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with an empty intent, so the result can only take the cropped path from
        // the EXTRA_OUTPUT uri the crop was started with.
        shadowOf(choose).receiveResult(crop, Activity.RESULT_OK, new Intent());

        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(photo.getPath(), result.getStringExtra("originalPath"));
        // The cropped path is the path of the output uri given to the crop, so both sides must
        // agree on that file.
        assertEquals(((android.net.Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), result.getStringExtra("crop_image_path"));
    }

    /** The camera tile (group avatar): the photo taken comes back though the picker was rebuilt while the camera was in front. */
    @Test
    public void cameraPhotoComesBackAfterThePickerIsRebuilt() throws Exception {
        // An activity that takes ACTION_IMAGE_CAPTURE with the default category. Registering it
        // lets the camera tile's intent resolve and be started.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packages = shadowOf(AppStart.app().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);

        Activity group = Robolectric.setupActivity(Activity.class);
        ChooseACropImageActivity.start(group, 7);
        ChooseACropImageActivity choose = Robolectric.buildActivity(ChooseACropImageActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        ActivityController<PhotoPickerActivity> picker = Robolectric.buildActivity(PhotoPickerActivity.class, shadowOf(choose).getNextStartedActivity()).setup();
        GridView grid = (GridView) picker.get().findViewById(R.id.picker_gv_photos);
        grid.performItemClick(grid, 0, 0); // the camera tile
        Intent shoot = shadowOf(picker.get()).getNextStartedActivity();
        // The picker names the output file in the capture intent; writing bytes there stands for
        // the photo the camera saved.
        File shot = new File(((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(shot);
        out.write(new byte[]{4, 5, 6});
        out.close();

        // Destroys and rebuilds the picker while the camera is in front. The result below must
        // still return the same path, so the picker has to keep the output location across
        // recreation.
        picker.recreate();
        shadowOf(picker.get()).receiveResult(shoot, Activity.RESULT_OK, new Intent());
        PhotoPickerResult taken = shadowOf(picker.get()).getResultIntent().getParcelableExtra("SELECTED_PHOTOS_V2");
        assertEquals(shot.getPath(), taken.getPathList().get(0));
    }

    /** A recent photo previewed from the chat (IM's recent-picture popup): send returns it, as the original when ticked. */
    @Test
    public void previewSendsThePhotoBack() throws Exception {
        Activity chat = Robolectric.setupActivity(Activity.class);
        // The preview opens for the one file path given here.
        PreviewActivity.start(chat, photo.getPath(), 3);
        final PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        AppStart.idle();

        final View send = preview.findViewById(R.id.bottom_send);
        // The send button becomes visible only after the preview has loaded, so the test waits for
        // it before clicking.
        AppStart.await(() -> send.getVisibility() == View.VISIBLE);
        // the original's box and word are light on the dark bar; a tap ticks it
        CheckBox original = preview.findViewById(R.id.preview_bottom_original);
        // Both the label colour and the box tint must have luminance above 0.5, which makes them
        // light on the dark bar.
        assertTrue(Color.luminance(original.getCurrentTextColor()) > 0.5f && Color.luminance(original.getButtonTintList().getDefaultColor()) > 0.5f);
        AppStart.tap(preview, original);
        send.performClick();

        PhotoPickerResult sent = shadowOf(preview).getResultIntent().getParcelableExtra("SELECTED_PHOTOS_V2");
        assertEquals(photo.getPath(), sent.getPathList().get(0));
        // Ticking the box marks the sent photo as the original.
        assertTrue(sent.isOriginal());
    }

    /** A picker asked for videos too lists the device's videos beside its photos. */
    @Test
    public void videoPickerListsVideos() throws Exception {
        File clip = new File(AppStart.app().getFilesDir(), "lesson.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[]{7, 8, 9});
        out.close();
        // Set before the picker queries, so Gallery adds the video row for video queries.
        Gallery.video = clip.getPath();
        Activity caller = Robolectric.setupActivity(Activity.class);
        PhotoPickerActivity.startWithConfig(caller, 5, new PickerConfig.Builder().setVideo(true).build());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.picker_gv_photos);
        // Exactly two entries, the photo and the video, with no other tile in this grid.
        assertEquals(2, grid.getAdapter().getCount());
        // The video's path may be at either position, since the test does not fix the order of
        // photos and videos.
        assertTrue(clip.getPath().equals(grid.getAdapter().getItem(0)) || clip.getPath().equals(grid.getAdapter().getItem(1)));
    }

    /** The device's media store, holding one photo (and one video, listed only to a query for videos). */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static fields are how each test passes paths to the provider, which Robolectric
         * instantiates itself.
         */
        static String photo;
        static String video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        /**
         * Ignores projection, selection and sort order, and returns one DATA column. The photo row
         * is always present. The video row is added only when a video path is set, the uri has a
         * "file" path segment and the selection args include the video media type as a string, so
         * image-only queries never see it.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo});
            if (video != null && uri.getPathSegments().contains("file") && args != null
                    && java.util.Arrays.asList(args).contains(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO))) {
                cursor.addRow(new Object[]{video});
            }
            return cursor;
        }
    }

    /** Without storage permission nothing opens. */
    @Test
    public void withoutPermissionNothingOpens() {
        shadowOf(AppStart.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity group = Robolectric.setupActivity(Activity.class);
        ChooseACropImageActivity.start(group, 7);
        // Without the permission, the start call must not start any activity.
        assertEquals(null, shadowOf(group).getNextStartedActivity());
    }
}
