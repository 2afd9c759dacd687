/*
 * Wraps a video chat message with burn extras: a burn icon and countdown label in the video
 * content container, burn-styled loading, failure, play and cancel images, and a burn tip shown
 * only on received messages. Clicking the content switches the presenter to the burn icon, starts
 * its countdown for the bound message, and opens the photo pager with BurnVideoViewer. That viewer
 * draws only an empty TextView and exits when the message is recalled or the pager is dismissed.
 * When it finishes, it returns the message's local id to the hosting activity as an OK result.
 */
package com.nd.module_im.im.widget.chat_listitem.burn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.PhotoPagerConfig;
import com.nd.android.sdp.common.photoviewpager.PreviewViewProvider;
import com.nd.android.sdp.common.photoviewpager.listener.DismissListener;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.ViewFactory;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.PhotoDownloaderAware;
import com.nd.module_im.im.widget.chat_listitem.VideoChatItem;
import com.nd.module_im.im.widget.chat_listitem.burn.presenter.PlayStatusPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn.style.ReceiveVideoStyle;
import com.nd.module_im.im.widget.chat_listitem.burn.style.SendVideoStyle;
import com.nd.module_im.im.widget.chat_listitem.burn.style.VideoLayout;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>阅后即焚视频类ChatListItem</p><p>需设置长按监听事件setLongClickListener</p>
 */
public class BurnVideoListItem extends RelativeLayout implements PreviewViewProvider,
        PlayStatusPresenter.PlayStatusView, VideoChatItem.BurnItemCallback, PhotoDownloaderAware, MessageItemView {
    private VideoChatItem chatItem;
    private PlayStatusPresenter presenter;
    private final VideoLayout layoutHelper;
    private BurnViewProvider burnViews;

    /**
     * isSelf picks SendVideoStyle or ReceiveVideoStyle and hides the burn tip text on own
     * messages.
     */
    public BurnVideoListItem(Context context, boolean isSelf) {
        super(context);

        chatItem = new VideoChatItem(context, isSelf);
        // Registers this item so the wrapped view's onBurnItemDone reaches the presenter.
        chatItem.setBurnItemCallback(this);
        // Swaps in the burn variants of the loading frames.
        chatItem.getCurrentLoadingView().setLoadingResources(R.drawable.chat_dialog_video_button_other_loading01_burn,
                R.drawable.chat_dialog_video_button_other_loading03_burn,
                R.drawable.chat_dialog_video_button_other_loading02_burn);
        presenter = new PlayStatusPresenter(this);

        addView(chatItem);

        layoutHelper = isSelf ? new SendVideoStyle() : new ReceiveVideoStyle();
        // The style supplies the thumbnail and container look plus the failure and play icons; the
        // cancel icon is always the burn close selector.
        layoutHelper.styleImage(chatItem.getThumbView(), chatItem.getContentLn());
        chatItem.getCurrentFailedView().setImageResource(layoutHelper.getFailureIcon());
        chatItem.getCurrentPlayView().setImageResource(layoutHelper.getPlayIcon());
        chatItem.getCurrentCancelView().setImageResource(R.drawable.chat_video_burn_close_selector);
        chatItem.setBurnTipTextVisib(!isSelf);

        burnViews = new EphemeralCountdownView(context);

        burnViews.getIconView().setLayoutParams(layoutHelper.createIconParams(context, chatItem.getContentView().getId()));
        burnViews.getCountDownView().setLayoutParams(layoutHelper.createPlaceholderParams(context, chatItem.getContentView().getId()));
        addContentView(burnViews.getIconView());
        addContentView(burnViews.getCountDownView());
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        chatItem.setData(msg);

        presenter.bindMessage(msg);
        // Size and duration labels are restyled after binding, on every setData.
        layoutHelper.styleSizeAndDuration(chatItem.getCurrentSizeView(), chatItem.getCurrentDurationView());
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

    public void addContentView(View view) {
        chatItem.getContentLn().addView(view);
    }

    @Override
    public void showBurnIcon() {
        // Instead of toggling views, this variant changes the tip text to the replay string.
        chatItem.setBurnTipText(R.string.im_chat_burn_video_replay);
    }

    @Override
    public boolean isPlaying() {
        // Playback is inferred from the loading view: visible counts as playing.
        return chatItem.getCurrentLoadingView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader mPhotoViewExtraDownloader) {
        // Clicking the content does nothing through this class until this method installs the
        // handler.
        chatItem.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        chatItem.getContentLn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The burn state and countdown are set on click, before the viewer opens.
                presenter.showBurnIcon();
                presenter.startCountDown(getData());

                Bundle arguments = new Bundle();
                // Only the local id is passed; BurnVideoViewer reads it back and returns it in its
                // result.
                arguments.putString("localMsgId", getData().getLocalMsgID());

                // The launch uses request code 22, and the viewer's onFinish sets an OK result
                // carrying the local id.
                PhotoPagerConfig photoViewOptions = new PhotoPagerConfig.Builder()
                        .setImageView(chatItem.getThumbView())
                        .setPreviewViewProvider(BurnVideoListItem.this)
                        .setExternalViewClass(BurnVideoViewer.class)
                        .setArguments(arguments)
                        .setRequestCode(22)
                        .setExtraDownloader(mPhotoViewExtraDownloader)
                        .build();

                Context context = v.getContext();
                Activity activity = ThemeContextHelper.getActivity(context);
                ArrayList<Info> picInfos = new ArrayList<>();
                picInfos.add(chatItem.getThumbAndFullInfo());
                PhotoViewPagerManager.startView(activity, picInfos, photoViewOptions);
            }
        });
    }

    @Override
    public ImageView getPreviewView(String fragmentTag) {
        // The thumbnail serves both as the pager's source image and as its preview view.
        return chatItem.getThumbView();
    }

    @Override
    public void onBurnItemDone() {
        // Called by the wrapped video item through BurnItemCallback; switches the presenter to the
        // burn icon.
        presenter.showBurnIcon();
    }

    @Override
    public void setCountDownViewVisib(boolean visib) {
        burnViews.getCountDownView().setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBurnIconVisib(boolean visib) {
        burnViews.getIconView().setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCountDown(int seconds) {
        burnViews.getCountDownView().setText(String.valueOf(seconds));
    }

    /**
     * Pager view factory for burn videos: it holds the fragment and message id, exits on recall or
     * dismiss, and on finish reports the message id back to the activity.
     */
    public static class BurnVideoViewer implements ViewFactory, FinishListener {
        private String msgId;
        private PhotoViewPagerFragment fragment;
        private Subscription recallSubscription;

        @NonNull
        @Override
        public View createView(Context context, PhotoViewPagerFragment fragment, Bundle arguments) {
            // The fragment is stored before subscribeEvents, which uses this.fragment.
            this.fragment = fragment;
            fragment.setOnFinishListener(this);

            msgId = arguments.getString("localMsgId");
            subscribeEvents();
            // An empty TextView is returned as the overlay, so the viewer adds nothing visible.
            return new TextView(context);
        }

        private void subscribeEvents() {
            // Exits when the recalled message's local id matches this one.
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

            // A dismiss of the pager also exits it.
            this.fragment.setOnDismissListener(new DismissListener() {
                @Override
                public void onDismiss() {
                    fragment.exit();
                }
            });
        }

        @Override
        public void onFinish() {
            // Nulling after unsubscribing makes a repeated onFinish skip this step.
            if (recallSubscription != null) {
                recallSubscription.unsubscribe();
                recallSubscription = null;
            }
            // The result carries localMsgId under RESULT_OK on the fragment's activity.
            Intent data = new Intent();
            data.putExtra("localMsgId", msgId);
            fragment.getActivity().setResult(Activity.RESULT_OK, data);
        }
    }
}
