/*
 * Handles a tap on a user's avatar, given the user id in the "uid" extra. For another user, the
 * big avatar opens at once and the activity finishes. For the current user, a bottom dialog offers
 * change avatar, view big avatar or cancel, and each of its three items, or a cancel, finishes the
 * activity. The big avatar is shown with PhotoViewPagerManager, either from the cached avatar URL
 * or, for one's own avatar by default, from the real avatar after its disk cache entry is deleted.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.skin.Skin;
import com.nd.sdp.commonfeatures.activity.ChangeAvatarActivity;
import com.nd.sdp.uc.R;
import com.nd.sdp.commonfeatures.utils.UcComponentUtils2;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * 头像处理界面
 */
public class AvatarHandlerActivity extends FragmentActivity {
    private static final String KEY_UID = "uid";
    private static final String TAG = "AvatarHandlerActivity";

    /** 头像操作选项对话框 */
    private AlertDialog mAvatarDialog;
    private String mUid;
    /**
     * Raw "cache" extra; when set, showBigAvatar parses it as a boolean instead of comparing uids.
     */
    private String mCache;

    private Skin mSkin;
    private String PAGE_NAME = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the early return below, so it is set for onDestroy even when the uid
        // check finishes the activity.
        mSkin = Skin.create(this);
        // Called before any content is added, as the window feature requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        mUid = intent.getStringExtra(KEY_UID);
        mCache = intent.getStringExtra("cache");
        LogHandler.i(TAG, "uid = " + mUid);
        // Without a uid there is nothing to show, so the activity ends before any dialog or viewer
        // starts.
        if (TextUtils.isEmpty(mUid)) {
            LogHandler.e(TAG, "uid is null!!!");
            finish();
            return;
        }

        showBigAvatarIfOtherUser();
        // Another user's avatar is shown at once and the activity finishes, with no options dialog.
        if (!isFinishing()) {
            initViews();
        }

        // 初始化数据分析框架
        UcComponentUtils2.initDataAnalytics(this);
        ImageLoaderIniter.INSTANCE.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd event in onPause, keyed by the class's simple name.
        UcComponentUtils2.trackEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils2.trackEvent(this, "onresume", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        UcComponentUtils2.trackEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils2.trackEvent(this, "onpause", null);
    }

    @Override
    protected void onDestroy() {
        try {
            mUid = null;
            mAvatarDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        mSkin.recycle();
    }

    /**
     * 创建视图
     */
    private void initViews() {
        // Item order is the index the click listener switches on: 0 change, 1 view big, 2 cancel.
        String[] itemsAvatar = new String[]{
                getResources().getString(R.string.uc_component_change_avatar)
                , getResources().getString(R.string.uc_component_view_big_avatar)
                , getResources().getString(R.string.uc_component_cancel)
        };
        mAvatarDialog = new AlertDialog.Builder(this).setItems(itemsAvatar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(AvatarHandlerActivity.this, ChangeAvatarActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 1:
                        dialog.dismiss();
                        // The viewer is started first, then this activity ends.
                        showBigAvatar();
                        finish();
                        break;
                    case 2:
                        dialog.dismiss();
                        finish();
                        break;
                    default:
                        break;
                }

            }
        }).create();

        mAvatarDialog.setCanceledOnTouchOutside(true);
        // Pins the dialog to the bottom centre of the screen instead of the middle.
        mAvatarDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Touching outside or pressing back cancels the dialog; without this listener the activity
        // would stay open with nothing shown.
        mAvatarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                AvatarHandlerActivity.this.finish();
            }
        });
        mAvatarDialog.show();
    }

    /**
     * 点击了其它用户的头像，直接显示大头像
     */
    private void showBigAvatarIfOtherUser() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // With no signed-in user nothing happens here, and the options dialog is shown instead.
        if (currentUser != null && currentUser.getUser() != null) {
            long uid = currentUser.getUser().getUid();
            // The uid is compared as its decimal text, so "007" would not match 7 and would count
            // as another user.
            if (!Long.toString(uid).equals(mUid)) {
                showBigAvatar();
                finish();
            }
        }
    }

    /**
     * 显示大头像
     */
    private void showBigAvatar() {
        // Starts true so that, with no cache extra and no signed-in user, the cached avatar is
        // used.
        boolean isCache = true;
        if (TextUtils.isEmpty(mCache)){
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.getUser() != null) {
                final long uid = currentUser.getUser().getUid();
                // Another user's uid keeps the cached avatar; one's own uid switches to the real
                // avatar.
                if (!Long.toString(uid).equals(mUid)) {
                    isCache = true;
                }else{
                    isCache = false;
                }
            }
        }else{
            // Only "true" in any letter case gives true; any other text gives false.
            isCache = Boolean.parseBoolean(mCache);
        }
        String picPath;
        if (isCache){
            // Long.valueOf throws NumberFormatException if the uid is not a decimal number.
            picPath = UCManager.getInstance().getAvatarWithUid(Long.valueOf(mUid), null, 0);
        }else {
            // One's own avatar comes from CsManager rather than UCManager.
            picPath = CsManager.getRealAvatar(Long.valueOf(mUid), null, 960);
        }

        if (!isCache){
            // Deleting the image loader's disk copy for this URL makes the viewer load the current
            // picture instead of a stale one.
            File file = ImageLoaderIniter.INSTANCE.getPicDiskCache(picPath);
            if(file!= null && file.exists()){
                file.delete();
            }
        }

        ArrayList<PicInfo> listPic = new ArrayList<PicInfo>();

        PicInfo picInfo = PicInfo.builder().url(picPath).previewUrl(picPath).build();
        listPic.add(picInfo);

        // A one-picture list, opened at index 0.
        PhotoViewPagerFragment fragment = PhotoViewPagerManager.startView(this, null, listPic, 0, null, null);
        fragment.setDefaultImage(R.drawable.skin_uc_component_avatar_default);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
