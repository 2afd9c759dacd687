package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.presenter.AudioItemController;
import com.nd.module_im.im.widget.chat_listitem.presenter.FileTransferController;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemCallback;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.module_im.viewInterface.chat.item.ProgressCallback;
import com.nd.sdp.android.common.res.skin.SkinResources;

import java.io.File;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * UI 层
 */
@SuppressLint("ViewConstructor")
public class AudioMessageView extends LinearLayout implements AudioItemController.AudioView, MessageItemView, MessageItemCallback,
        ProgressCallback{

    private ChatItemView messageItem;
    private FileTransferController playerController;
    private ImageView unreadIcon;
    private ImageView voiceIcon;
    private TextView durationText;
    private RelativeLayout contentLayout;
    private RelativeLayout contentView;
    private AudioItemController audioPresenter;
    private OnAudioClickListener clickListener;

    private int maxWidth;

    /**
     * ChatItemView supplies the shared frame. AudioItemController handles playback display, and
     * FileTransferController reports transfer state through the ProgressCallback methods below.
     */
    public AudioMessageView(Context context, boolean isSelf) {
        super(context);
        // isSelf chooses between the send and receive layouts.
        messageItem = new ChatItemView(context, isSelf ? R.layout.im_chat_list_item_audio_send : R.layout.im_chat_list_item_audio_receive, this);
        audioPresenter = new AudioItemController(this, isSelf);
        playerController = new FileTransferController(context, this, this, isSelf);
        // Must run after ChatItemView is built with this as its parent, since the lookups search
        // this view's children.
        initViews();
    }

    private void initViews() {
        unreadIcon = (ImageView) findViewById(R.id.im_chat_item_voice_unread);
        voiceIcon = (ImageView) findViewById(R.id.im_chat_item_voice_imageview);
        durationText = (TextView) findViewById(R.id.im_chat_item_voice_duration);
        contentLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        contentView = (RelativeLayout) findViewById(R.id.audio_content_view);
        // A base width that setDurationSeconds adds to, not a cap.
        maxWidth = getResources().getDimensionPixelOffset(R.dimen.im_chat_audio_init_width);
    }

    public File getCanPlayAudioFile(){
        return audioPresenter.checkLocalFile(playerController);
    }

    public RelativeLayout getContentLn(){
        return contentLayout;
    }

    public RelativeLayout getContentView(){
        return contentView;
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        messageItem.bind(message);
        // Tapping the failed marker restarts the transfer strategy.
        messageItem.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playerController.executeStrategy();
            }
        });
        // Only IAudioMessage is accepted here. Any other message type throws ClassCastException.
        IAudioFile audioFile = ((IAudioMessage) message).getAudioFile();
        playerController.bind(message, audioFile);
        // Passes true for every status except RECEIVED.
        playerController.onAction(message.getStatus() != MessageStatus.RECEIVED);
        audioPresenter.play(getContext(), message, playerController, audioFile);
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = getCanPlayAudioFile();
                // A tap does nothing when there is no playable local file or no listener is set.
                if(null != file){
                    if(null != clickListener){
                        AudioPlayInfo info = new AudioPlayInfo(messageItem.getMessage().getLocalMsgID(), file.getAbsolutePath());
                        info.bindMessage(messageItem.getMessage());
                        clickListener.onAudioClick(info);
                    }
                }
            }
        });
    }

    @Override
    public ISDPMessage getData() {
        return messageItem.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        contentLayout.setOnLongClickListener(listener);
        // The tag lets a long-click listener get back to this row from contentLayout.
        contentLayout.setTag(this);
        this.setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        messageItem.setHeadLongClickListener(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        // Unregisters transfer callbacks and releases the item frame. Call this before the row is
        // reused or discarded.
        playerController.unregister();
        messageItem.release();
    }

    public void setOnAudioClick(OnAudioClickListener pOnAudioClick){
        this.clickListener = pOnAudioClick;
    }

    public interface OnAudioClickListener{
        public void onAudioClick(AudioPlayInfo info);
    }

    /**
     * 显示未读标记
     */
    public void showUnread(){
        unreadIcon.setVisibility(VISIBLE);
    }

    /**
     * 隐藏未读标记
     */
    @Override
    public void hideUnread(){
        unreadIcon.setVisibility(GONE);
    }

    /**
     * Hides progress, failure, progress text and the unread marker. Each callback then shows only
     * what applies to it.
     */
    private void resetState(){
        messageItem.setProgressVisible(false);
        messageItem.setFailedVisible(false);
        messageItem.setProgressTextVisible(false);
        unreadIcon.setVisibility(GONE);
    }

    /**
     * 设置语音背景大小
     */
    @Override
    public void setDurationSeconds(int pDuration){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The width grows 2 px per duration unit. For example, a base of 100 px with a duration of
        // 10 gives 120 px.
        params.width = maxWidth + pDuration * 2;
        contentLayout.setLayoutParams(params);
    }

    /**
     * 设置时长
     */
    @Override
    public void setDuration(String pDuration){
        durationText.setText(pDuration);
    }

    /**
     * 获取语音图片
     */
    @Override
    public Drawable getAnimationDrawable(){
        return voiceIcon.getDrawable();
    }

    /**
     * 设置语音图片ID
     */
    @Override
    public void setAnimationViewResource(@DrawableRes int pResId){
        Drawable drawable =  SkinResources.getDrawable(getContext(), pResId);
        voiceIcon.setImageDrawable(drawable);
    }

    @Override
    public void onNotDownloaded(String url) {
        resetState();
    }

    @Override
    public void onProgress(String url, long current, long total) {
        resetState();
    }

    @Override
    public void onDownloadFailed(String url) {
        resetState();
        // The failure marker is shown after the reset so it stays visible.
        messageItem.setFailedVisible(true);
    }

    @Override
    public void onDownloaded(String url) {
        resetState();
        // The unread dot is shown only for received messages that have no "PLAY" extra.
        if(getData().isFromSelf() || MessageUtils.hasExtraValue(messageItem.getMessage(), "PLAY")){
            hideUnread();
        }else{
            showUnread();
        }
    }

    @Override
    public void onDownloadPaused(String url) {
        resetState();
    }

    @Override
    public void onProgress(long current, long total) {
        messageItem.setProgressVisible(true);
        messageItem.setFailedVisible(false);
        messageItem.setProgressTextVisible(true);
        // For example, a progress of 42 becomes "42%".
        String text = String.format("%d%%", ContentTextUtils.calcProgress(current, total));
        messageItem.setProgressText(text);
    }

    @Override
    public void onUploadFailed() {
        messageItem.setProgressVisible(false);
        messageItem.setFailedVisible(true);
        messageItem.setProgressTextVisible(false);
    }

    @Override
    public void onUploadSucceeded(String filePath) {
        resetState();
    }
}
