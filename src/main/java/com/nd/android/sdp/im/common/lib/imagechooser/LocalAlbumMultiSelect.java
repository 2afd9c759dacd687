/*
 * Activity that hosts the album multi-select fragment and gives callers static methods to open it
 * for a result. The start helpers turn either separate arguments or an ActivityConfig into intent
 * extras under the KEY_ constants, and onCreate hands those extras to the fragment as its
 * arguments. Key presses go to the fragment first, and the activity answers the fragment's
 * callback about bottom visibility.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.sdp.im.common.lib.res.Styles;

import java.util.ArrayList;

/**
 * 本地相册多选器
 * <br/>
 * 外部调用请用 startLocalAlbumMultiSelect 方法
 * <br/>
 */

public class LocalAlbumMultiSelect extends AppCompatActivity implements LocalAlbumMultiSelectFragment.FragmentInteraction {

    private static final String TAG = "LocalAlbumMultiSelect";

    private static final String TAG_MAIN = "main";

    /**
     * The KEY_ constants are shared with ActivityConfig.toBundle, so both sides must keep using
     * the same strings.
     */
    public static final String KEY_THEME = "theme";

    public static final String KEY_MAX_SELECT_COUNT = "maxSelectCount";

    public static final String KEY_TITLE_TEXT_COLOR = "titleTextColor";

    public static final String KEY_TITLE_BACKGROUND_RESOURCE = "title_color_res";

    public static final String KEY_TITLE_BACKGROUND_COLOR = "title_background_color";

    public static final String KEY_IS_CAMERA_ENABLE = "isCameraEnable";

    public static final String KEY_MAX_IMAGE_SIZE = "maxImageSize";

    public static final String KE_LIMIT_IMAGE_SIZE_HINT_ID ="limitImageSizeHintId";

    public static final String KEY_IS_LIMIT_IMAGE_SIZE = "isLimitImageSize";

    public static final String KEY_CAMERA_UNABLE_HINT_ID = "cameraUnableHintId";

    public static final String KEY_IMAGE_PATH = "imagePaths";

    public static final String KEY_LIMIT_MAX_WIDTH = "limitMaxWidth";

    public static final String KEY_LIMIT_MAX_HEIGHT = "limitMaxHeight";

    public static final String KEY_LIMIT_MIN_WIDTH = "limitMinWidth";

    public static final String KEY_LIMIT_MIN_HEIGHT = "limitMinHeight";

    public static final String RESULT_SELECTED_IMG = "RESULT_SELECTED_IMG";

    private LocalAlbumMultiSelectFragment mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it is in place before any view or fragment is
        // inflated.
        setTheme(Styles.ImageChooseBaseStyle);

        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the fragment, so it is looked up by tag
        // instead of adding a second copy.
        if (savedInstanceState != null) {
            mFragment = (LocalAlbumMultiSelectFragment) this.getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
        }
        if (mFragment == null) {
            // The fragment fills android.R.id.content, so the activity needs no layout of its own.
            mFragment = new LocalAlbumMultiSelectFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, mFragment, TAG_MAIN)
                    .commit();
            // All intent extras, including a bundle from ActivityConfig, become the fragment's
            // arguments.
            mFragment.setArguments(getIntent().getExtras());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first; only keys it does not consume reach the default
        // activity handling.
        if (mFragment.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Older entry point. Each optional extra is added only when it is meaningful (a non-empty
     * list, a positive count, a nonzero resource or color), so an unset option is a missing key
     * rather than a zero value.
     */
    public static void startLocalAlbumMultiSelect(Activity context,
                                                  int requestCode,
                                                  ArrayList<String> pImgs,
                                                  int maxSelect,
                                                  int pTitleResource,
                                                  int pTitleTextColor) {
        Intent intent = new Intent(context, LocalAlbumMultiSelect.class);

        if (pImgs != null && !pImgs.isEmpty()) {
            intent.putStringArrayListExtra(KEY_IMAGE_PATH, pImgs);
        }
        if (maxSelect>0){
            intent.putExtra(KEY_MAX_SELECT_COUNT, maxSelect);
        }

        if (pTitleResource!=0){
            intent.putExtra(KEY_TITLE_BACKGROUND_RESOURCE, pTitleResource);
        }

        if (pTitleTextColor!=0){
            intent.putExtra(KEY_TITLE_TEXT_COLOR, pTitleTextColor);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the config's requestCode; the size and file limits travel in the extras built by
     * toBundle.
     */
    public static void startLocalAlbumMultiSelect(Activity pActivity, ActivityConfig pActivityConfig){
        Intent intent = _getStartIntent(pActivity,pActivityConfig);
        pActivity.startActivityForResult(intent,pActivityConfig.requestCode);
    }

    private static Intent _getStartIntent(Activity pActivity, ActivityConfig pActivityConfig) {
        Intent intent = new Intent(pActivity,LocalAlbumMultiSelect.class);
        intent.putExtras(pActivityConfig.toBundle());
        return intent;
    }

    /**
     * Starting from the fragment delivers the result to that fragment's onActivityResult. The
     * fragment must be attached, since its activity is used to build the intent.
     */
    public static void startLocalAlbumMultiSelect(Fragment pFragment, ActivityConfig pActivityConfig){
        Activity activity = pFragment.getActivity();
        Intent intent = _getStartIntent(activity,pActivityConfig);
        pFragment.startActivityForResult(intent,pActivityConfig.requestCode);
    }

    /**
     * Same as the support-library overload, for the platform android.app.Fragment.
     */
    public static void startLocalAlbumMultiSelect(android.app.Fragment pFragment, ActivityConfig pActivityConfig){
        Activity activity = pFragment.getActivity();
        Intent intent = _getStartIntent(activity,pActivityConfig);
        pFragment.startActivityForResult(intent,pActivityConfig.requestCode);
    }

    @Override
    public int getBottomVisibility() {
        return View.VISIBLE;
    }
}
