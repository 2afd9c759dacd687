/*
 * Shows a smiley message as an image in a chat row. ChatItemView gives the send or receive frame.
 * SmileyItemPresenter supplies the wrap-content layout params and feeds the image URL back through
 * loadImage. Tapping the image starts the emotion's interactive playback instead of a preview, and
 * tapping the failed indicator saves the message again through the presenter. clear drops the tap
 * subscription and releases the ChatItemView.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.lib.GifUtils;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.RxViewUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.presenter.SmileyItemPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

@SuppressLint("ViewConstructor")
public class SmileyMessageView extends LinearLayout implements SmileyItemPresenter.SmileyItemView, PhotoDownloaderAware, MessageItemView {

    protected ImageView playIcon;
    protected MaskShapImageView pictureView;

    private ChatItemView chatItem;
    private SmileyItemPresenter smileyPresenter;
    private Subscription subscription;

    public SmileyMessageView(Context context, boolean isSelf) {
        super(context);
        chatItem = new ChatItemView(context, isSelf ? R.layout.im_chat_list_item_smiley_send : R.layout.im_chat_list_item_smiley_receive, this);
        initViews();
        chatItem.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ISDPMessage msg = getData();
                // smileyPresenter is assigned after this listener is registered, but the listener
                // only runs on a tap, after construction has finished.
                smileyPresenter.saveMessage(msg);
            }
        });
        smileyPresenter = new SmileyItemPresenter(context, this);
    }

    private void initViews() {
        pictureView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        playIcon = (ImageView) findViewById(R.id.im_chat_item_smiley_play);
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        chatItem.bind(msg);
        // Each bind resets the image to wrap-content params and turns the mask and shape back on
        // before the presenter binds the new message.
        setImageParam(smileyPresenter.wrapContentLayoutParams());
        pictureView.setShowMask(true);
        pictureView.setShowShap(true);
        smileyPresenter.bindMessage(msg);
    }

    @Override
    public ISDPMessage getData() {
        return chatItem.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader extraDownloader) {
        // The tap always starts interaction playback for the bound message, whatever downloader is
        // passed in.
        subscription = RxViewUtils.clicks(pictureView).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                ISDPMessage data = getData();
                // The cast expects the bound message to be a SmileyMessageImpl; its original
                // source is passed to the emotion manager.
                EmotionManager.getInstance().startPlayingInteraction(getContext(), ((SmileyMessageImpl)data).getOriginalSrc());
            }
        });
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        pictureView.setOnLongClickListener(listener);
        pictureView.setTag(this);
        setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        chatItem.setHeadLongClickListener(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        // subscription stays null until setPhotoViewExtraDownloader has run.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        chatItem.release();
    }

    public void setImageParam(ViewGroup.LayoutParams layoutParams) {
        pictureView.setLayoutParams(layoutParams);
    }

    @Override
    public void loadImage(String imageUrl) {
        GifUtils.displayImage(pictureView, imageUrl, ImGlobals.displayOptions);
    }

    @Override
    public ViewGroup.LayoutParams getImageViewLayoutParams() {
        return pictureView.getLayoutParams();
    }
}
