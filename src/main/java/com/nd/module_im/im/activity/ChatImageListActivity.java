/*
 * Shows a grid of the pictures and videos kept for one conversation, and opens a swipeable
 * full-screen viewer when a cell is tapped. loadPictures queries the message store on an io thread
 * and builds one VideoInfo or PicInfo per message. It hands the list to the main thread, where it
 * replaces both pictureInfos and the adapter's data. An IM observer registered in onCreate reruns
 * that load whenever a message is received, updated, changes status or is deleted, so the grid
 * follows new content while the screen is open. The viewer reads pictureInfos by grid position and
 * asks back through getPreviewView for the cell that shows a given path; onDestroy removes the
 * observer, unregisters the downloader and stops any pending load.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.extra.longclick.LongClickListener;
import com.nd.android.sdp.extra.longclick.handler.DownloadShareImageHandler;
import com.nd.android.sdp.extra.longclick.handler.PickImageEmotionHandler;
import com.nd.android.sdp.extra.longclick.handler.SendImageEmotionHandler;
import com.nd.android.sdp.extra.longclick.handler.SendVideoHandler;
import com.nd.android.sdp.common.photoviewpager.PhotoPagerConfig;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.PreviewViewProvider;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.ImagePathResolver;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;
import nd.sdp.android.im.core.orm.dao.PictureKeyMessageDao;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMMessageObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own grid item-click listener, as the viewer's page-change listener and as the
 * viewer's preview-view provider; the three page-change callbacks are empty.
 */
public class ChatImageListActivity extends BaseIMCompatActivity implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, PreviewViewProvider {
    private GridView gridView;
    /**
     * Read once from the launch intent and captured by every query; it is null when the activity
     * is started without the extra that start puts in.
     */
    private String conversationId;
    /**
     * Replaced wholesale by each finished load rather than edited in place, and the adapter is
     * handed the same list, so a grid position indexes the same item here and in the adapter when
     * onItemClick passes it to the viewer.
     */
    private ArrayList<Info> pictureInfos;
    private ImageAdapter imageAdapter;
    /**
     * Used only when the adapter is first created; later reloads keep whatever scroll position the
     * user has reached.
     */
    private int initialPosition;
    /**
     * Kept in a field so onDestroy removes the same instance that was added.
     */
    private IMMessageObserver imObserver;
    private Subscription loadSubscription;

    /**
     * Created once in initViews, shared by every viewer opened from this screen, and unregistered
     * in onDestroy.
     */
    private PhotoViewExtraDownloader photoDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_image_list);
        // initViews must run first: registerImObserver sets the click listener on gridView, which
        // is still null until initViews looks it up.
        initViews();
        registerImObserver();
    }

    private void initViews() {
        photoDownloader = new PhotoViewExtraDownloader(this);

        // These keys must match the ones written by start; a missing position falls back to 0, the
        // first cell.
        conversationId = this.getIntent().getStringExtra("key_conversationId");
        initialPosition = this.getIntent().getIntExtra("key_position", 0);
        pictureInfos = new ArrayList<Info>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar has to be installed before getSupportActionBar can return an action bar to
        // configure.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.im_chat_image_list_title);
        }

        gridView = (GridView) findViewById(R.id.chat_imagelist_gridview);
        // The message observer calls loadPictures again. Each call cancels the previous load and
        // replaces loadSubscription, so onDestroy unsubscribes the one still running.
        loadPictures();
    }

    /**
     * Rebuilds the whole list from the store on each call rather than patching single items, so
     * received, edited and deleted messages are all handled the same way.
     */
    private void loadPictures() {
        // Dropping the older load means a slower earlier query cannot deliver after a newer one
        // and overwrite fresher results.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<Info>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Info>> subscriber) {
                try {
                    ArrayList<Info> picInfos = new ArrayList<Info>();

                    // The filter keeps every message except a smiley url whose code the emotion
                    // manager reports as a mall emotion, and that check runs only when the mall
                    // component is present.
                    List<HistoryMessage> pictureKeyList = PictureKeyMessageDao.queryMessages(conversationId,
                            new PictureKeyMessageDao.PictureKeyFilter() {

                                @Override
                                public boolean accept(HistoryMessage pictureKeyMessage) {
                                    String dentryId = pictureKeyMessage.getDentryId();
                                    // skip emotions that come from the emotion mall
                                    if (CommonUtils.isSmileyUrl(dentryId) && ImFeatureConfig.hasEmotionMallComponent()) {
                                        String code = dentryId.replace("smiley://", "");
                                        if (EmotionManager.getInstance().isEmotionFromMall(code)) {
                                            return false;
                                        }
                                    }

                                    return true;
                                }
                            });
                    // A null result emits nothing, so the grid keeps showing the previous list.
                    if (pictureKeyList == null) {
                        Logger.d("ChatImageList", "Wrong Image List");
                    } else {
                        for (int i = 0; i < pictureKeyList.size(); i++) {
                            HistoryMessage pictureKeyMessage = pictureKeyList.get(i);

                            String thumbPath = ImagePathResolver.resolveThumbPath(pictureKeyMessage);
                            String fullPath = ImagePathResolver.resolveMessagePath(pictureKeyMessage);
                            // A video keeps its original path as the local video path, the message
                            // path as the video url and the thumbnail as the grid url; a picture
                            // uses the thumbnail as preview and the message path as its url.
                            boolean isVideo = PictureKeyMessageDao.isVideoMessage(pictureKeyMessage.getContentType());
                            Info info;
                            if (isVideo) {
                                String originalPath = ImagePathResolver.resolveOriginalPath(pictureKeyMessage);
                                info = VideoInfo.newBuilder().videoPath(originalPath).videoUrl(fullPath).url(thumbPath)
                                        .msgId(pictureKeyMessage.getMessageId()).size(pictureKeyMessage.getSize()).build();
                            } else {
                                String picOriginalPath = null;
                                // The original path is resolved only when the file status is 1;
                                // for any other status origUrl stays null.
                                if (pictureKeyMessage.getFileStatus() == 1) {
                                    picOriginalPath = ImagePathResolver.resolveOriginalPath(pictureKeyMessage);
                                }
                                info = PicInfo.newBuilder().previewUrl(thumbPath)
                                        .origUrl(picOriginalPath)
                                        .url(fullPath)
                                        .msgId(pictureKeyMessage.getMessageId())
                                        .size(pictureKeyMessage.getSize()).build();
                            }
                            picInfos.add(info);
                        }
                        // The list is emitted in one piece; a conversation with no matching
                        // messages yields an empty list, which empties the grid.
                        subscriber.onNext(picInfos);
                    }
                } catch (Exception e) {
                    // Any exception from the query or from path resolution lands in onError, which
                    // does nothing, so the grid keeps its previous content.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the emitted list arrives as Object and is cast
                        // back here.
                        showPictures((ArrayList) o);
                    }

                    // The first delivery creates the adapter and scrolls to the start position;
                    // later deliveries only swap the data and notify, leaving the scroll where it
                    // is.
                    public void showPictures(ArrayList<Info> picInfos) {
                        pictureInfos = picInfos;
                        if (imageAdapter == null) {
                            imageAdapter = new ImageAdapter();
                            imageAdapter.setData(picInfos);
                            gridView.setAdapter(imageAdapter);
                            gridView.smoothScrollToPosition(initialPosition);
                        } else {
                            imageAdapter.setData(picInfos);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
        if (android.R.id.home == id) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Besides the observer, this also wires the grid's item clicks, so it depends on gridView
     * being set.
     */
    private void registerImObserver() {
        gridView.setOnItemClickListener(this);
        imObserver = new IMMessageObserver() {
            @Override
            public void onMessageReceived(ISDPMessage message) {
                loadPictures();
            }

            @Override
            public void onMessageUpdated(ISDPMessage isdpMessage) {
                loadPictures();
            }

            @Override
            public void onMessageStatusChanged(ISDPMessage sdpMessage, String conversationId) {
                loadPictures();
            }

            @Override
            public void onMessageDeleted(ISDPMessage sdpMessage) {
                loadPictures();
            }

            // Sync completion and connection changes do not trigger a reload.
            @Override
            public void onSyncFinished() {
            }

            @Override
            public void onConnectionStatusChanged(IMConnectionStatus connectionStatus) {
            }
        };
        // Paired with removeIMObserver in onDestroy.
        _IMManager.instance.addIMObserver(imObserver);
    }

    /**
     * The position given here becomes initialPosition, the cell the grid scrolls to on its first
     * load.
     */
    public static void start(Context context, String conversationId, int position) {
        Intent intent = new Intent(context, ChatImageListActivity.class);
        intent.putExtra("key_conversationId", conversationId);
        intent.putExtra("key_position", position);
        context.startActivity(intent);
    }

    @Override
    public ImageView getPreviewView(String path) {
        try {
            if (gridView.getChildCount() > 0) {
                for (int i = 0; i < gridView.getChildCount(); i++) {
                    // Assumes every grid child is a RelativeLayout whose first child is the image
                    // view from the item layout.
                    ImageView imageView = (ImageView) (((RelativeLayout) gridView.getChildAt(i)).getChildAt(0));
                    if (path.equals(imageView.getTag().toString())) {
                        return imageView;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped cell's image is handed to the viewer along with this activity as preview
        // provider, and the viewer opens at the tapped position within pictureInfos.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        // A new listener with the same four handlers is built on every tap.
        LongClickListener longClickListener = new LongClickListener.LongClickListenerBuilder()
                .addHandler(new SendImageEmotionHandler())
                .addHandler(new SendVideoHandler())
                .addHandler(new PickImageEmotionHandler())
                .addHandler(new DownloadShareImageHandler())
                .build();

        PhotoPagerConfig photoViewOptions = new PhotoPagerConfig.Builder()
                .setPreviewViewProvider(this)
                .setImageView(imageView)
                .setDefaultPosition(position)
                .addPageChangeListener(this)
                .setLongClickListener(longClickListener)
                .setExtraDownloader(photoDownloader)
                .build();

        // pictureInfos is the list the adapter shows, so the tapped position points at the same
        // item in the viewer.
        PhotoViewPagerManager.startView(this, pictureInfos, photoViewOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed first so that no late message event can start a new load after
        // the current one has been cancelled below.
        _IMManager.instance.removeIMObserver(imObserver);
        photoDownloader.unregister();

        // Same guard as in loadPictures: only a load that is still running needs to be stopped.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    /**
     * Caches the three views of one inflated cell and is stored as the cell's tag; the image
     * view's own tag holds the url instead.
     */
    private static final class ImageViewHolder {
        ImageView image;
        ImageView gifIcon;
        ImageView videoIcon;
    }

    /**
     * Inner rather than static because it uses the activity's window manager, resources and
     * context.
     */
    final class ImageAdapter extends BaseAdapter {
        private final int itemSize;
        /**
         * Same list object as pictureInfos; null until the first setData, during which getCount
         * reports 0.
         */
        private List<Info> data;

        @Override
        public Object getItem(int position) {
            return getInfo(position);
        }

        public void setData(List<Info> imageList) {
            this.data = imageList;
        }

        /**
         * Sizes cells from the screen width, for example a width of 1080 px and padding of 24 px
         * give (1080 - 24) / 4 = 264 px squares, with integer division dropping any remainder.
         */
        public ImageAdapter() {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int padding = getResources().getDimensionPixelSize(R.dimen.im_chat_chatlist_padding_all);
            // four items per row
            itemSize = (widthPixels - padding) / 4;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        public Info getInfo(int position) {
            // Returns null when no data has been set; a position outside the list makes the list
            // throw.
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ImageViewHolder vh;
            // A new cell is inflated only when the grid has no recycled view to pass in.
            if (convertView == null) {
                vh = new ImageViewHolder();
                convertView = LayoutInflater.from(ChatImageListActivity.this).inflate(R.layout
                        .im_chat_item_image_list, parent, false);
                vh.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
                vh.image = (ImageView) convertView.findViewById(R.id.iv_img);
                vh.gifIcon = (ImageView) convertView.findViewById(R.id.iv_gif_icon);
                convertView.setTag(vh);
            } else {
                vh = (ImageViewHolder) convertView.getTag();
            }

            // The cast relies on iv_img sitting directly inside a RelativeLayout; the square size
            // is reapplied on every call, recycled cells included.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.image.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;

            vh.image.setLayoutParams(params);
            Info picInfo = getInfo(position);
            if (picInfo != null) {
                //gif icon
                String pUrl = picInfo.getUrl();
                // The badge shows when the url is non-empty and ends with "&ext=jpg" or "gif":
                // "a.gif" shows it, "a.png" hides it. Both branches set visibility because a
                // recycled cell keeps the state of its previous item.
                if (!TextUtils.isEmpty(pUrl) && (pUrl.endsWith("&ext=jpg") || pUrl.endsWith("gif"))) {
                    vh.gifIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.gifIcon.setVisibility(View.GONE);
                }

                //video icon
                if (picInfo instanceof VideoInfo) {
                    // Both branches are needed here too, since a recycled cell may have shown a
                    // video before.
                    vh.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.videoIcon.setVisibility(View.GONE);
                }
                //load image
                Object tag = vh.image.getTag();
                // Skips reloading when a recycled cell already shows this url, which avoids a
                // placeholder flash during scrolling; the same tag lets getPreviewView find a cell
                // by path.
                if (tag == null || !tag.equals(picInfo.getUrl())) {
                    ImageLoader.getInstance().displayImage(picInfo.getUrl(), vh.image,
                            new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.general_picture_normal)
                                    .showImageForEmptyUri(R.drawable.general_picture_normal)
                                    .showImageOnFail(R.drawable.general_picture_error)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .considerExifParams(true)
                                    .imageScaleType(ImageScaleType.EXACTLY)
                                    .build());
                    // Set after the load starts, so the next bind for the same url takes the skip
                    // path.
                    vh.image.setTag(picInfo.getUrl());
                }
            }
            return convertView;
        }
    }
}
