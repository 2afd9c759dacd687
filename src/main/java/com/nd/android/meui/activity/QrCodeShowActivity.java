/*
 * Shows a QR code for the user id passed in the intent, along with that user's name and avatar,
 * and lets the code be forwarded to chat or saved as an image. setupContent runs once from
 * onCreate. It resolves the name from cache or a background lookup, and asks the app framework to
 * encode the QR bitmap into qrBitmap. Both menu actions first write qrBitmap to a freshly named
 * JPEG through saveBitmap, then use that file. onDestroy recycles the bitmap the activity holds.
 */
package com.nd.android.meui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.meui.R;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.meui.util.AvatarUtils;
import com.nd.android.meui.util.MeUtils;
import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class QrCodeShowActivity extends SocialBaseCompatActivity {
    /**
     * User whose code is shown; 0 means the "uid" extra was absent, and the screen then closes.
     */
    private long mUId;
    private TextView nameText;
    private ImageView qrImageView;
    /**
     * Bitmap returned by the encode event; this activity owns it, saveBitmap writes it to disk,
     * and onDestroy recycles it.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so that only the inflated layout is drawn behind the
        // content.
        this.getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.me_qrcode_show);
        setupContent();
    }

    private void setupContent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUId = getIntent().getLongExtra("uid", 0);
        // A missing extra defaults to 0; finishing and returning here stops before any view is
        // bound or any QR code is encoded.
        if (mUId == 0) {
            Logger.e("QrCodeShowActivity", "mUId is 0");
            finish();
            return;
        } else if (mUId == MeUtils.getCurrentUserId()) {
            getSupportActionBar().setTitle(R.string.me_my_qrcode);
        } else {
            getSupportActionBar().setTitle(R.string.me_ta_qrcode);
        }
        nameText = (TextView) findViewById(R.id.group_name);
        User user = User.getUserInfoFromCache(mUId);
        if (user != null) {
            nameText.setText(UserInfoUtils.getDisplayName(user));
        } else {
            // Shows the raw uid at once, then replaces it with the display name if the lookup
            // below finds the user.
            nameText.setText(mUId + "");
            new AsyncTask<Void, Void, User>() {
                @Override
                protected User doInBackground(Void... params) {
                    User user = null;
                    try {
                        // Runs off the main thread; a DaoException is swallowed and leaves user
                        // null, which onPostExecute treats as not found.
                        user = UCManager.getInstance().getUserById(mUId, "");
                    } catch (DaoException e) {
                    }
                    return user;
                }

                @Override
                protected void onPostExecute(User user) {
                    super.onPostExecute(user);
                    // onPostExecute runs on the main thread, so the TextView can be updated here;
                    // a null user keeps the uid text.
                    if (user == null) {
                        nameText.setText(mUId + "");
                    } else {
                        nameText.setText(UserInfoUtils.getDisplayName(user));
                    }
                }
            }.execute();
        }
        AvatarUtils.loadAvatar(mUId, (ImageView) findViewById(R.id.group_item_img_face));

        qrImageView = (ImageView) findViewById(R.id.qrshow_iv);
        // The encoded text is the friend prefix followed directly by the uid digits, e.g. the
        // prefix plus "12345".
        boolean result = generateQrCode(MeComponent.FRIEND_QR_PREFIX + mUId);
        if (!result) {
            // finish only schedules the close, so the error toast shown next still appears.
            finish();
            Toast.makeText(QrCodeShowActivity.this, R.string.me_generate_qrcode_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.me_menu_qrcode_show, menu);
        setMenuIconFromSkin(menu.findItem(R.id.action_settings),
                R.drawable.general_top_icon_more);
        return true;
    }

    /**
     * 生成二维码
     */
    private boolean generateQrCode(String content) {
        // Passes content and the pixel size from the dimension resource, both as strings, to the
        // "qrcode_encode" handler and waits for its reply synchronously. The first reply map
        // carries a Boolean "result" and, on success, a Bitmap under "image"; that bitmap is kept
        // in qrBitmap and shown. A null reply, an empty reply or a false result returns false.
        final MapScriptable<String, String> param = new MapScriptable<String, String>();
        param.put("content", content);
        param.put("size", String.valueOf(getResources().getDimensionPixelSize(R.dimen.me_group_qrcode_widthandheight)));
        MapScriptable<String, Object>[] returnVal = AppFactory.instance().triggerEventSync(this,
                "qrcode_encode", param);
        if (returnVal != null && returnVal.length > 0) {
            MapScriptable<String, Object> result = returnVal[0];
            boolean success = (Boolean) result.get("result");
            if (success) {
                qrBitmap = (Bitmap) result.get("image");

                qrImageView.setImageBitmap(qrBitmap);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory at once; nulling the field makes any later save see no
        // bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    /**
     * 得到文件的MD5值
     */
    public static String getFileMd5(File file) throws IOException {
        // Streams the file through MD5 in 1024-byte chunks, so the whole file is never held in
        // memory. Returns the lowercase hex of the 16-byte digest, 32 characters long.
        MessageDigest messageDigestMD5;
        try {
            messageDigestMD5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("ContentService_Upload", "getFileEncryptString : No MD5 algorithm.");
            // The checked exception is rethrown unchecked, so callers only declare IOException.
            throw new RuntimeException("No MD5 algorithm.");
        }
        FileInputStream in = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            messageDigestMD5.update(buffer, 0, len);
        }
        in.close();
        return toHex(messageDigestMD5);
    }

    private static String toHex(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xf strips the sign extension of the shift. For byte 0xA5 (-91), (-91
            // >> 4) & 0xf = 10 gives "a" and -91 & 0xf = 5 gives "5", so "a5". Every byte yields
            // exactly two digits, with leading zeros kept.
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.chat_menu_qrcode_forward) {
            // Forwarding needs the IM component; when it is absent, the item is hidden and the
            // click is consumed without doing anything else.
            if (AppFactory.instance().getComponent("com.nd.social.im") != null) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
                return true;
            }
            // A random UUID name means each tap writes a new file rather than overwriting an
            // earlier one.
            File imgFile = getImageFile(QrCodeShowActivity.this,
                    UUID.randomUUID() + ".jpg");
            if (imgFile != null) {
                String bmpPath = imgFile.getAbsolutePath();

                if (saveBitmap(bmpPath)) {
                    final MapScriptable<String, Object> param = new MapScriptable<String, Object>();
                    param.put("content_type", "IMAGE");
                    try {
                        // If hashing throws, the event is still sent, only without an md5 entry.
                        param.put("md5", getFileMd5(imgFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    param.put("local_path", bmpPath);
                    param.put("filename", imgFile.getName());
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Decodes only the image header, which fills outWidth and outHeight without
                    // allocating the pixels.
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(bmpPath, option);
                    // Here size is the file length in bytes, unlike the pixel size passed to the
                    // encoder.
                    param.put("size", imgFile.length());
                    param.put("width", option.outWidth);
                    param.put("height", option.outHeight);
                    param.put("mime", "jpg");
                    // Sent without waiting for a reply, unlike the synchronous encode call.
                    AppFactory.instance().triggerEvent(this, "forward_from_other_module", param);
                }
            }
            return true;
        }

        if (id == R.id.chat_menu_qrcode_save) {
            File imgFile = getImageFile(QrCodeShowActivity.this,
                    UUID.randomUUID() + ".jpg");
            if (imgFile != null) {
                String bmpPath = imgFile.getAbsolutePath();

                if (saveBitmap(bmpPath)) {

                    // 最后通知图库更新
                    Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(imgFile);
                    mediaScanIntent.setData(contentUri);
                    // The media scanner broadcast registers the new file so gallery apps can list
                    // it.
                    sendBroadcast(mediaScanIntent);

                    Toast.makeText(QrCodeShowActivity.this, String.format(
                            getString(R.string.me_down_success_path), bmpPath), Toast.LENGTH_SHORT)
                            .show();
                }
            }
            return true;
        }

        // Ids not handled here fall through to the framework's default handling.
        return false;
    }

    public File getImageFile(Context context, String imageName) {
        // The image name is appended directly to the directory string; no separator is added here.
        File imgFile = new File(utils.StorageUtils.getSaveDir(context) + imageName);

        return imgFile;
    }

    private boolean saveBitmap(String bmpPath) {

        // Checked first, so the user is told why nothing was written; the toast is the only
        // feedback in this case.
        if (!utils.StorageUtils.isSdCardAvailable()) {
            Toast.makeText(QrCodeShowActivity.this, R.string.me_no_sdcard, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        FileOutputStream fOut = null;
        boolean isSuccess;

        if (qrBitmap != null) {
            File imgFile = new File(bmpPath);

            // A leftover file is removed so that createNewFile can succeed. If createNewFile still
            // returns false, the method returns false; fOut is still null, so the finally block
            // does nothing.
            if (imgFile.exists()) {
                imgFile.delete();
            }

            try {
                if (imgFile.createNewFile()) {
                    fOut = new FileOutputStream(imgFile);

                    // JPEG at quality 100; the boolean from compress becomes the method's result.
                    isSuccess = qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                } else {
                    return false;
                }
            } catch (IOException e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed on every path that opened it, whether compress
                // succeeded, failed or threw.
                if (fOut != null) {
                    try {
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With no encoded bitmap there is nothing to save.
            isSuccess = false;
        }
        return isSuccess;
    }
}
