/*
 * A settings screen that lets the user pick a chat font style on a SectionSeekBar and previews it
 * on sample message text and avatars. initData builds the seek bar items from FontStyleHelper's
 * paired name and value arrays, then selects and applies the saved style. Each selection resizes
 * the preview and records the chosen value. On finish, a changed choice is saved, IMComponent is
 * notified and the app's launch activity is started again.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.SectionSeekBar;
import com.nd.sdp.android.common.res.FontStyleHelper;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class FontSizeSetActivity extends BaseIMCompatActivity {
    /**
     * Intent extra carrying the style value the screen was opened with; finish compares the user's
     * choice against it.
     */
    private final static String KEY_FONT_SIZE_RES_ID = "KEY_FONT_SIZE_RES_ID";

    private SectionSeekBar fontSizeSeekBar;
    private TextView sampleSendText;
    private TextView receiveText1;
    private TextView receiveText2;
    private ImageView senderIcon;
    private ImageView receiverIcon1;
    private ImageView receiverIcon2;

    private int initialFontSize;
    /**
     * Stays 0 until the user picks an item, and finish reads 0 as "no change".
     */
    private int selectedFontSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null); //移除windowBackground

        setContentView(ResourceIds.LayoutRes2.im_chat_activity_font_size_set);
        initViews();
        initData();
    }

    protected void initViews() {
        Toolbar toolbar =  (Toolbar)findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        senderIcon = (ImageView)findViewById(ResourceIds.IdRes2.iv_sample_sender_icon);
        receiverIcon1 = (ImageView)findViewById(ResourceIds.IdRes2.iv_userhead_receive1);
        receiverIcon2 = (ImageView)findViewById(ResourceIds.IdRes2.iv_userhead_receive2);

        sampleSendText = (TextView)findViewById(ResourceIds.IdRes2.tv_sample_send);
        receiveText1 = (TextView)findViewById(ResourceIds.IdRes2.tv_chatcontent_receive1);
        receiveText2 = (TextView)findViewById(ResourceIds.IdRes2.tv_chatcontent_receive2);
        fontSizeSeekBar = (SectionSeekBar) findViewById(ResourceIds.IdRes2.spb_font_set);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through finish so a changed style is still saved. Every item returns
        // true, so all menu events are consumed here.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }

    protected void initData() {
        // Defaults to 0 when start was not used to open the screen.
        initialFontSize = getIntent().getIntExtra(KEY_FONT_SIZE_RES_ID, 0);

        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, String.valueOf(ImGlobals.getCurrentUid()), senderIcon, true);

        try {
            // Both receiver avatars show the app's own icon; if lookup fails they keep their
            // layout image.
            Drawable appIcon = getApplication().getPackageManager().getApplicationIcon(getPackageName());
            if (null != appIcon) {
                receiverIcon1.setImageDrawable(appIcon);
                receiverIcon2.setImageDrawable(appIcon);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ArrayList<SectionSeekBar.FontItem> data = new ArrayList<SectionSeekBar.FontItem>();
        String[] nameArray = FontStyleHelper.getFontStyleNames(getResources());
        int[] resArray = FontStyleHelper.getFontStyleValues(getResources());
        // Names and values are paired by index. On a mismatch, finish runs with selectedFontSize
        // still 0, so nothing is saved.
        if (nameArray.length != resArray.length) {
            finish(); //配置错误时不作处理
            return;
        }
        for(int i = 0; i < nameArray.length; i++) {
            SectionSeekBar.FontItem sectionData = new SectionSeekBar.FontItem(nameArray[i], resArray[i]);
            data.add(i, sectionData);
        }
        fontSizeSeekBar.setData(data);
        // The preview starts from the stored style in FontStyleHelper, not from initialFontSize.
        fontSizeSeekBar.setSelectedData(FontStyleHelper.getFontStyle());
        applyFontSize(FontStyleHelper.getFontStyle());

        fontSizeSeekBar.setOnSelectedChangeListener(new SectionSeekBar.OnSelectedListener() {
            @Override
            public void onSelected(SectionSeekBar.FontItem data) {
                applyFontSize(data.value);
                selectedFontSize = data.value;
            }
        });

    }
    
    private void applyFontSize(int resID) {
        // The style's medium font attribute is resolved to pixels, so COMPLEX_UNIT_PX keeps
        // setTextSize from scaling it again.
        int messageSize = FontStyleHelper.getFontSizePixel(getApplicationContext(), resID, ResourceIds.StyleableRes.FontSize_font_medium);
        sampleSendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
        receiveText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
        receiveText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);

        applyAvatarSize(senderIcon, resID);
        applyAvatarSize(receiverIcon1, resID);
        applyAvatarSize(receiverIcon2, resID);
    }

    /**
     * Takes the avatar size attribute from the same style and applies it as both width and height,
     * so avatars stay square.
     */
    private void applyAvatarSize(ImageView viwe, int resID) {
        int avatarSize = FontStyleHelper.getFontSizePixel(getApplicationContext(), resID, ResourceIds.StyleableRes.FontSize_avatar_size);
        ViewGroup.LayoutParams layoutParams = viwe.getLayoutParams();
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        viwe.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before the reference is dropped.
        fontSizeSeekBar.clearListener();
        fontSizeSeekBar = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        //如果字号变化才重新启动自己
        if (selectedFontSize != 0 && selectedFontSize != initialFontSize) {
            int styleRes = selectedFontSize;
            FontStyleHelper.saveFontStyle(styleRes);
            IMComponent.onFontSizeChanged(this, styleRes);
            // Uses the launch intent for this app's own package. CLEAR_TOP and the following
            // super.finish return the user to a fresh launch screen that reads the new style.
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * Pass the style currently in use so finish can tell whether the user changed it.
     */
    public static void start(Context context, int fontStyle) {
        Intent intent = new Intent(context, FontSizeSetActivity.class);
        intent.putExtra(KEY_FONT_SIZE_RES_ID, fontStyle);
        context.startActivity(intent);
    }
}
