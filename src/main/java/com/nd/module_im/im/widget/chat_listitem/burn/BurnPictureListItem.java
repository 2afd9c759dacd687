/*
 * Wraps a picture chat message view with burn-after-reading extras: an icon view and a countdown
 * label, both placed in the message's content container, whose visibility and text are set through
 * the BurnView methods given to the BurnPresenter built with this item. One PictureLayout, chosen
 * by message direction, styles the container once and the image on every bind. setData must run
 * before the picture is clicked, because the click handler reads the bound message. Clicking opens
 * the photo pager only while the countdown reads above 1. For received messages the pager hosts
 * BurnPictureViewer, which shows a blurred copy of the downloaded file, starts the burn countdown
 * once loading completes, and exits on a countdown of zero, a recall of the message or a short
 * tap.
 */
package com.nd.module_im.im.widget.chat_listitem.burn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.nd.android.gaussianblur.GaussianBlur;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.PhotoPagerConfig;
import com.nd.android.sdp.common.photoviewpager.PreviewViewProvider;
import com.nd.android.sdp.common.photoviewpager.listener.ErrorListener;
import com.nd.android.sdp.common.photoviewpager.listener.FileListener;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.ViewFactory;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.utils.ViewFader;
import com.nd.module_im.R;
import com.nd.module_im.im.util.ImagePathResolver;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.PhotoDownloaderAware;
import com.nd.module_im.im.widget.chat_listitem.PictureMessageView;
import com.nd.module_im.im.widget.chat_listitem.burn.presenter.BurnContract;
import com.nd.module_im.im.widget.chat_listitem.burn.presenter.BurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn.style.GrayPictureStyle;
import com.nd.module_im.im.widget.chat_listitem.burn.style.PictureBurnStyle;
import com.nd.module_im.im.widget.chat_listitem.burn.style.PictureLayout;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.util.ArrayList;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *
 * 阅后即焚图片ChatListItem
 */
public class BurnPictureListItem extends RelativeLayout implements PreviewViewProvider,
        BurnContract.BurnView, PhotoDownloaderAware, MessageItemView {
    /**
     * Wrapped picture message view; data, listeners and clearing are all delegated to it, and its
     * content container receives the burn views.
     */
    private PictureMessageView chatItem;
    private BurnPresenter presenter;
    /**
     * Chosen once in the constructor from message direction and reused on every setData to style
     * the image.
     */
    private final PictureLayout layoutHelper;
    private BurnViewProvider burnViews;

    /**
     * isFromSelf picks the style: GrayPictureStyle for own messages, PictureBurnStyle for received
     * ones.
     */
    public BurnPictureListItem(Context context, boolean isFromSelf) {
        super(context);

        chatItem = new PictureMessageView(context, isFromSelf);
        burnViews = new EphemeralCountdownView(context);
        presenter = new BurnPresenter(this);

        addView(chatItem);

        // The wrapped item is created before this line because the style is applied to its content
        // container.
        layoutHelper = isFromSelf ? new GrayPictureStyle(context) : new PictureBurnStyle(context);
        layoutHelper.styleContainer(chatItem.getContentLn());

        // Both layout params are built against the content view's id, so the icon and countdown
        // are positioned relative to the picture inside the container they are added to below.
        burnViews.getIconView().setLayoutParams(layoutHelper.createIconParams(chatItem.getContentView().getId()));
        burnViews.getCountDownView().setLayoutParams(layoutHelper.createPlaceholderParams(chatItem.getContentView().getId()));
        addContentView(burnViews.getIconView());
        addContentView(burnViews.getCountDownView());
    }

    @Override
    public ImageView getPreviewView(String fragmentTag) {
        return null;
    }

    /**
     * Adds to the wrapped item's content container, not to this RelativeLayout, so the burn views
     * share the picture's container and its relative layout rules.
     */
    public void addContentView(View view) {
        chatItem.getContentLn().addView(view);
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        // The wrapped view is bound first so getData and the image view already reflect msg when
        // the presenter and the style act on them.
        chatItem.setData(msg);

        presenter.bindMessage(msg);
        // Reapplies the image style each time the item is rebound.
        layoutHelper.styleImage(chatItem.getImageView());
    }

    @Override
    public ISDPMessage getData() {
        return chatItem.getData();
    }

    public View getView() {
        return chatItem.getView();
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        chatItem.setLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        chatItem.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        chatItem.clear();
    }

    @Override
    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader mPhotoViewExtraDownloader) {
        // Clicking the picture does nothing through this class until this method installs the
        // handler; the downloader goes both to the wrapped view and to the pager config.
        chatItem.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        chatItem.getImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pager only while the countdown is above 1; a reading of 1 or 0 leaves
                // the click ignored.
                if (burnViews.getCountDown() > 1) {
                    // These three keys are exactly the ones BurnPictureViewer.createView reads
                    // back from its arguments.
                    Bundle arguments = new Bundle();
                    arguments.putString("localMsgId", getData().getLocalMsgID());
                    arguments.putString("conversation_id", getData().getConversationId());
                    arguments.putBoolean("isFromSelf", getData().isFromSelf());
                    PhotoPagerConfig.Builder builder = new PhotoPagerConfig.Builder()
                            .setImageView(chatItem.getImageView())
                            .setPreviewViewProvider(BurnPictureListItem.this)
                            .setArguments(arguments)
                            .setAnimateEnabled(false)
                            .setExtraDownloader(mPhotoViewExtraDownloader);
                    // Own messages get the pager's default view; only received ones get the burn
                    // viewer that runs the countdown.
                    if (!getData().isFromSelf()) {
                        builder.setExternalViewClass(BurnPictureViewer.class);
                    }
                    PhotoPagerConfig photoViewOptions = builder.build();

                    Context context = v.getContext();
                    // The activity is resolved from the clicked view's context, which may be a
                    // themed wrapper.
                    Activity activity = ThemeContextHelper.getActivity(context);
                    ArrayList<Info> picInfos = new ArrayList<>();
                    // Builds a single Info whose preview is the thumbnail path and whose image is
                    // the full path, both resolved from the original picture file.
                    IPictureFile pictureFile = chatItem.getOriPicture();
                    String thumbPath = ImagePathResolver.resolvePictureThumbPath(pictureFile);
                    String fullPath = ImagePathResolver.resolvePictureFullPath(pictureFile);
                    Info info = PicInfo.newBuilder().previewUrl(thumbPath)
                            .url(fullPath)
                            .build();
                    picInfos.add(info);
                    PhotoViewPagerManager.startView(activity, picInfos, photoViewOptions);
                }
            }
        });
    }

    @Override
    public void setCountDownViewVisib(boolean visib) {
        burnViews.getCountDownView().setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBurnIconVisib(boolean visib) {
        burnViews.getIconView().setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the seconds as plain text; for example 7 shows "7".
     */
    @Override
    public void setCountDown(int seconds) {
        burnViews.getCountDownView().setText(String.valueOf(seconds));
    }

    /**
     * Pager view factory for received burn pictures, registered by class in the pager config.
     * createView reads the click's arguments and builds the overlay, and onFinish releases both
     * subscriptions and the shown bitmap.
     */
    public static class BurnPictureViewer implements ViewFactory, FinishListener {
        private TextView timeText;
        private ImageView imageView;
        private View rootView;
        private Conversation conversation;
        private String msgId;
        private boolean fromSelf;
        private PhotoViewPagerFragment fragment;
        private CircularProgressView progressView;
        /**
         * Kept so onFinish can unsubscribe; it stays null when the conversation is not an
         * IdentifiedConversation.
         */
        private Subscription countDownSubscription;
        private Subscription recallSubscription;

        @NonNull
        @Override
        public View createView(Context context, final PhotoViewPagerFragment fragment, Bundle arguments) {
            final String conversationId = arguments.getString("conversation_id");
            // If the conversation is not an IdentifiedConversation, no countdown is observed and
            // none is started.
            conversation = _IMManager.instance.getConversation(conversationId);
            msgId = arguments.getString("localMsgId");
            fromSelf = arguments.getBoolean("isFromSelf");
            ViewGroup parent = (ViewGroup) fragment.getView();

            // Inflated with the fragment's view as parent for layout params only; it is not
            // attached here, and the factory returns it.
            rootView = LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_picture_override, parent, false);
            // initViews must run first: it sets this.fragment, which subscribeEvents uses right
            // away.
            this.initViews(fragment);
            this.subscribeEvents();
            return this.rootView;
        }

        private void initViews(final PhotoViewPagerFragment fragment) {
            this.fragment = fragment;
            this.fragment.setOnFinishListener(this);
            this.progressView = (CircularProgressView) rootView.findViewById(R.id.burn_picture_override_progress);
            this.imageView = (ImageView) this.rootView.findViewById(R.id.burn_picture_override_image);
            this.timeText = (TextView) this.rootView.findViewById(R.id.burn_picture_override_time_text);

            // The progress view shows while the file loads; the time label stays hidden until
            // loading completes.
            progressView.setVisibility(View.VISIBLE);
            ViewFader.fadeIn(progressView);
            timeText.setVisibility(View.GONE);

            if (conversation instanceof IdentifiedConversation) {
                // Countdown values are produced on the io scheduler and handled on the main
                // thread; each value updates the label, and a value of 0 or below exits the pager.
                countDownSubscription = ((IdentifiedConversation) conversation).getBurnManager()
                        .observeCountDown(msgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer seconds) {
                                timeText.setText(String.valueOf(seconds));

                                if (seconds <= 0) {
                                    fragment.exit();
                                }
                            }
                        });
            }

            // The whole overlay stays hidden until the file-ready listener shows it; the error
            // listener hides it again.
            this.rootView.setVisibility(View.GONE);
        }

        private void subscribeEvents() {
            // Exits the viewer when the recalled message's local id matches this one; other
            // recalls are ignored.
            recallSubscription = MessageDispatcher.instance.getMsgRecalled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ISDPMessage>() {
                        @Override
                        public void call(ISDPMessage msg) {
                            if (msgId.equals(msg.getLocalMsgID())) {
                                fragment.exit();
                            }
                        }
                    });

            this.fragment.setOnErrorListener(new ErrorListener() {
                @Override
                public void onError(Exception e) {
                    rootView.setVisibility(View.GONE);
                }
            });

            this.fragment.setOnFileReadyListener(new FileListener() {
                @Override
                public void onFileReady(File file) {
                    rootView.setVisibility(View.VISIBLE);
                    // The post-processor blurs the decoded bitmap with GaussianBlur using 20 and
                    // blocks until the first blurred bitmap is emitted; if blur returns no
                    // observable, it decodes general_picture_normal instead.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .postProcessor(new BitmapProcessor() {
                                @Override
                                public Bitmap process(Bitmap bitmap) {

                                    Observable<Bitmap> bitmapObservable = GaussianBlur.blur(bitmap,20);
                                    return bitmapObservable == null ? BitmapFactory.decodeResource(
                                            fragment.getResources(),R.drawable.general_picture_normal) : bitmapObservable.toBlocking().first();
                                }
                            })
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .build();
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            new ImageViewAware(imageView) {
                                @Override
                                public int getWidth() {
                                    return 200;
                                }

                                @Override
                                public int getHeight() {
                                    return 200;
                                }

                                @Override
                                public boolean setImageBitmap(Bitmap bitmap) {
                                    Log.d("BurnPicture", "setImageBitmap: " + bitmap.isRecycled());
                                    if(bitmap.isRecycled()){
                                        return false;
                                    }
                                    return super.setImageBitmap(bitmap);
                                }
                            }, options, loadingListener);
                }
            });
        }

        /**
         * Only completion acts; start, failure, cancel and progress are ignored.
         */
        private ImageLoadingListener loadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                // Swaps the progress view for the countdown label once the image is shown.
                ViewFader.fadeOut(progressView);
                progressView.setVisibility(View.GONE);
                // Own messages keep the label hidden and never start a countdown. Received
                // messages in an IdentifiedConversation start the countdown for msgId, whose
                // values reach the subscription made in initViews.
                if (fromSelf) {
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    ViewFader.fadeIn(timeText);
                    if (conversation instanceof IdentifiedConversation) {
                        ((IdentifiedConversation) conversation)
                                .getBurnManager()
                                .startCountDown(msgId);
                    }
                }

                // 按下时隐藏图片，短按退出，长按松开后重新显示
                imageView.setOnTouchListener(new OnTouchListener() {

                    // Per-listener press start time, reset on every ACTION_DOWN.
                    long downTime = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downTime = System.currentTimeMillis();
                                imageView.setVisibility(View.INVISIBLE);
                                break;
                            case MotionEvent.ACTION_UP:
                                final long upTime = System.currentTimeMillis();
                                // A release under 500 ms exits; for example a 300 ms tap exits,
                                // while an 800 ms hold shows the image again if its bitmap is not
                                // recycled. Returning true consumes each event, so the view keeps
                                // receiving the gesture through ACTION_UP.
                                if (upTime - downTime < 500) {
                                    fragment.exit();
                                } else {
                                    if (imageView != null &&
                                            !((BitmapDrawable) imageView.getDrawable()).
                                                    getBitmap().isRecycled()) {
                                            imageView.setVisibility(View.VISIBLE);
                                        }
                                }
                                break;
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

            @Override
            public void onLoadingProgress(long totalSize, long downloadSize) {

            }
        };

        @Override
        public void onFinish() {
            if (countDownSubscription != null) {
                countDownSubscription.unsubscribe();
            }
            if (recallSubscription != null) {
                recallSubscription.unsubscribe();
            }
            Drawable drawable;
            try{
                drawable = imageView.getDrawable();
                if(drawable != null){
                    ((BitmapDrawable)drawable).getBitmap().recycle();
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }
}
