/*
 * Finds the newest image in the device media store and offers it to the user in a small popup.
 * getLastPicture queries the store for the newest non-empty image, and hasNewPicture treats it as
 * new only if it was added under 30 seconds ago and its id differs from the one kept under the
 * preference key "recentpic_manager_last". createPopupWindow builds the popup with the thumbnail,
 * hides it after 10 seconds, and opens a preview on click. Every way the popup is dismissed calls
 * saveLastPicture, so hasNewPicture then reports the same picture as not new. createPopupWindow
 * does not check newness itself, so callers check hasNewPicture first.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.preference.store.SdkInitializer;

import java.io.File;

/**
 * 近期照片助手
 * <p>
 * 可以检测并在获取最新的图片
 *
 */

public class RecentPicHelper {
    /**
     * One media store row: id is the _ID column as a string, file is built from the DATA path, and
     * time is DATE_ADDED converted from seconds to milliseconds.
     */
    public static class RecentPicInfo {
        public File file;
        public String id;
        public long time;

        public RecentPicInfo(String id, File file, long time) {
            this.file = file;
            this.id = id;
            this.time = time;
        }
    }

    /**
     * 保存最新的照片信息，表示已经提醒过
     */
    public static void saveLastPicture(RecentPicInfo picInfo) {
        // Only the id is stored, and each call overwrites the previous one; hasNewPicture compares
        // the next newest picture against it.
        SdkInitializer.put("recentpic_manager_last", picInfo.id);
    }

    /**
     * 是否有最新的照片，如果有则可以通知提醒
     *
     * @return 如果有最新的照片则返回true，否则返回false
     */
    public static boolean hasNewPicture(Context context) {
        // Returns false if there are no pictures, the id is empty, the picture is 30 seconds old
        // or more, or its id was already saved. For example, a picture added at 100 s gives time
        // 100000 ms; at 125000 ms the difference is 25000 and it counts as new, while at 131000 ms
        // it does not.
        RecentPicInfo recentPic = getLastPicture(context);
        return recentPic != null && !TextUtils.isEmpty(recentPic.id)
                && (System.currentTimeMillis() - recentPic.time < 30000L)
                && !recentPic.id.equals(SdkInitializer.get("recentpic_manager_last", null));
    }

    /**
     * 从照片库中查找最新的照片
     *
     * @return 返回最近的照片信息
     */
    @Nullable
    public static RecentPicInfo getLastPicture(Context context) {
        Cursor cursor = null;
        try {
            // The order of these columns sets the indexes read below: 0 is the id, 1 is the path,
            // 2 is the time added.
            final String[] mediaColumns = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE};

            // Sorting by DATE_ADDED in descending order puts the newest picture in the first row.
            cursor = context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    mediaColumns, buildPictureSelection(), null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            // An empty result or a null cursor falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                String imgPath = cursor.getString(1);
                File file = new File(imgPath);
                // DATE_ADDED is in seconds, so it is multiplied by 1000 to compare with
                // System.currentTimeMillis; for example 100 becomes 100000.
                return new RecentPicInfo(cursor.getString(0), file, cursor.getLong(2) * 1000L);
            }

        } finally {
            // The finally block closes the cursor whether a result is returned or an exception is
            // thrown.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 构建数据库查询的 SQL WHERE条件语句
     */
    private static String buildPictureSelection() {
        // The result is "size>0 AND media_type=<image> AND date_added<=<now in seconds>", which
        // leaves out empty files, files that are not images and entries dated in the future.
        String selection = "";
        selection += MediaStore.Files.FileColumns.SIZE + ">0" + " AND ";
        selection += MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        // The current time is divided by 1000 because DATE_ADDED is stored in seconds.
        selection += " AND " + MediaStore.Files.FileColumns.DATE_ADDED + "<=" + (System.currentTimeMillis() / 1000L);
        return selection;
    }

    /**
     * 生成最新照片的弹出通知菜单
     *
     * @return 如果需要通知则返回PopupWindow菜单
     */
    @Nullable
    public static PopupWindow createPopupWindow(Context context) {
        // Returns null only when the media store has no matching picture; otherwise it builds a
        // popup even for a picture that was already shown.
        PopupWindow popupWindow = null;
        final RecentPicInfo lastPicture = getLastPicture(context);
        if (lastPicture != null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // An empty bitmap background gives the window a non-null background, which PopupWindow
            // relies on so that outside touches dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            final View contentView = LayoutInflater.from(context).inflate(
                    R.layout.im_chat_view_recent_pic_pop, null);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            popupWindow.setContentView(contentView);
            popupWindow.setFocusable(true);
            ImageView iv = (ImageView) contentView.findViewById(R.id.ivRecentPic);
            loadThumbnail(lastPicture, iv);
            // Measuring with UNSPECIFIED specs gives the layout's natural size, which then becomes
            // the popup's fixed width and height.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredWidth = contentView.getMeasuredWidth();
            int measuredHeight = contentView.getMeasuredHeight();

            popupWindow.setWidth(measuredWidth);
            popupWindow.setHeight(measuredHeight);

            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

            // The tag carries the picture info to the click listener below.
            contentView.setTag(lastPicture);

            final PopupWindow popupWindow1 = popupWindow;
            final Runnable dismissRunable = new Runnable() {
                @Override
                public void run() {
                    // The timed dismissal runs only when the context is an Activity that is not
                    // finishing; with any other context the popup stays until it is dismissed some
                    // other way.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        popupWindow1.dismiss();
                    }
                }
            };
            // Hides the popup automatically after 10 seconds.
            contentView.postDelayed(dismissRunable, 10000L);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Cancels the pending 10-second timer and records the picture as shown. This
                    // runs for every dismissal (timer, outside touch or click).
                    contentView.removeCallbacks(dismissRunable);
                    saveLastPicture(lastPicture);
                }
            });
            popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecentPicInfo picInfo = (RecentPicInfo) v.getTag();
                    // Opens the preview for the picture's absolute path; the dismiss call that
                    // follows also saves the picture as shown.
                    PreviewActivity.start(ThemeContextHelper.getActivity(context), picInfo.file.getAbsolutePath(), 19);
                    popupWindow1.dismiss();
                }
            });
        }
        return popupWindow;
    }

    /**
     * 加载缩略图
     */
    private static void loadThumbnail(RecentPicInfo picInfo, ImageView iv) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .build();
        // The thumbnail is loaded from a content URI built from the media id rather than from the
        // file path, using default display options.
        String loadUrl = "content://media/external/images/media/" + picInfo.id;
        ImageLoader.getInstance().displayImage(loadUrl, iv, options);
    }
}
