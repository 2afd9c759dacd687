/*
 * Opens the photo pager when a picture or video in the chat list is tapped. The click listener
 * gets the tapped ImageView through the callback. It then collects the conversation's picture and
 * video messages, taking them from the hosting activity when it is a MessageProvider and otherwise
 * from the database with emotion-mall smileys filtered out. Each message becomes a PicInfo or
 * VideoInfo, the tapped message's index is found, and the pager starts at that index. The helper
 * also acts as the pager's PreviewViewProvider, mapping a url back to a visible list item's image
 * view. PictureBottomButton is given to the pager as its external view class; it reads the ids the
 * helper puts in the arguments bundle, closes the pager when that message is recalled, and opens
 * the full image list on click.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoPagerConfig;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.PreviewViewProvider;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.common.photoviewpager.callback.ViewFactory;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.photoaction.longclick.LongClickListener;
import com.nd.android.sdp.photoaction.longclick.item.DeleteItem;
import com.nd.android.sdp.photoaction.longclick.item.ForwardItem;
import com.nd.android.sdp.photoaction.longclick.item.QrCodeItem;
import com.nd.android.sdp.photoaction.longclick.item.SaveItem;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.im.util.ImagePathResolver;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.viewInterface.chat.provider.MessageProvider;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;
import nd.sdp.android.im.core.orm.dao.MessageDao2;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 从聊天界面处预览图片时的参数生成助手
 */
public class ImagePreviewHelper implements PreviewViewProvider {
    /**
     * Passed unchanged to the pager config as its extra downloader.
     */
    private final PhotoViewExtraDownloader downloader;
    /**
     * Supplies the tapped view, the conversation and message ids, the list container and the
     * fallback info for a single preview.
     */
    private final ImagePreviewCallback callback;

    public ImagePreviewHelper(PhotoViewExtraDownloader downloader, ImagePreviewCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    /**
     * One listener instance is shared by every caller of getClickListener; the callback turns the
     * clicked view into the ImageView the pager animates from.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPreview(callback.getImageView(v));
        }
    };

    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * 点击图片时预览用的图片列表
     */
    private void showPreview(ImageView v) {
        // The unwrapped Activity is used twice: as a possible MessageProvider and as the context
        // the pager is started from.
        Activity activity = ThemeContextHelper.getActivity(v.getContext());


        List<HistoryMessage> pictureKeyList;
        //如果activity支持从messageProvider接口中获取消息列表
        if(activity instanceof MessageProvider){
            pictureKeyList = ((MessageProvider)activity).getMessages();
        }else {//如果activity没有支持MessageProvider接口，则从数据库中获取所有的会话消息列表
            pictureKeyList = MessageDao2.getPictureKeyList(callback.getConversationId(), new MessageDao2.MessageFilter2() {
                @Override
                public boolean accept(HistoryMessage pictureKeyMessage) {
                    String dentryId = pictureKeyMessage.getDentryId();
                    if (CommonUtils.isSmileyUrl(dentryId) && ImFeatureConfig.hasEmotionMallComponent()) {
                        String code = dentryId.replace("smiley://", "");
                        if (EmotionManager.getInstance().isEmotionFromMall(code)) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        }

        // A null or empty list shows nothing and only logs a warning.
        if (pictureKeyList != null && !pictureKeyList.isEmpty()) {
            ArrayList<Info> picInfos = new ArrayList<>();
            String localId = callback.getLocalMsgId();
            // One Info is added per message, in list order, so a message's list index is also its
            // index in picInfos; -1 means the tapped message was not found.
            int position = -1;
            for (int i = 0; i < pictureKeyList.size(); i++) {
                HistoryMessage pictureKeyMessage = pictureKeyList.get(i);
                // If more than one message has the tapped local id, the index of the last one is
                // kept.
                if (pictureKeyMessage.getLocalMsgId().equals(localId)) {
                    position = i;
                }

                String thumbPath = ImagePathResolver.resolveThumbPath(pictureKeyMessage);
                String fullPath = ImagePathResolver.resolveMessagePath(pictureKeyMessage);
                Info info;

                // A video takes the original path as its playable path; an image gets an original
                // path only when its original flag is 1 and otherwise passes null.
                if (MessageDao2.isVideo(pictureKeyMessage.getContentType())) {
                    String originalPath = ImagePathResolver.resolveOriginalPath(pictureKeyMessage);
                    //视频的部分
                    info = VideoInfo.newBuilder()
                            .videoPath(originalPath)
                            .thumbPath(thumbPath)
                            .fullPath(fullPath)
                            .md5(pictureKeyMessage.getMd5())
                            .size(pictureKeyMessage.getSize())
                            .build();
                } else {
                    String originPath = null;
                    if (pictureKeyMessage.getOriginalFlag() == 1) {
                        originPath = ImagePathResolver.resolveOriginalPath(pictureKeyMessage);
                    }
                    //图片部分信息
                    info = PicInfo.newBuilder()
                            .thumbPath(thumbPath)
                            .originalPath(originPath)
                            .fullPath(fullPath)
                            .md5(pictureKeyMessage.getMd5())
                            .size(pictureKeyMessage.getSize())
                            .build();
                }
                picInfos.add(info);
            }

            //列表中没有时直接显示
            if (position == -1) {
                // When the tapped message is not in the list, the collected infos are dropped and
                // only the callback's own info is shown at index 0; if there is no such info,
                // nothing opens.
                picInfos.clear();
                Info thumbAndFullInfo = callback.getThumbAndFullInfo();
                if(thumbAndFullInfo == null) {
                    return;
                }

                picInfos.add(thumbAndFullInfo);
                position = 0;
            }

            // Long-click menu in the pager, with items in this order: forward, save, QR code,
            // delete.
            LongClickListener longClickListener = new LongClickListener.LongClickListenerBuilder()
                    .addItem(new ForwardItem())
                    .addItem(new SaveItem())
                    .addItem(new QrCodeItem())
                    .addItem(new DeleteItem())
                    .build();

            // These keys must match the ones PictureBottomButton.createView reads back from its
            // arguments.
            Bundle bundle = new Bundle();
            bundle.putString("conversation_id", callback.getConversationId());
            bundle.putString("localMsgId", callback.getLocalMsgId());

            PhotoPagerConfig photoViewOptions = new PhotoPagerConfig.Builder()
                    .setImageView(v)
                    .setPreviewViewProvider(this)
                    .setLongClickListener(longClickListener)
                    .setExternalViewClass(PictureBottomButton.class)
                    .setDefaultPosition(position)
                    .setArguments(bundle)
                    .setExtraDownloader(downloader)
                    .build();

            PhotoViewPagerManager.startView(activity, picInfos, photoViewOptions);
        } else {
            Logger.w("ShowImgManager", "PictureKeyTableOperator.getPictureKeyList is empty");
        }
    }

    /**
     * Looks only at children currently attached to the list container and matches a child whose
     * tag equals the url. It returns a picture item's picture view or a video item's thumbnail. It
     * returns null for an empty url, a null or hidden container, or no match.
     */
    @Override
    public ImageView getPreviewView(String url) {
        if (!TextUtils.isEmpty(url)) {
            ViewGroup messageListView = callback.getViewParent();
            if (messageListView != null && messageListView.isShown()) {
                int childCount = messageListView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = messageListView.getChildAt(i);
                    if (childAt instanceof PictureMessageView && url.equals(childAt.getTag())) {
                        return ((PictureMessageView) childAt).pictureView;
                    } else if (childAt instanceof VideoChatItem && url.equals(childAt.getTag())) {
                        return ((VideoChatItem) childAt).thumbView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Implemented by the chat list item that owns this helper.
     */
    interface ImagePreviewCallback {
        ImageView getImageView(View target);

        /**
         * May return null, and showPreview then opens nothing when the tapped message is missing
         * from the list.
         */
        @Nullable
        Info getThumbAndFullInfo();

        String getConversationId();

        String getLocalMsgId();

        /**
         * The container that getPreviewView scans for the item matching a url.
         */
        ViewGroup getViewParent();
    }

    /**
     * Bottom bar shown inside the pager. It is built by createView from the arguments bundle that
     * showPreview fills.
     */
    public static class PictureBottomButton implements View.OnClickListener, ViewFactory, FinishListener {
        private String conversationId;
        private String localMsgId;
        private PhotoViewPagerFragment fragment;
        private View bottomView;
        /**
         * Kept so onFinish can stop listening for recalls once the pager closes.
         */
        private Subscription recallSubscription;

        @NonNull
        @Override
        public View createView(Context context, PhotoViewPagerFragment fragment, Bundle arguments) {
            this.fragment = fragment;
            // The pager's root view is used only for layout params; the button is not attached
            // here but returned to the caller.
            ViewGroup parentView = (ViewGroup) fragment.getView();
            bottomView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_chat_item_picture_bottom_btn, parentView, false);
            bottomView.findViewById(ResourceIds.IdRes2.chat_picture_bottom_btn)
                    .setOnClickListener(this);
            fragment.setOnFinishListener(this);

            conversationId = arguments.getString("conversation_id");
            localMsgId = arguments.getString("localMsgId");

            // Recall events are subscribed on the io scheduler and delivered on the main thread,
            // so dismissing the fragment runs on the UI thread; only a recall of the message that
            // opened the pager closes it.
            recallSubscription = MessageDispatcher.instance.getMsgRecalled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ISDPMessage>() {
                        @Override
                        public void call(ISDPMessage sdpMessage) {
                            if (localMsgId.equals(sdpMessage.getLocalMsgID())) {
                                PictureBottomButton.this.fragment.dismiss();
                            }
                        }
                    });

            return bottomView;
        }

        @Override
        public void onClick(View v) {
            // Opens the image list at the pager's current index, then dismisses the pager after
            // 200 ms; any exception from the dismiss is printed and ignored.
            ChatImageListActivity.start(v.getContext(), conversationId, fragment.getCurrentItem());
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (fragment != null) {
                            fragment.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }

        @Override
        public void onFinish() {
            if (recallSubscription != null) {
                recallSubscription.unsubscribe();
                recallSubscription = null;
            }
            Intent intent = new Intent();
            intent.putExtra("localMsgId", localMsgId);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);

            Animation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(500);
            anim.setFillAfter(true);

            bottomView.setAnimation(anim);
            anim.startNow();
        }
    }
}
