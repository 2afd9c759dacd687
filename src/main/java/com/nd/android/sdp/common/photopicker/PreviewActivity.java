/*
 * Shows one image, either a remote http URL or a local path or URI, in a full-screen photo viewer
 * fragment and lets the user send it back as the result. initComponent resolves the intent's
 * image_url to a path, wraps it for the image loader and starts the viewer. When the viewer's view
 * is created, onViewCreated adds a title bar with send and back buttons and a bottom bar with an
 * original checkbox and a size label. For local images a background poll reads the file size every
 * 500 ms and shows the send button once a non-empty size appears. Send returns a PhotoPickerResult
 * holding the path and the checkbox state, and the viewer's finish callback ends the activity.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.PreviewViewProvider;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.listener.ViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * preview activity:
 * 1) preview sdcard's image(local),  if pass local photo path; otherwise, preview network image.
 * 2) send button, put path to intent's SELECTED_PHOTOS_V2 extra and finish activity.
 */
public class PreviewActivity extends CommonBaseCompatActivity implements View.OnClickListener, PreviewViewProvider, FinishListener, ViewCreatedListener {

    /**
     * Intent extra key; the start methods put the same literal "image_url".
     */
    public static final String IMAGE_URL = "image_url";
    /**
     * Any string beginning with "http", https included, is handled as a remote image.
     */
    public static final String PREFIX_HTTP = "http";
    private static final String CONTENT_SCHEME = "content";

    /**
     * For remote input this is the URL as given; for local input it is the resolved filesystem
     * path.
     */
    private String mImgUrl;         //point to network or local image
    private PhotoViewPagerFragment mPhotoViewPagerFragment;
    private Subscription mSubscription;      //polls the original image size.


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Transparent);
        setContentView(R.layout.picker_activity_preview);
        initComponent();
    }

    @Override
    protected void onDestroy() {
        // Stops the size poll if the activity goes away before a size was found; otherwise the
        // interval would keep running and update views of a destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initComponent() {
        Utils.initLoader(getApplicationContext());
        String uriPath = getIntent().getStringExtra(IMAGE_URL);
        // A missing or empty extra is a hard precondition and fails creation.
        if (TextUtils.isEmpty(uriPath)) {
            throw new RuntimeException("image url is null");
        }

        final String picUrl;
        if (uriPath.startsWith(PREFIX_HTTP)) {
            mImgUrl = uriPath;
            picUrl = uriPath;
        } else {
            // If resolving the URI throws, for example during the content query, the raw string is
            // used as the path.
            try {
                Uri uri = Uri.parse(uriPath);
                mImgUrl = getPathFromUri(uri);
            } catch (Exception e) {
                mImgUrl = uriPath;
            }
            picUrl = ImageDownloader.Scheme.FILE.wrap(mImgUrl);
        }

        ArrayList<Info> paths = new ArrayList<>();
        // Only one version of the image exists, so the same URL serves as original, preview and
        // display URL.
        Info pic = PicInfo.newBuilder()
                .setOriginalUrl(picUrl)
                .setPreviewUrl(picUrl)
                .setUrl(picUrl)
                .build();
        paths.add(pic);
        // A one-item list opened at index 0, with this activity as the preview view provider.
        mPhotoViewPagerFragment = PhotoViewPagerManager.startView(this, null, paths, 0, this);
        mPhotoViewPagerFragment.setOnViewCreatedListener(this);
        mPhotoViewPagerFragment.setOnFinishListener(this);
        mPhotoViewPagerFragment.setOnPhotoClickListener(this);
    }
    @Override
    public ImageView getPreviewView(String s) {
        return null;
    }

    @Override
    public void onViewCreated(View view) {
        // The title and bottom bars are only added when the viewer's root is a RelativeLayout;
        // otherwise no send or back buttons appear.
        if (view instanceof RelativeLayout) {
            RelativeLayout rootView = (RelativeLayout) view;
            View titleView = LayoutInflater.from(this).inflate(R.layout.picker_override_title, rootView, false);
            rootView.addView(titleView);
            View bottomView = LayoutInflater.from(this).inflate(R.layout.picker_preview_bottom_view, rootView, false);
            // Full-width bar pinned to the bottom edge.
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rootView.addView(bottomView, bottomLayoutParams);

            //whether to send the original image
            final CheckBox originalCheckBox = (CheckBox) bottomView.findViewById(R.id.preview_bottom_original);
            final TextView originalFileSizeTv = (TextView) bottomView.findViewById(R.id.preview_bottom_size_tv);
            final ProgressBar bar = (ProgressBar) bottomView.findViewById(R.id.getsize_progress);
            final Button sendBtn = (Button) titleView.findViewById(R.id.bottom_send);

            final ProgressBar btnBar = (ProgressBar) titleView.findViewById(R.id.btn_progress);
            // The send button stays hidden behind a spinner until the original size is known.
            btnBar.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
            // A remote image has no local file to measure, so the original option and size label
            // are hidden.
            if (mImgUrl.startsWith(PREFIX_HTTP)) {
                originalCheckBox.setVisibility(View.GONE);
                originalFileSizeTv.setVisibility(View.GONE);
            } else {
                originalCheckBox.setVisibility(View.VISIBLE);
                originalFileSizeTv.setVisibility(View.VISIBLE);

                // Every 500 ms on an io thread the file size is read; empty results (file missing
                // or zero length) are filtered out, so polling goes on until the file has content,
                // and the first size found updates the views on the main thread.
                mSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                        .map(new Func1<Long, String>() {
                            @Override
                            public String call(Long aLong) {
                                return getOriginalImageSize(mImgUrl);
                            }
                        })
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String size) {
                                return !TextUtils.isEmpty(size);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String size) {
                                originalFileSizeTv.setText(String.format("(%s)", size));
                                bar.setVisibility(View.GONE);

                                sendBtn.setVisibility(View.VISIBLE);
                                btnBar.setVisibility(View.GONE);

                                // Stops polling after the first size so the label is set once and
                                // no further file checks run.
                                mSubscription.unsubscribe();
                            }
                        });
            }

            //Gallery displays only one image. Send button pass path to intent.
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(mImgUrl);
                    // The checkbox state becomes the result's original flag.
                    PhotoPickerResult photoPickerResult = new PhotoPickerResult(paths, originalCheckBox.isChecked());
                    intent.putExtra("SELECTED_PHOTOS_V2", photoPickerResult);
                    setResult(RESULT_OK, intent);
                    // The reference is null once onFinish has run, so exit is only asked of a live
                    // viewer.
                    if (mPhotoViewPagerFragment != null) {
                        mPhotoViewPagerFragment.exit();
                    }
                    finish();
                }
            });
            // Back only asks the viewer to exit; the activity then finishes through onFinish
            // without a result, which the caller sees as a cancellation.
            ImageView backBtn = (ImageView) titleView.findViewById(R.id.back_iv);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhotoViewPagerFragment != null) {
                        mPhotoViewPagerFragment.exit();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFinish() {
        // Clears the reference so later send or back taps don't call exit on a viewer that has
        // already finished.
        mPhotoViewPagerFragment = null;
        finish();
    }

    /**
     * get original image size
     */
    private String getOriginalImageSize(String photo) {
        // An empty string for a missing or empty file tells the polling filter to keep waiting.
        String sizeStr = "";
        File file = new File(photo);
        if (file.exists() && file.length() > 0) {
            // Formats the byte count for display in a human-readable unit such as KB or MB.
            sizeStr = Formatter.formatFileSize(this, file.length());
        }
        return sizeStr;
    }

    private String getPathFromUri(Uri uri) throws Exception {
        String bmpPath = "";
        if (uri != null) {
            String scheme = uri.getScheme();
            if (CONTENT_SCHEME.equals(scheme)) {
                bmpPath = getAbsoluteImagePath(uri);
            } else {
                bmpPath = uri.getPath();
            }
        }
        return bmpPath;
    }

    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery hands the cursor's lifecycle to this activity.
        Cursor cursor = managedQuery(uri,
                proj, // Which columns to return
                null, // WHERE clause; which rows to return
                // (all rows)
                null, // WHERE clause selection arguments
                // (none)
                null); // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The file path is taken from the DATA column of the first row.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Opens the preview for a result; on send the result intent carries SELECTED_PHOTOS_V2.
     */
    public static void start(Activity context, String imgUrl, int requestCode) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("image_url", imgUrl);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: the result goes to the fragment's onActivityResult.
     */
    public static void start(Fragment context, String imgUrl, int requestCode) {
        Intent intent = new Intent(context.getActivity(), PreviewActivity.class);
        intent.putExtra("image_url", imgUrl);
        context.startActivityForResult(intent, requestCode);
    }
}
