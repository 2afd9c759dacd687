/*
 * Lets the user pick up to a set number of local images, from a grid of recent photos, a list of
 * albums, or the full grid of one album, or take a new photo with the camera. Each onStart runs a
 * background MediaStore query that groups image rows by parent directory into SortedMediaFiles and
 * enqueues them in ImageSearchCache. While resumed, this fragment observes that cache; update()
 * drains the pending albums on a single-thread executor, then rebuilds the adapters on the main
 * thread. The selection lives in mlistSelectedFile and is mirrored by each grid adapter's
 * selectedFlags and by the thumbnail row in listFootImageView, so every select or deselect updates
 * all three. The host activity must implement FragmentInteraction, and the chosen paths are
 * returned as a string list in the activity result.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.GifUtils;
import com.nd.android.sdp.im.common.lib.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the finish button and the preview thumbnails, the item click
 * listener for all three adapter views, and the observer of ImageSearchCache.
 */
public class LocalAlbumMultiSelectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, Observer {
    /**
     * Keys read from getArguments() on first creation; most of them are also written in
     * onSaveInstanceState so that restored state replaces the arguments after recreation.
     * KEY_IMAGE_PATH, KEY_THEME and the title style keys are only ever read from the arguments.
     */
    public static final String KEY_IMAGE_PATH = "imagePaths";
    public static final String KEY_IS_LIMIT_IMAGE_SIZE = "isLimitImageSize";
    public static final String KEY_IS_CAMERA_ENABLE = "isCameraEnable";
    public static final String KEY_MAX_SELECT_COUNT = "maxSelectCount";
    public static final String KEY_MAX_IMAGE_SIZE = "maxImageSize";
    public static final String KE_LIMIT_IMAGE_SIZE_HINT_ID = "limitImageSizeHintId";
    public static final String KEY_CAMERA_UNABLE_HINT_ID = "cameraUnableHintId";
    public static final String KEY_THEME = "theme";
    /**
     * 标题背景色
     */
    public static final String KEY_TITLE_BACKGROUND_COLOR = "title_background_color";
    /**
     * 标题背景图资源id
     */
    public static final String KEY_TITLE_BACKGROUND_RESOURCE = "title_color_res";
    /**
     * 标题文字颜色
     */
    public static final String KEY_TITLE_TEXT_COLOR = "titleTextColor";

    /**
     * Pixel bounds and a file size bound applied to the MediaStore query by getSelectionArgs; a
     * value of 0 or less adds no clause.
     */
    public static final String KEY_LIMIT_MAX_HEIGHT = "limitMaxHeight";
    public static final String KEY_LIMIT_MAX_WIDTH = "limitMaxWidth";
    public static final String KEY_LIMIT_MIN_HEIGHT = "limitMinHeight";
    public static final String KEY_LIMIT_MIN_WIDTH = "limitMinWidth";
    /**
     * Compared with the MediaStore SIZE column, which holds bytes.
     */
    public static final String KEY_LIMIT_FILE_SIZE = "limit_file_size";
    /**
     * Extra name under which doFinish puts the selected paths into the result intent.
     */
    public static final String RESULT_SELECTED_IMG = "RESULT_SELECTED_IMG";

    /**
     * Default selection cap used when the arguments carry no KEY_MAX_SELECT_COUNT.
     */
    private static final int MAX_NORMAL_SELECT_COUNT = 9;
    /**
     * Total cap on mListRecent, including the camera placeholder in slot 0, so at most 7 real
     * photos show in the recent grid.
     */
    private static final int MAX_RECENT_COUNT = 8;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; enforced by isInValid only when mIsLimitImageSize is
     * true.
     */
    private static final int MAX_NORMAL_IMAGE_SIZE = 5 * 1024 * 1024;
    private static final String KEY_LIST_SELECT = "list_select";
    /**
     * The camera output Uri is stored under this key as a string so onViewStateRestored can
     * rebuild photoUri and mCameraFile.
     */
    private static final String STATE_PARAM_URI = "uri";

    /**
     * 确定選擇至少時,列表中每個格子的寬度
     */
    private static final int FOOT_COLUMN_WIDTH = 40;

    /**
     * 确定選擇至少時,列表中每個格子的ImageView ID
     */
    private static final int FOOT_IMAGEVIEW_ID = 0;

    /**
     * 确定選擇至少時,每个列表中格子之間的間隔
     */
    private static final int FOOT_PHOTO_MARING = 4;

    private static final String TAG = "LocalAlbumMultiSelect";

    /**
     * The album list; row 0 is the mllHead header, so adapter row n shows mListAlbum entry n - 1.
     */
    private ListView m_lvLocalAlbum;
    private Button m_btnFinish;
    private AlbumListAdapter m_alAdapter;

    /**
     * 存储最近使用的
     */
    private GridView mGridViewRecent;
    private RecentGridAdapter mHeadGridViewAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * Slot 0 is always an empty FileInfo standing for the camera tile; real photos start at index
     * 1.
     */
    private ArrayList<FileInfo> mListRecent;
    //用来保存已经显示的视图
    private Map<Integer, View> mMapRecent;

    // 布局
    private LinearLayout mLayoutLocalAlubm;
    private LinearLayout mLayoutSelectMore;

    /**
     * 布局放在listview里面，佔第一行，用來顯示照相和最近
     */
    private LinearLayout mllHead;
    /**
     * 选中[更多]时，GridView，显示该相册
     */
    private GridView mGridViewSelectMore;
    private ArrayList<FileInfo> mListSelectMore;
    private SelectMoreGridAdapter mSelectMoreGridViewAdapter;
    private Map<Integer, View> mMapSelectMore;
    /**
     * Maps a directory path (with its trailing slash) to its album; it is cleared and refilled on
     * every query.
     */
    private HashMap<String, SortedMediaFiles> mmapAlbumList;

    /**
     * 保存所有需要显示的相册列表
     */
    private ArrayList<SortedMediaFiles> mListAlbum;

    /**
     * Set when the camera is launched and checked in onActivityResult; a null value there means no
     * capture is pending.
     */
    private Uri photoUri = null;
    private File mCameraFile = null; //camera file
    /**
     * A single thread, so cache drains queued by several update() calls run one after another.
     */
    private ExecutorService mUpdateUI = Executors.newSingleThreadExecutor();

    /**
     * 异步查找图片的服务
     */
    private Intent mIntentService = null;

    private boolean mIsLimitImageSize = false;//是否限制图片大小
    /**
     * 应用层传进来的参数：限制上传的最大图片尺寸，单位为下：Byte
     */
    private int mMaxImageSize = MAX_NORMAL_IMAGE_SIZE;
    /**
     * String resource ids for toasts; they default to this module's strings and can be overridden
     * by arguments.
     */
    private int mLimitImageSizeHintId;
    private int mCameraUnableHintId;

    /**
     * 查询图片时的宽高及文件大小限制，为0时不限制
     **/
    private int mLimitMaxHeight;
    private int mLimitMaxWidth;
    private int mLimitMinHeight;
    private int mLimitMinWidth;
    /**
     * Any non-positive value means no bound, matching getSelectionArgs.
     */
    private int mLimitFileSize;

    private boolean mIsCameraEnable = true;
    private int mMaxSelectCount = MAX_NORMAL_SELECT_COUNT;
    private ArrayList<FileInfo> mlistSelectedFile;
    /**
     * Holds one preview ImageView per selected file, in selection order.
     */
    LinearLayout  layoutSelectedPreview;  //至少選擇
    /**
     * Each map holds exactly one entry, path to preview view, in the same order the views were
     * added to layoutSelectedPreview.
     */
    ArrayList<HashMap<String, ImageView>> listFootImageView;//确定选择至少时显示的照片既可以被取消的那一列实体
    /**
     * Built in onAttach and shared by every thumbnail load in this fragment.
     */
    private DisplayImageOptions mAvoidOOMOptions;
    protected int mScreenWidth;
    /**
     * The host activity, cast in onAttach; it decides the visibility of the bottom bar.
     */
    private FragmentInteraction mInteraction;
    /**
     * Reports whether a service with the given class name appears among the running services; only
     * the first 30 entries that getRunningServices returns are checked.
     */
    private static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);

        // An empty service list means nothing is running, so the answer is false.
        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

     /**
      * Configures the process-wide ImageLoader only if it has no configuration yet, so a
      * configuration set elsewhere is kept. The memory cache is 409600 bytes (400 KiB), and LIFO
      * ordering loads the most recently requested thumbnails first.
      */
     private static void initImageLoader (Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LruMemoryCache(409600))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Optional listener told the new selection count after each add, remove or clear.
     */
    public OnCheckImageChange mOnCheckImageChange;
    public void setOnCheckImageChange(OnCheckImageChange pOnCheckImageChange) {
        this.mOnCheckImageChange = pOnCheckImageChange;
    }

    /**
     * Throws IllegalArgumentException unless the host implements FragmentInteraction, because
     * initComponent asks it for the bottom bar visibility.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException();
        }
        mInteraction = (FragmentInteraction) activity;

        // RGB_565 uses 2 bytes per pixel instead of 4, halving thumbnail memory; white is shown
        // while loading, for an empty Uri, and on failure.
        mAvoidOOMOptions = new DisplayImageOptions.Builder()
                .showStubImage(android.R.color.white)
                .showImageForEmptyUri(android.R.color.white)
                .showImageOnFail(android.R.color.white)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        initImageLoader(activity.getApplicationContext());
    }

    /**
     * The theme comes from the arguments on every creation. Inflating through the wrapped inflater
     * gives this layout and every adapter cell, which reuse mLayoutInflater, that theme.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        int theme = getArguments().getInt(KEY_THEME, R.style.ImageChooseDefaultStyle);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), theme);
        mLayoutInflater = LayoutInflater.from(contextThemeWrapper);

        return mLayoutInflater.inflate(R.layout.imcommon_multi_select, container, false);
    }

    /**
     * Settings must be in place before initComponent, initComponentValue and initEvent run in that
     * order, because initComponentValue builds preview thumbnails from mlistSelectedFile and
     * initEvent needs the views found by initComponent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchView returns true only when it closed an open album grid; otherwise it has
                // cleared the selection and the activity is closed.
                if (!switchView()) {
                   getActivity().finish();
                }
            }
        });
        // Module defaults, replaced below by restored state or by arguments when present.
        mLimitImageSizeHintId = R.string.imcommon_limit_image_size;
        mCameraUnableHintId = R.string.imcommon_camera_unable_hint;
        listFootImageView = new ArrayList<>();
        mlistSelectedFile = new ArrayList<>();
        if (savedInstanceState != null) {
            // Restored state takes priority over the arguments.
            mlistSelectedFile = savedInstanceState.getParcelableArrayList(KEY_LIST_SELECT);
            mIsLimitImageSize = savedInstanceState.getBoolean(KEY_IS_LIMIT_IMAGE_SIZE);
            mIsCameraEnable =  savedInstanceState.getBoolean(KEY_IS_CAMERA_ENABLE);
            mMaxSelectCount = savedInstanceState.getInt(KEY_MAX_SELECT_COUNT);
            mMaxImageSize =  savedInstanceState.getInt(KEY_MAX_IMAGE_SIZE);
            mLimitImageSizeHintId = savedInstanceState.getInt(KE_LIMIT_IMAGE_SIZE_HINT_ID);
            mCameraUnableHintId = savedInstanceState.getInt(KEY_CAMERA_UNABLE_HINT_ID);

            mLimitMaxHeight = savedInstanceState.getInt(KEY_LIMIT_MAX_HEIGHT);
            mLimitMaxWidth = savedInstanceState.getInt(KEY_LIMIT_MAX_WIDTH);
            mLimitMinHeight = savedInstanceState.getInt(KEY_LIMIT_MIN_HEIGHT);
            mLimitMinWidth = savedInstanceState.getInt(KEY_LIMIT_MIN_WIDTH);
            mLimitFileSize = savedInstanceState.getInt(KEY_LIMIT_FILE_SIZE);

        } else {
            Bundle bundle = getArguments();
            ArrayList<String> listImages = null;
            if (bundle != null) {
                listImages = bundle.getStringArrayList(KEY_IMAGE_PATH);
                mIsLimitImageSize = bundle.getBoolean(KEY_IS_LIMIT_IMAGE_SIZE, false);
                mIsCameraEnable = bundle.getBoolean(KEY_IS_CAMERA_ENABLE, true);
                mMaxSelectCount = bundle.getInt(KEY_MAX_SELECT_COUNT, MAX_NORMAL_SELECT_COUNT);
                mMaxImageSize = bundle.getInt(KEY_MAX_IMAGE_SIZE, MAX_NORMAL_IMAGE_SIZE);
                mLimitImageSizeHintId = bundle.getInt(KE_LIMIT_IMAGE_SIZE_HINT_ID, R.string.imcommon_limit_image_size);
                mCameraUnableHintId = bundle.getInt(KEY_CAMERA_UNABLE_HINT_ID, R.string.imcommon_camera_unable_hint);

                mLimitMaxHeight = bundle.getInt(KEY_LIMIT_MAX_HEIGHT, 0);
                mLimitMaxWidth = bundle.getInt(KEY_LIMIT_MAX_WIDTH, 0);
                mLimitMinHeight = bundle.getInt(KEY_LIMIT_MIN_HEIGHT, 0);
                mLimitMinWidth = bundle.getInt(KEY_LIMIT_MIN_WIDTH, 0);
                // No default is given, so a missing key yields 0, meaning no file size bound.
                mLimitFileSize = bundle.getInt(KEY_LIMIT_FILE_SIZE);

                initStyle(bundle);
            }
            // Preselected paths become FileInfo objects with only a path. The listener fires after
            // each add, so three paths report counts 1, 2 and 3.
            if (listImages != null && !listImages.isEmpty()) {
                for (String strImagePaht : listImages) {
                    FileInfo info = new FileInfo();
                    info.path = strImagePaht;
                    mlistSelectedFile.add(info);
                    triggerCheckChange();
                }
            }
        }

        initComponent();
        initComponentValue();
        initEvent();
    }

    /**
     * A background resource id takes priority over a color string, which is parsed by
     * Color.parseColor. A text color of 0 leaves the theme color unchanged, so fully transparent
     * text cannot be requested.
     */
    private void initStyle(Bundle pBundle) {
        String color = pBundle.getString(KEY_TITLE_BACKGROUND_COLOR);
        int backResId = pBundle.getInt(KEY_TITLE_BACKGROUND_RESOURCE, 0);
        int titleTextColor = pBundle.getInt(KEY_TITLE_TEXT_COLOR, 0);
        if (backResId != 0) {
            findViewById(R.id.layout_header).setBackgroundResource(backResId);
        } else if(!TextUtils.isEmpty(color) ){
            findViewById(R.id.layout_header).setBackgroundColor(Color.parseColor(color));
        }

        if(titleTextColor != 0) {
            ((TextView) findViewById(R.id.header_text_title)).setTextColor(titleTextColor);
        }

    }

    /**
     * Saves the selection and every limit so onViewCreated can restore them instead of rereading
     * the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList(KEY_LIST_SELECT, mlistSelectedFile);
        outState.putBoolean(KEY_IS_LIMIT_IMAGE_SIZE, mIsLimitImageSize);
        outState.putBoolean(KEY_IS_CAMERA_ENABLE, mIsCameraEnable);
        outState.putInt(KEY_MAX_SELECT_COUNT, mMaxSelectCount);
        outState.putInt(KEY_MAX_IMAGE_SIZE, mMaxImageSize);
        outState.putInt(KE_LIMIT_IMAGE_SIZE_HINT_ID, mLimitImageSizeHintId);
        outState.putInt(KEY_CAMERA_UNABLE_HINT_ID, mCameraUnableHintId);

        outState.putInt(KEY_LIMIT_MAX_HEIGHT, mLimitMaxHeight);
        outState.putInt(KEY_LIMIT_MAX_WIDTH, mLimitMaxWidth);
        outState.putInt(KEY_LIMIT_MIN_HEIGHT, mLimitMinHeight);
        outState.putInt(KEY_LIMIT_MIN_WIDTH, mLimitMinWidth);
        outState.putInt(KEY_LIMIT_FILE_SIZE, mLimitFileSize);
        // The pending camera Uri is kept so a capture that finishes after recreation can still be
        // matched in onActivityResult.
        if (photoUri != null) {
            outState.putString(STATE_PARAM_URI, photoUri.toString());
        }
    }

    /**
     * Looks up views and creates the collections and adapters; it must run after the view exists
     * because findViewById goes through getView().
     */
    protected void initComponent() {
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mMapRecent = new HashMap<>();
        mMapSelectMore = new HashMap<>();
        mmapAlbumList = new HashMap<>();

        mLayoutLocalAlubm = (LinearLayout) findViewById(R.id.layout_local_album);

        mHeadGridViewAdapter = new RecentGridAdapter();
        mListRecent = new ArrayList<FileInfo>();
        // The recent grid is inflated without a parent and later becomes the ListView header.
        mllHead = (LinearLayout) mLayoutInflater.inflate(R.layout.imcommon_recent_grid, null);
        mGridViewRecent = (GridView) mllHead.findViewById(R.id.grid_recent);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mGridViewRecent.getLayoutParams();
        // The header grid is half the screen width plus 5 px tall; for example, a 1080 px wide
        // screen gives 545 px.
        linearParams.height = mScreenWidth / 2 + 5;
        mGridViewRecent.setLayoutParams(linearParams);

        m_lvLocalAlbum = (ListView) findViewById(R.id.lv_local_album);
        m_lvLocalAlbum.setCacheColorHint(0);

        mLayoutSelectMore = (LinearLayout)findViewById(R.id.layout_select_more);
        mGridViewSelectMore = (GridView) findViewById(R.id.grid_select_more);
        mSelectMoreGridViewAdapter = new SelectMoreGridAdapter();
        mListSelectMore = new ArrayList<FileInfo>();

        layoutSelectedPreview = (LinearLayout) findViewById(R.id.layout_selected_preview);
        m_btnFinish =(Button) findViewById(R.id.btn_finish);
        // The host decides whether the bottom bar with the finish button and previews is shown.
        findViewById(R.id.layout_foot).setVisibility(mInteraction.getBottomVisibility());
    }
    /**
     * Wires the adapters to their views and rebuilds a preview thumbnail for every file already
     * selected, in selection order.
     */
    protected void initComponentValue() {
        setActivityTitle(R.string.imcommon_imagechooser_aty_title);

        mGridViewRecent.setAdapter(mHeadGridViewAdapter);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        m_lvLocalAlbum.addHeaderView(mllHead);
        m_alAdapter = new AlbumListAdapter(getActivity());
        m_lvLocalAlbum.setAdapter(m_alAdapter);
        m_lvLocalAlbum.setOnScrollListener(scrollListener);
        mGridViewSelectMore.setAdapter(mSelectMoreGridViewAdapter);
        mGridViewSelectMore.setOnScrollListener(scrollListener);
        for (int i = 0; i < mlistSelectedFile.size(); i++) {
            addFootPhoto(mlistSelectedFile.get(i).path);
        }
    }

    private void setActivityTitle(int title) {
        ((TextView) findViewById(R.id.header_text_title)).setText(title);
    }

    private void setActivityTitle(String title) {
        ((TextView) findViewById(R.id.header_text_title)).setText(title);
    }

    /**
     * One onItemClick serves all three adapter views and tells them apart by parent id.
     */
    protected void initEvent(){
        m_btnFinish.setOnClickListener(this);
        m_lvLocalAlbum.setOnItemClickListener(this);
        mGridViewRecent.setOnItemClickListener(this);
        mGridViewSelectMore.setOnItemClickListener(this);
    }

    //get recent photos
    private void fillRecentList(List<SortedMediaFiles> list){
        mListRecent.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        mListRecent.add(new FileInfo());// 拍照入口占位
        out:for (SortedMediaFiles smf : list) {
            if (smf == null) {
                continue;
            }
            List<FileInfo> listFI = smf.toSortedList();
            if (listFI != null) {
                for (FileInfo fi : listFI) {
                    mListRecent.add(fi);
                    if (MAX_RECENT_COUNT == mListRecent.size()) {
                        break out;
                    }
                }
            }
        }
        mHeadGridViewAdapter.updateSelectedFlags();
    }

    /**
     * Refreshes the open album grid only when the new list has as many albums as mListAlbum still
     * holds, because updateUI calls this before replacing mListAlbum. The stored albumPosition is
     * then applied to the new list by index.
     */
    private void fillSelectMoreList(List<SortedMediaFiles> list) {
        if (list == null || list.isEmpty() || (list.size() != mListAlbum.size()) || mSelectMoreGridViewAdapter == null) {
            return;
        }
        mListSelectMore.clear();
        int albumPosition = mSelectMoreGridViewAdapter.getAlbumPosition();
        List<FileInfo> listFI = list.get(albumPosition).toSortedList();
        for (FileInfo fi : listFI) {
            mListSelectMore.add(fi);
            // Recomputing inside the loop means the flags match the final list once the loop ends.
            mSelectMoreGridViewAdapter.updateSelectedFlags();
        }
    }

    private void updateUI() {
        // Draining runs on one background thread, so refreshes never overlap. The lists are
        // rebuilt and adapters notified afterwards, on the main thread, through
        // getView().post.
        mUpdateUI.submit(new Runnable() {

            @Override
            public void run() {
                final ArrayList<SortedMediaFiles> list = ImageSearchCache.getInstance().drainPending();
                getView().post(new Runnable() {

                    @Override
                    public void run() {
                        fillRecentList(list);
                        // The album grid is refreshed only while it is showing.
                        if (mLayoutSelectMore.getVisibility() == View.VISIBLE) {
                            fillSelectMoreList(list);
                        }
                        // This replacement comes after fillSelectMoreList, which compares the new
                        // list's size with the previous mListAlbum.
                        if (list != null) {
                            mListAlbum =  list;
                        }
                        mHeadGridViewAdapter.notifyDataSetChanged();
                        m_alAdapter.notifyDataSetChanged();
                        mSelectMoreGridViewAdapter.notifyDataSetChanged();
                        // Previews of files deleted from disk are dropped before the button text
                        // is recomputed.
                        updateFootPhoto();
                        setFinishBtnText();
                    }
                });

            }
        });
    }

    /**
     * 删除已选择对于文件不存在的图片预览
     */
    private void updateFootPhoto() {
        int i = 0;
        while (i < listFootImageView.size()) {
            String[] pstrPhotoPathName2 = listFootImageView.get(i).keySet().toString().split("\\[");
            String[] pstrPhotoPathName = pstrPhotoPathName2[1].split("\\]");
            File fImage = new File(pstrPhotoPathName[0]);
            if (!fImage.exists()) {
                layoutSelectedPreview.removeView(listFootImageView.get(i).get(pstrPhotoPathName[0]));
                listFootImageView.remove(i);
                removeSeletedImg(pstrPhotoPathName[0]);
                // Decrementing here cancels the increment below, so the entry that shifted into
                // slot i is checked next.
                i--;
            }
            i++;
        }
    }

    /**
     * Called when ImageSearchCache notifies its observers, which onTaskSuccess in onStart does
     * after a query.
     */
    @Override
    public void update(Observable observable, Object data) {
        updateUI();
    }

    @Override
    public void onResume() {
        // The fragment observes the cache only between onResume and onPause, so updates arriving
        // while paused are not applied to the views.
        ImageSearchCache.getInstance().addObserver(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ImageSearchCache.getInstance().removeObserver(this);
        super.onPause();
    }

    /**
     *添加一个用户选择的图片到底部
     */
    private  void addFootPhoto(String photoPathName) {
        setFinishBtnText();
        int listSelectedCount = mlistSelectedFile.size();
        if (listSelectedCount > 0) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setId(FOOT_IMAGEVIEW_ID);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GifUtils.dip2px(getActivity(), FOOT_COLUMN_WIDTH), GifUtils.dip2px(getActivity(), FOOT_COLUMN_WIDTH));
            imageView.setLayoutParams(layoutParams);
            imageView.setTag(photoPathName);
            // The margins are set on the params object already attached to the view, so they take
            // effect at the next layout; they are raw pixels, unlike the converted width.
            layoutParams.setMargins(FOOT_PHOTO_MARING, 0, FOOT_PHOTO_MARING, 0);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            layoutSelectedPreview.addView(imageView);
            HashMap<String, ImageView> mapImageView = new HashMap<String, ImageView>();
            mapImageView.put(photoPathName, imageView);
            listFootImageView.add(mapImageView);

            ImageLoader.getInstance().displayImage("file://" + photoPathName, imageView, mAvoidOOMOptions, null);

        }
    }

    /**
     * 从底部预览栏中删除一个已选择的图片
     * @param photoPathName 图片路径
     */
    private void delFootPhoto(String photoPathName) {
        setFinishBtnText();
        for (int i = 0; i < listFootImageView.size(); i++) {
            HashMap<String, ImageView> map = listFootImageView.get(i);
            if (map.containsKey(photoPathName)) { //如果Map中的key包含实际需要删除的字符串
                layoutSelectedPreview.removeView(listFootImageView.get(i).get(photoPathName));
                listFootImageView.remove(i);
                break;
            }
        }
    }

    /**重新设置“选择完毕”按钮的显示字符串*/
    private void setFinishBtnText() {
        if (mlistSelectedFile == null || mlistSelectedFile.isEmpty()) {
            m_btnFinish.setText(R.string.imcommon_confirm);
            m_btnFinish.setEnabled(false);
        } else {
            m_btnFinish.setText(getString(R.string.imcommon_confirm) + " (" + mlistSelectedFile.size() +"/" + mMaxSelectCount + ")");
            m_btnFinish.setEnabled(true);
        }
    }

    /**
     * 相册列表的适配器
     *
     */
    public class AlbumListAdapter extends BaseAdapter {
        private boolean mbDisplay = true;

        /**
         * The context argument is not stored; the outer mLayoutInflater is used instead.
         */
        public AlbumListAdapter(Context context) {
        }

        /**
         * When false, covers show the default drawable instead of loading images.
         */
        public void setDisplay(boolean bDispaly) {
            mbDisplay = bDispaly;
        }

        @Override
        public int getCount() {
            return mListAlbum == null ? 0 : mListAlbum.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams") @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.imcommon_item, parent, false);
                holder.ivDemo = (ImageView) convertView.findViewById(R.id.iv_demo);
                holder.tvDirName = (TextView) convertView.findViewById(R.id.tv_dir_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (mListAlbum != null && position < mListAlbum.size()) {
                SortedMediaFiles smf = mListAlbum.get(position);
                if (smf != null) {
                    FileInfo info = smf.peekFirst();
                    if(info!=null) {
                        // Clears any background left on a recycled row before the cover is set.
                        holder.ivDemo.setBackgroundResource(0);
                        if (mbDisplay) {
                            ImageLoader.getInstance().displayImage("file://" + info.path, holder.ivDemo, mAvoidOOMOptions, null);
                        } else {
                            holder.ivDemo.setImageResource(R.drawable.imcommon_default);
                        }
                    }
                    holder.tvDirName.setText(smf.getDirName() + "(" + smf.size()+ ")");
                }
            }
            return convertView;

        }

        public final class ViewHolder {
            public ImageView ivDemo;
            public TextView tvDirName;
        }
    }

    /**
     * Backs the header grid: position 0 is the camera tile, and selectedFlags runs parallel to
     * mListRecent.
     */
    class RecentGridAdapter extends BaseAdapter {
        // 标识选择的	item
        private boolean[] selectedFlags;

        /**
         * 刷新状态列表
         */
        public void updateSelectedFlags() {
            if (mListRecent != null) {
                int iSize = mListRecent.size();
                selectedFlags = new boolean[iSize];
                for (int iIndex = 0; iIndex < mListRecent.size(); iIndex++) {
                    for (FileInfo info : mlistSelectedFile) {
                        if (info.path.equalsIgnoreCase(mListRecent.get(iIndex).path)) {
                            selectedFlags[iIndex] = true;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * 切换选择状态
         */
        public void toggleSelect(int position) {
            if (selectedFlags != null && position >= 1 && position < selectedFlags.length) {
                File fImage = new File(mListRecent.get(position).path);
                if (!fImage.exists()) {
                    Toast.makeText(getActivity(), R.string.imcommon_pic_is_deleted, Toast.LENGTH_SHORT).show();
                } else {
                    boolean isSelect = selectedFlags[position];
                    if (!LocalAlbumMultiSelectFragment.this.isInValid(fImage, isSelect)) {
                        // The holder comes from the last view rendered for this position.
                        RecentViewHolder holder = (RecentViewHolder) mMapRecent.get(position).getTag();
                        if (holder != null) {
                            selectedFlags[position] = !isSelect;
                            if (selectedFlags[position]) {
                                holder.selectedMask.setVisibility(View.VISIBLE);
                                holder.clickMask.setVisibility(View.VISIBLE);
                                mlistSelectedFile.add(mListRecent.get(position));
                                triggerCheckChange();
                                addFootPhoto(mListRecent.get(position).path);
                            } else {
                                holder.selectedMask.setVisibility(View.GONE);
                                holder.clickMask.setVisibility(View.GONE);
                                removeSeletedImg(mListRecent.get(position).path);
                                delFootPhoto(mListRecent.get(position).path);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reports at least 1 so the camera tile shows even before any query result arrives.
         */
        @Override
        public int getCount() {
            int count = mListRecent.size();
            if (count == 0){
                count = 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return mListRecent != null && position < mListRecent.size() ? mListRecent.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Position 0 always gets a freshly inflated cell, and other positions reuse a recycled
         * view when one is given. The camera cell shows a centered icon, while photo cells use
         * center crop.
         */
        @SuppressLint("InflateParams") @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecentViewHolder holder;
            if (convertView != null && position != 0) {
                holder = (RecentViewHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.imcommon_recent, null);
                holder = new RecentViewHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.selectedMask = (ImageView) convertView.findViewById(R.id.iv_selected_mask);
                holder.clickMask = (ImageView) convertView.findViewById(R.id.iv_clicked_to_select);
                convertView.setTag(holder);
            }


            if(position ==0){
                holder.thumbnail.setImageResource(R.drawable.imcommon_ic_camera_alt);
                holder.thumbnail.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            } else if(position < mListRecent.size()) {
                holder.thumbnail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + mListRecent.get(position).path, holder.thumbnail, mAvoidOOMOptions, null);
            }
            // Masks are set only for photo positions that have a flag.
            if (selectedFlags != null && position > 0 && selectedFlags.length > position) {
                if (selectedFlags[position]) {
                    holder.selectedMask.setVisibility(View.VISIBLE);
                    holder.clickMask.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedMask.setVisibility(View.GONE);
                    holder.clickMask.setVisibility(View.GONE);
                }
            }
            // Records the view for this position so toggleSelect can reach its holder.
            mMapRecent.put(position, convertView);

            return convertView;
        }

        class RecentViewHolder {
            ImageView thumbnail;
            ImageView selectedMask;
            ImageView clickMask;
        }

    }

    /**
     * Backs the grid of one album: it shows mListSelectMore, taken from mListAlbum at
     * albumPosition, with selectedFlags parallel to it.
     */
    class SelectMoreGridAdapter extends BaseAdapter {
        // 标识选择的	item
        private boolean[] selectedFlags;
        //是否显示图片
        private boolean showImages = true;
        /**
         * Index into mListAlbum of the album being shown; set by clickToSelectMore and read by
         * fillSelectMoreList.
         */
        private int albumPosition; //记录当前显示的图片组在相册列表中的position,
        public int getAlbumPosition() {
            return albumPosition;
        }
        public void setAlbumPosition(int currentAlbumPosi) {
            albumPosition = currentAlbumPosi;
        }

        /**
         * 刷新状态列表
         */
        public void updateSelectedFlags() {
            if (mListSelectMore != null) {
                int iSize = mListSelectMore.size();
                selectedFlags = new boolean[iSize];
                for (FileInfo info : mlistSelectedFile) {
                    for (int iIndex = 0; iIndex < mListSelectMore.size(); iIndex++) {
                        if (info.path.equalsIgnoreCase(mListSelectMore.get(iIndex).path) && selectedFlags[iIndex] == false) {
                            selectedFlags[iIndex] = true;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * When false, getView keeps the default drawable instead of loading the image.
         */
        public void setShowImages(boolean bDispaly) {
            showImages = bDispaly;
        }

        @Override
        public int getCount() {
            return mListSelectMore == null ? 0 : mListSelectMore.size();
        }

        @Override
        public Object getItem(int position) {
            return mListSelectMore != null && position < mListSelectMore.size() ? mListSelectMore.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 切换选择状态
         */
        public void toggleSelect(int position) {
            if (selectedFlags != null && position >= 0 && position < selectedFlags.length) {
                String strPath = mListSelectMore.get(position).path;
                File fImage = new File(strPath);
                if (!fImage.exists()) {
                    Toast.makeText(getActivity(), R.string.imcommon_pic_is_deleted, Toast.LENGTH_SHORT).show();
                } else {
                    boolean isSelect = selectedFlags[position];
                    if (!isInValid(fImage, isSelect)) {
                        SelectMoreViewHolder holder;
                        if(position == 0) {
                            // Position 0 was just tapped, so it is visible and is the grid's first
                            // child; other positions are read from mMapSelectMore.
                            holder =(SelectMoreViewHolder) mGridViewSelectMore.getChildAt(0).getTag();
                        } else {
                            holder = (SelectMoreViewHolder) mMapSelectMore.get(position).getTag();
                        }
                        if (holder != null) {
                            selectedFlags[position] = !isSelect;
                            if (selectedFlags[position]) {
                                mlistSelectedFile.add(mListSelectMore.get(position));
                                triggerCheckChange();
                                holder.selectedMask.setVisibility(View.VISIBLE);
                                holder.clickMask.setVisibility(View.VISIBLE);
                                addFootPhoto(mListSelectMore.get(position).path);
                            } else {
                                removeSeletedImg(mListSelectMore.get(position).path);
                                holder.selectedMask.setVisibility(View.GONE);
                                holder.clickMask.setVisibility(View.GONE);
                                delFootPhoto(mListSelectMore.get(position).path);
                            }
                        }

                    }

                }
            }
        }

        /**
         * A recycled cell is reset to the default drawable before the real image loads, so a stale
         * thumbnail from another position is not shown while loading.
         */
        @SuppressLint("InflateParams") @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectMoreViewHolder holder;
            if (convertView != null) {
                holder = (SelectMoreViewHolder) convertView.getTag();
                // The entry is dropped and put back at the end of this method, so the map points
                // at the view just bound.
                mMapSelectMore.remove(position);
                holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.imcommon_default));
            } else {
                convertView = mLayoutInflater.inflate(R.layout.imcommon_recent, null);
                holder = new SelectMoreViewHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.selectedMask = (ImageView) convertView.findViewById(R.id.iv_selected_mask);
                holder.clickMask = (ImageView) convertView.findViewById(R.id.iv_clicked_to_select);
                holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.imcommon_default));
                convertView.setTag(holder);
            }

            if (mListSelectMore != null && position < mListSelectMore.size()) {

                if (showImages) {
                    ImageLoader.getInstance().displayImage("file://" + mListSelectMore.get(position).path, holder.thumbnail, mAvoidOOMOptions, null);
                }
                if (selectedFlags != null && position >= 0 && selectedFlags.length > position) {
                    if (selectedFlags[position]) {
                        holder.selectedMask.setVisibility(View.VISIBLE);
                        holder.clickMask.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedMask.setVisibility(View.GONE);
                        holder.clickMask.setVisibility(View.GONE);
                    }
                }
            }
            mMapSelectMore.put(position, convertView);
            return convertView;
        }

        class SelectMoreViewHolder {
            ImageView thumbnail;
            ImageView selectedMask;
            ImageView clickMask;
        }
    }

    /**
     * Reports the current selection size to the optional listener.
     */
    private void triggerCheckChange() {
        if (mOnCheckImageChange !=null) {
            mOnCheckImageChange.onChange(mlistSelectedFile.size());
        }
    }
    public  interface  OnCheckImageChange {
        void onChange(int selectedImageCount);
    }

    /**
     * Besides the finish button, any view with id FOOT_IMAGEVIEW_ID is treated as a preview
     * thumbnail whose tag is its path.
     */
    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if (vid == R.id.btn_finish) {
            doFinish();
        } else if (vid == FOOT_IMAGEVIEW_ID) {
            String strRemovePath = (String)v.getTag();
            disselectFoot(strRemovePath);
        }
    }

    /**
     * Deselects a file tapped in the preview row. If the visible grid shows it as selected,
     * toggling through that adapter also clears its mask. Otherwise, for example a preselected
     * file or one from another album, it is removed directly from the selection and the preview
     * row.
     */
    private void disselectFoot(String strRemovePath) {
        if (mLayoutSelectMore.getVisibility() == View.VISIBLE) {
             for (int i = 0; i < mListSelectMore.size(); i++) {
                if (mListSelectMore.get(i).path.equalsIgnoreCase(strRemovePath) && mSelectMoreGridViewAdapter.selectedFlags[i]) {
                     mSelectMoreGridViewAdapter.toggleSelect(i);
                     return;
                }
             }
        } else if (View.GONE == mLayoutSelectMore.getVisibility()) {
	        // Starts at 1 to skip the camera placeholder.
	        for (int i = 1; i < mListRecent.size(); i++) {
	            if (mListRecent.get(i).path.equalsIgnoreCase(strRemovePath) && mHeadGridViewAdapter.selectedFlags[i]) {
	                mHeadGridViewAdapter.toggleSelect(i);
	                return;
	            }
	        }
		}
        this.removeSeletedImg(strRemovePath);
        this.delFootPhoto(strRemovePath);
    }

    /**
     * 确认选择
     */
    private void doFinish() {
        ArrayList<String> listSelectedImg = new ArrayList<>();
        for (FileInfo info : mlistSelectedFile) {
            listSelectedImg.add(info.path);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_SELECTED_IMG, listSelectedImg);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    /**
     * 判断当前选择是否合法
     */
    private boolean isInValid(File image, boolean isSelect) {
        if (!isSelect) {
            if (mMaxSelectCount <= mlistSelectedFile.size()) {
                Toast.makeText(getActivity(), R.string.imcommon_tweet_upload_images_limit, Toast.LENGTH_LONG).show();
                return true;
            } else if (mIsLimitImageSize && image.length() > mMaxImageSize) {
                Toast.makeText(getActivity(), mLimitImageSizeHintId, Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the shared cache when this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        ImageSearchCache.getInstance().clear();
        super.onDestroy();
    }

    /**
     * Not a Fragment callback, so the host has to forward key events. Returns true only when Back
     * closed an open album grid.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = switchView();
                break;
        }
        return result;
    }

    /**
     * 点击重新选择按钮和返回按钮
     */
    private boolean switchView() {
        boolean result = true;
        mListSelectMore.clear();

        if(mLayoutSelectMore.getVisibility() == View.VISIBLE) {
            mLayoutLocalAlubm.setVisibility(View.VISIBLE);
            mLayoutSelectMore.setVisibility(View.GONE);
            mHeadGridViewAdapter.updateSelectedFlags();
            mHeadGridViewAdapter.notifyDataSetChanged();
            m_alAdapter.setDisplay(true);
            setActivityTitle(R.string.imcommon_imagechooser_aty_title);
        } else if(View.GONE == mLayoutSelectMore.getVisibility()){
            mlistSelectedFile.clear();
            triggerCheckChange();
            result =false;
        } else{
            result =false;
        }
        return result;
    }

    /**
     * For lv_local_album the position counts the header row, which clickToSelectMore accounts for.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int vid = parent.getId();
        if (vid == R.id.grid_recent) {
            clickRecent(position);
        }else if (vid == R.id.lv_local_album) {
            clickToSelectMore(position);
        }else if (vid == R.id.grid_select_more) {
            mSelectMoreGridViewAdapter.toggleSelect(position);
        }
    }

    /**
     * 选中最近文件
     */
    private void clickRecent(int position) {
        if (position == 0) {
            try {
                if (!mIsCameraEnable) {
                    Toast.makeText(getActivity(), mCameraUnableHintId, Toast.LENGTH_LONG).show();
                    return;
                } else if (mMaxSelectCount == mlistSelectedFile.size()) {
                    Toast.makeText(getActivity(), R.string.imcommon_tweet_upload_images_limit, Toast.LENGTH_LONG).show();
                    return;
                }

                mCameraFile = new File(getSotrePath());
                photoUri = Uri.fromFile(mCameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(intent, 0);

            } catch (Exception e1) {
                Log.e(TAG, "camera launch failed", e1);
                Toast.makeText(getActivity(), mCameraUnableHintId, Toast.LENGTH_LONG).show();
            }
        } else {
            mHeadGridViewAdapter.toggleSelect(position);
        }
    }

    /**
     * resultCode is not checked; a capture counts only if the output file exists. The file is
     * announced to the media scanner so it appears in later queries, added to the selection, and
     * the screen finishes right away with it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && photoUri != null) {
            try {
                if (mCameraFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(mCameraFile);
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);
                    FileInfo info = new FileInfo();
                    info.path = mCameraFile.getAbsolutePath();
                    mlistSelectedFile.add(info);
                    triggerCheckChange();
                    doFinish();
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Builds a camera output path in DCIM/Camera on external storage, creating the directory if
     * needed, named "IMG_" plus the local time as year, month and day, an underscore, and hour,
     * minute and second, with ".jpg"; two captures in the same second get the same name.
     */
    private String getSotrePath() {
        Time t = new Time();
        t.setToNow();

        String strDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File dir = new File(strDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        String strPath = strDir + "IMG_" + t.format("%Y%m%d_%H%M%S") + ".jpg";
        return strPath;
    }

    /**
     * 选中所有的列表文件（相册列表）
     */
    private void clickToSelectMore(int iPos) {
        int iSize = mListAlbum.size() + 1; // add recent item
        if (iPos < 1 || iPos + 1 > iSize) {
            return;
        }
        SortedMediaFiles smf = mListAlbum.get(iPos - 1);
        if (smf != null) {
            setActivityTitle(smf.getDirName());
            mLayoutLocalAlubm.setVisibility(View.GONE);
            mLayoutSelectMore.setVisibility(View.VISIBLE);
            mListSelectMore.clear();
            List<FileInfo> listFI = smf.toSortedList();
            if (listFI != null) {
                for (FileInfo fi : listFI) {
                    mListSelectMore.add(fi);
                }
            }
            //remeber current position and info
            mSelectMoreGridViewAdapter.setAlbumPosition(iPos - 1);
            mSelectMoreGridViewAdapter.updateSelectedFlags();
            mSelectMoreGridViewAdapter.setShowImages(true);
            mSelectMoreGridViewAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Starts ImageSearchService only when external storage is mounted and the service is not in
     * the running list; otherwise a missing card shows a toast.
     */
    private void startServiceToSearch() {
        // 判断系统中是否存在SD卡
        boolean bSDCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (bSDCardExist) {
            if (!isServiceRunning(getActivity(), ImageSearchService.class.getName())) {
                if (mIntentService == null) {
                    mIntentService = new Intent(getActivity(), ImageSearchService.class);
                    getActivity().startService(mIntentService);
                } else {
                    getActivity().startService(mIntentService);
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.imcommon_no_sd_card, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every start runs a new ProgressTask with a loading message. Its doInBackground returns
     * queryImages' code, onTaskSuccess notifies the cache's observers so update() and updateUI
     * run, and showResultMessage starts the search service.
     */
    @Override
    public void onStart() {

        ProgressTask task = new ProgressTask(getActivity(), R.string.imcommon_loading) {
            @Override
            protected Object doInBackground(Object... params) {
               return queryImages((Void[]) params);
            }

            /**
             * 获取父目录
             *
             * @param strPath 当前目录
             * @return 父目录路径
             */
            public String getImageDir(String strPath) {
                // Keeps the trailing slash; "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/".
                return strPath.substring(0, strPath.lastIndexOf('/') + 1);
            }

            @Override
            protected void onTaskSuccess() {
                ImageSearchCache.getInstance().notifyObservers();
            }

            @Override
            protected void showResultMessage(int result) {
                startServiceToSearch();
            }

            // Returns 0 after enqueueing every album, or 1 if any exception is thrown; the cursor
            // is closed in both cases.
            protected Integer queryImages(Void... nothing) {
                Cursor cursor = null;
                try {
                    //每次查询前都重置清除所有缓存的照片信息
                    mmapAlbumList.clear();
                    String[] projection = {BaseColumns._ID, ImageColumns.DATA, ImageColumns.WIDTH, ImageColumns.HEIGHT, ImageColumns.DATE_TAKEN};
                    ContentResolver cr = getActivity().getContentResolver();
                    String selection = getSelectionArgs();

                    cursor = cr.query(Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            long lID = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                            String strImagePath = cursor.getString(cursor.getColumnIndex(ImageColumns.DATA));
                            long lDateTaken = cursor.getLong(cursor.getColumnIndex(ImageColumns.DATE_TAKEN));
                            int width = cursor.getInt(cursor.getColumnIndex(ImageColumns.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndex(ImageColumns.HEIGHT));
                            // Rows without positive width and height are skipped.
                            if (width > 0 && height > 0) {
                                String strImageDir = getImageDir(strImagePath);
                                if (!mmapAlbumList.containsKey(strImageDir)) {
                                    File dir = new File(strImageDir);
                                    // A new album is created only for an existing directory whose
                                    // path has no segment starting with a dot, so a path like
                                    // "/sdcard/.thumbs/" is excluded and its rows are skipped.
                                    if(dir.isDirectory() && -1 == strImageDir.indexOf("/.")) {
                                        FileInfo dirInfo = new FileInfo();
                                        dirInfo.path = dir.getAbsolutePath();
                                        SortedMediaFiles smf = new SortedMediaFiles();
                                        smf.dirInfo = dirInfo;
                                    mmapAlbumList.put(strImageDir, smf);
                                } else {
                                        continue;
                                    }
                                }
                                SortedMediaFiles smf = mmapAlbumList.get(strImageDir);
                                if (smf != null) {
                                    FileInfo fi = new FileInfo();
                                    fi.path = strImagePath;
                                    fi.lastModified = lDateTaken;
                                    fi.tag = lID;
                                    // Each album's date is the latest DATE_TAKEN among its images;
                                    // the row id is kept in the file's tag.
                                    smf.dirInfo.lastModified = Math.max(lDateTaken, smf.dirInfo.lastModified);
                                    smf.add(fi);
                                }
                            }
                        }
                    }
                    // 将搜集到的相册信息保存在缓存中
                    ImageSearchCache.getInstance().clear();
                    // HashMap iteration order is unspecified, so albums reach the cache in no
                    // particular order.
                    Set<Map.Entry<String, SortedMediaFiles>> entries = mmapAlbumList.entrySet();
                    for(Iterator iter = entries.iterator(); iter.hasNext();) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        ImageSearchCache.getInstance().enqueue((SortedMediaFiles) entry.getValue());
                    }
                    return  0;
                } catch (Exception e1) {
                    return 1;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        };
        task.execute(new Void[0]);
        super.onStart();
    }

    /**
     * 获取SQL查询的Selection参数
     */
    private String getSelectionArgs() {
        StringBuilder stringBuilder = new StringBuilder(" 1 = 1 ");
        if (mLimitMaxHeight > 0) {
            stringBuilder.append(" and ").append(ImageColumns.HEIGHT).append(" <= ").append(mLimitMaxHeight);
        }

        if (mLimitMinHeight > 0) {
            stringBuilder.append(" and ").append(ImageColumns.HEIGHT).append(" >= ").append(mLimitMinHeight);
        }

        if (mLimitMaxWidth > 0) {
            stringBuilder.append(" and ").append(ImageColumns.WIDTH).append(" <=  ").append(mLimitMaxWidth);
        }

        if (mLimitMinWidth > 0){
            stringBuilder.append(" and ").append(ImageColumns.WIDTH).append(" >= ").append(mLimitMinWidth);
        }

        if (mLimitFileSize > 0) {
            stringBuilder.append(" and ").append(ImageColumns.SIZE).append(" <= ").append(mLimitFileSize);
        }
        return stringBuilder.toString();
     }

    /**
     * Builds a placeholder selection for up to four bounds in the order max height, min height,
     * max width, min width; pSize 2 gives "height<=? and height>=?", and pSize 0 gives an empty
     * builder.
     */
    private StringBuilder getSelection(int pSize) {
        StringBuilder selectionBuilder = new StringBuilder();
        if (pSize > 0) {
            selectionBuilder.append(ImageColumns.HEIGHT+ "<=?");
        }

        if (pSize > 1) {
            selectionBuilder.append(" and ").append(ImageColumns.HEIGHT+ ">=?");
        }

        if (pSize > 2) {
            selectionBuilder.append(" and ").append(ImageColumns.WIDTH+ "<=?");
        }

        if (pSize > 3) {
            selectionBuilder.append(" and ").append(ImageColumns.WIDTH+ ">=?");
        }
        return selectionBuilder;
    }
    /**
     * 删除掉已选择列表中对应的图片
     * @param strPath 图片路径
     */
    private void removeSeletedImg(String strPath) {
        for (FileInfo info : mlistSelectedFile) {
            if (info.path.compareToIgnoreCase(strPath) == 0) {
                mlistSelectedFile.remove(info);
                triggerCheckChange();
                break;
            }
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String uriString = savedInstanceState.getString(STATE_PARAM_URI);
            if (!TextUtils.isEmpty(uriString)) {
                photoUri = Uri.parse(uriString);
                mCameraFile = new File(uriString.substring(5, uriString.length()));
            }
        }
    }

    /**
     * Looks up views through getView(), so it works only while the fragment has a view, as it does
     * from onViewCreated on.
     */
    private View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * Returns a new list of the selected paths in selection order, leaving the selection
     * unchanged.
     */
    public ArrayList<String> getSelectedMedias (){
        ArrayList<String> listSelectedImg = new ArrayList<>();
        for (FileInfo info : mlistSelectedFile) {
            listSelectedImg.add(info.path);
        }

        return listSelectedImg;
    }

    /**
     * Source-only marker for getBottomVisibility, whose value is passed directly to the bottom
     * bar's setVisibility.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility{}
    public interface FragmentInteraction {
        @Visibility
        int getBottomVisibility ();
    }

    /**
     * Attached to both the album list and the album grid; both callbacks do nothing.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }


    };
}
