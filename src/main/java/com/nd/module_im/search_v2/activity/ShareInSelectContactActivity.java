/*
 * Takes ACTION_SEND shares from other apps and forwards them through ForwardUtils as an image, a
 * text message or a link message, then finishes with no view of its own. onCreate copies the
 * intent's extras and action into static fields. With no logged-in user it sets loginRedirect,
 * opens the login page and keeps those fields; start later rebuilds an intent from them. Otherwise
 * onDestroy clears them.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 处理从其他应用分享转发图片、文本等
 */
public class ShareInSelectContactActivity extends Activity {

    /**
     * Static, so the values outlive this instance; start reads them to rebuild the share intent.
     */
    public static Bundle shareExtras ;
    public static String shareAction;
    /**
     * When true, onDestroy leaves shareExtras and shareAction in place.
     */
    public static boolean loginRedirect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareExtras = getIntent().getExtras();
        shareAction = getIntent().getAction();
        handleIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void handleIntent() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null) {//未登录 跳转登录界面
            loginRedirect = true;
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            finish();
        } else {
            Intent it = getIntent();
            // Actions other than ACTION_SEND skip all forwarding and reach the finish call below.
            if (it != null && it.getAction() != null && it.getAction().equals(Intent.ACTION_SEND)) {
                Bundle extras = it.getExtras();
                if (extras == null) {
                    finish();
                    return;
                }
                // A stream extra takes precedence; text is only used when no stream is present.
                if (extras.containsKey(Intent.EXTRA_STREAM)) {
                    Uri uri = (Uri) extras.get(Intent.EXTRA_STREAM);
                    if (uri != null) {
                        try {
                            String bmpPath;
                            // Content URIs are resolved to a file path via MediaStore; other URIs
                            // use their path as is.
                            if ("content".equals(uri.getScheme())) {
                                bmpPath = getImagePath(uri);
                            } else {
                                bmpPath = uri.getPath();
                            }
                            // Files inside this app's own data directory are not forwarded.
                            if (bmpPath != null && isInAppDataDir(bmpPath)) {
                                finish();
                                return;
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Reads only the image bounds; a width or height of -1 means the file
                            // did not decode as a bitmap, which selects forwardPhoto instead of
                            // forwardImage.
                            options.inJustDecodeBounds = true;

                            BitmapFactory.decodeFile(bmpPath, options);
                            if (options.outWidth == -1 || options.outHeight == -1) {
                                ForwardUtils.forwardPhoto(this, bmpPath);
                            } else {
                                ForwardUtils.forwardImage((Context) this, bmpPath);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                    String mText = extras.getString(Intent.EXTRA_TEXT);
                    ISDPMessage message = null;
                    try {
                        // A "url" extra turns the share into a link message using the url for both
                        // link arguments, with the text and an optional subject; otherwise it is
                        // plain text.
                        if (extras.containsKey("url")) {
                            String url = extras.getString("url");
                            String subject = null;
                            if (extras.containsKey("android.intent.extra.SUBJECT")) {
                                subject = extras.getString("android.intent.extra.SUBJECT");
                            }
                            message = MessageFactory.createLinkMessage(url, url, null, subject, mText, null);
                        } else {
                            message = MessageFactory.createTextMessage(mText);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Creation threw or produced nothing, so there is nothing to forward.
                    if (message == null) {
                        finish();
                        return;
                    }
                    try {
                        ForwardUtils.forwardMessageWithType(this, message, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            finish();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The appended
     * separator stops a sibling such as dataDir plus "x" from matching. Example: with dataDir
     * /data/data/app, the path /data/data/app/../app/files/a.png becomes
     * /data/data/app/files/a.png and returns true. An IOException also returns true, which blocks
     * the forward.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Queries only the DATA column and returns its value from the first row.
     */
    protected String getImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the share data after a login redirect so start can replay it.
        if (!loginRedirect) {
            shareAction = null;
            shareExtras = null;
        }
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ShareInSelectContactActivity.class);
        // The new-task flag lets a non-activity Context start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(shareAction);
        intent.putExtras(shareExtras);
        ctx.startActivity(intent);
    }
}
