/*
 * Full-screen viewer that reads its image list and start position from the launching Intent and
 * hands them to a PhotoViewPager; a tap on a loaded image closes it. The long-press behaviour also
 * comes from the Intent. A Class extra naming an OnLongClickAction implementation is created
 * through its no-argument constructor and then called with the view, the current URL and a bitmap.
 * Without that extra, the boolean need_long_click_jump turns on opening HTTP URLs in another app.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.R;

import java.io.Serializable;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description:大图浏览界面
 */
public class PhotoViewPagerActivity extends Activity implements PhotoViewAttacher.OnViewTapListener {

    PhotoViewPager viewPager;

    /**
     * 长按监听设置类
     */
    public interface OnLongClickAction{
        /**
         * pBitmap is null unless the pressed view is an ImageView showing a BitmapDrawable.
         */
        void onItemLongClick(View pView, String pUrl, @Nullable final Bitmap pBitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imcommon_activity_photoviewpager);
        viewPager = (PhotoViewPager) findViewById(R.id.vpImage);

        Intent intent = getIntent();
        ArrayList<String> images = intent.getStringArrayListExtra("urls");
        // A missing position extra starts at the first image.
        viewPager.showImages( images, intent.getIntExtra("position", 0));
        viewPager.setOnPhotoViewTapListener(this);
        Serializable longClickActionParam = getIntent().getSerializableExtra("long_click_action");
        if (longClickActionParam != null) {
            // The extra must be a Class object for an OnLongClickAction implementation; this cast
            // does not check the type.
            @SuppressWarnings("unchecked")
            final Class<? extends OnLongClickAction> actionClass = (Class<? extends OnLongClickAction>) longClickActionParam ;
            try {
                // If the class can't be created, the error is only printed and no long-click
                // listener is set.
                final OnLongClickAction onLongClickListener = actionClass.newInstance();
                viewPager.setOnPhotoLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Bitmap bitmap = null;
                        if (v instanceof ImageView) {
                            Drawable d;
                            if ((d = ((ImageView) v).getDrawable()) != null && d instanceof BitmapDrawable) {
                                BitmapDrawable drawable = (BitmapDrawable) d;
                                bitmap = drawable.getBitmap();
                            }
                        }
                        // The URL comes from the page in view when the press happens.
                        onLongClickListener.onItemLongClick(v, viewPager.getCurrentUrl(), bitmap);
                        return true;
                    }
                });
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (intent.getBooleanExtra("need_long_click_jump", false)) {
                viewPager.setOnPhotoLongClickListener(PhotoViewPager.createOpenUrlListener(viewPager));
            }
        }
    }

    @Override
    public void onViewTap(View pView, float x, float y) {
        // Any tap on a loaded image closes the viewer.
        finish();
    }
}
