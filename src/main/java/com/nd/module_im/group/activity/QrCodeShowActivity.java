/*
 * Shows a QR code for a person or a group, together with its name and avatar, and lets the user
 * share the image or save it to storage. The caller passes a serializable QrShowAction through
 * start. onCreate reads it, rejects a zero id, and asks the app framework's "qrcode_encode" event
 * to render the action's URI content as a bitmap. The bitmap is kept in a field so the share and
 * save menu items can write it to a JPEG file, and it is recycled in onDestroy.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

import nd.sdp.android.im.core.im.file.IMFileConfig;
import nd.sdp.android.im.core.utils.PathUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 二维码显示页面
 *
 */
public class QrCodeShowActivity extends BaseIMCompatActivity {

    /**
     * Supplies what the screen shows: the id used for the avatar and the zero check, the display
     * name, the toolbar title and the text encoded in the QR code. It is Serializable because it
     * travels as an intent extra.
     */
    public static interface QrShowAction extends Serializable{
        public long getId();
        public String getName(Context context);
        public String getTitle(Context context);
        public String getUriContent();
    }

    public static class PersonalAction implements QrShowAction{
        private String mId, mName;
        public PersonalAction(String id, String name) {
            mId = id;
            mName = name;
        }

        @Override
        public long getId() {
            // A non-numeric id prints the exception and returns 0, which initViews rejects by
            // throwing IllegalArgumentException; for example "123" gives 123, while "abc" gives 0.
            long idtool = 0l;
            try {
                idtool = Long.parseLong(mId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return idtool;
        }

        @Override
        public String getName(Context context) {
            return mName;
        }

        @Override
        public String getTitle(Context context) {
            return context.getResources().getString(ResourceIds.StringRes2.im_chat_contact_qrcode);
        }

        @Override
        public String getUriContent() {
            // Joins a fixed prefix with the raw id string, so the code encodes the id as it was
            // passed, not the parsed number.
            return String.format("%s%s", "http://im.example/s/friend/", mId);
        }
    }

    /**
     * Holds action.getId(), for a person as well as for a group.
     */
    private long groupId;

    /**
     * Set by renderQrCode, read by saveBitmapToFile, and recycled and cleared in onDestroy.
     */
    private Bitmap qrBitmap;

    private String groupName;

    private TextView groupNameView;

    private Toolbar toolbar;

    private ImageView qrImageView;

    private QrShowAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //移除窗口背景
        getWindow().setBackgroundDrawable(null);
        setContentView(ResourceIds.LayoutRes2.im_chat_qrcode_show);
        initViews();
    }

    private void initViews() {
        action = (QrShowAction) getIntent().getSerializableExtra("action");
        groupId = action.getId();
        groupName = action.getName(this);
        // A zero id, including the fallback from an unparsable PersonalAction id, stops the screen
        // with an exception before any view is set up.
        if (groupId == 0) {
            throw new IllegalArgumentException("id is Empty!");
        }

        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(action.getTitle(this));
        }

        groupNameView = (TextView) findViewById(ResourceIds.IdRes2.group_name);
        groupNameView.setText(groupName);

        // The avatar type follows the action class: PersonalAction shows a person avatar, and any
        // other action shows a group avatar.
        AvatarManger.instance.displayAvatar(action instanceof PersonalAction ? MessageEntity.PERSON : MessageEntity.GROUP, String.valueOf(groupId), (ImageView) findViewById(ResourceIds.IdRes2.group_item_img_face), true);

        qrImageView = (ImageView)findViewById(ResourceIds.IdRes2.qrshow_iv);

        final String content = action.getUriContent();

        // On failure the screen closes and a toast reports the error; finish only schedules the
        // close, so the toast is still shown.
        boolean result = renderQrCode(content);
        if (!result) {
            finish();
            Toast.makeText(this, ResourceIds.StringRes2.im_chat_generate_qrcode_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(ResourceIds.MenuRes.im_chat_menu_qrcode_show, menu);
        //设置更多
        MenuItem createItem = menu.findItem(ResourceIds.IdRes2.action_settings);
        ThemeMenuUtils.setMenuIcon(createItem, ResourceIds.DrawableRes2.general_top_icon_more);
        return true;
    }

    private boolean renderQrCode(String content) {
        // Sends the content and the target pixel size through the app framework's synchronous
        // event dispatch and uses only the first reply; no reply, an empty reply array or a false
        // "result" flag returns false.
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("content", content);

        param.put("size", getResources().getDimensionPixelSize(ResourceIds.ResDimen.chat_group_qrcode_widthandheight));

        MapScriptable[] qrcodeEncodeContents = AppFactory.instance().triggerEventSync(this, "qrcode_encode", param);
        if (qrcodeEncodeContents != null && qrcodeEncodeContents.length > 0) {
            MapScriptable qrcodeEncodeContent = qrcodeEncodeContents[0];
            if ((boolean) qrcodeEncodeContent.get("result")) {
                qrBitmap = (Bitmap) qrcodeEncodeContent.get("image");
                qrImageView.setImageBitmap(qrBitmap);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after recycling, so later code sees null rather than a recycled
        // bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    /**
     * 显示群二维码
     *
     * @param activity 发送Action的activity
     * @param action 发送Action的实体
     */
    public static void start(final Context activity, QrShowAction action) {
        Intent intent = new Intent(activity, QrCodeShowActivity.class);
        // The action goes in the "action" extra that initViews reads.
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
         //分享
        } else if (id == ResourceIds.IdRes2.chat_menu_qrcode_forward) {
            //分享
            File imgFile = IMFileConfig.getShareFile(this,UUID.randomUUID() + ".jpg", true);
            if (imgFile != null) {
                final String bmpPath = imgFile.getAbsolutePath();
                try {
                    if (saveBitmapToFile(bmpPath)) {
                        //转发图片
                        ForwardUtils.forwardImage((Context) this, bmpPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
         //保存
        } else if (id == ResourceIds.IdRes2.chat_menu_qrcode_save ) {
            // Works like sharing but in the save location; after the file is written, a media-scan
            // broadcast registers it with the media store and a toast shows the path.
            File imgFile = IMFileConfig.getSaveFile(this,UUID.randomUUID() + ".jpg", true);
            if (imgFile != null) {
                final String bmpPath = imgFile.getAbsolutePath();
                try {
                    if (saveBitmapToFile(bmpPath)) {
                        //保存到相册
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(imgFile);
                        mediaScanIntent.setData(contentUri);
                        this.sendBroadcast(mediaScanIntent);
                        Toast.makeText(this, String.format(getString(ResourceIds.StringRes2.im_chat_down_success_path), bmpPath), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Every item is reported as handled, including items not matched above.
        return true;
    }

    /**
     * 保存图片文件
     */
    private boolean saveBitmapToFile(String bmpPath) throws IOException {
        // Returns true only when storage is available, a bitmap exists, any old file at the path
        // was removed, a new file was created and compress succeeded. Missing storage shows a
        // toast, other failures return false without a message, and an IOException goes to the
        // caller.
        boolean result = false;
        if (!PathUtils.isSdcardAvailable()) {
            Toast.makeText(this, ResourceIds.StringRes2.im_chat_no_sdcard, Toast.LENGTH_SHORT).show();
        } else {
            if (qrBitmap != null) {
                File imgFile = new File(bmpPath);
                // An existing file must be deleted first; if the delete fails, nothing is written.
                if (!imgFile.exists() || imgFile.delete()) {
                    boolean isSavedToFile = false;
                    FileOutputStream fOut = null;
                    try {
                        isSavedToFile = imgFile.createNewFile();
                        if (isSavedToFile) {
                            fOut = new FileOutputStream(imgFile);
                            // Writes JPEG at quality 100; the stream is closed in finally even
                            // when compress throws.
                            result = qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        }
                    } finally {
                        if (fOut != null) {
                            fOut.close();
                        }

                    }
                }
            }
        }
        return result;
    }
}
