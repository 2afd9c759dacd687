/*
 * Keeps a voice-message bubble in step with playback. The constructor picks a send-side or
 * receive-side animator from isSelf. play writes the duration into the AudioView and finds the
 * local audio file through a FileTransferController. If no usable file exists, it starts a
 * download. If the file exists, it starts or stops the bubble animation depending on whether
 * AudioPlayManager reports this message and path as the current playback. startPlaying and
 * stopPlaying both act on the drawable the AudioView returns, so the view owns the animation
 * state.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.AnimationController;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.ReceiveVoiceAnimator;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.SendVoiceAnimator;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 音频消息处理
 *
 */
public class AudioItemController {

    private AudioView view;
    /**
     * Chosen once in the constructor: SendVoiceAnimator for the user's own messages,
     * ReceiveVoiceAnimator otherwise.
     */
    private AnimationController audioPlayer;

    public AudioItemController(AudioView view, boolean isSelf) {
        this.view = view;
        if (isSelf) {
            audioPlayer = new SendVoiceAnimator(view);
        } else {
            audioPlayer = new ReceiveVoiceAnimator(view);
        }
    }


    /**
     * Does not play sound itself; it only sets the duration text and the animation state. For
     * example, a 5300 ms clip gives 5 seconds and the text 5".
     */
    public void play(Context context, ISDPMessage message, final FileTransferController controller, ISDPFile file) {
        int durationSeconds = getAudioDuration(file);// 播放时长
        view.setDurationSeconds(durationSeconds);
        view.setDuration(String.format("%d\"", durationSeconds));
        // A file is used only if its path is non-empty, the file exists and its length is above 0.
        // Anything else counts as missing.
        File localFile = controller.getLocalFileIfReady();
        if (localFile == null || TextUtils.isEmpty(localFile.getAbsolutePath())) {
            localFile = null;
        } else {
            localFile = new File(localFile.getAbsolutePath());
            if (!localFile.exists() || localFile.length() <= 0) {
                localFile = null;
            }
        }

        if (localFile == null) { //本地文件不存在
            // With no file, the animation is stopped and a download starts with false, so no
            // offline toast is shown while the bubble is being displayed.
            stopPlaying(context);
            controller.download(false);
        } else {
            String path = localFile.getAbsolutePath();
            // The playback match uses both the local message id and the file path. A reused item
            // that shows a different message therefore gets its animation stopped.
            if (AudioPlayManager.isCurrent(new AudioPlayInfo(message.getLocalMsgID(), path))) {
                startPlaying(message, context);
            } else {
                stopPlaying(context);
            }
        }
    }

    /**
     * Unlike play, this requests the download with the network check on, so the user gets a toast
     * when offline. It returns null whenever a download was requested.
     */
    public File checkLocalFile(final FileTransferController controller) {
        File localFile = controller.getLocalFileIfReady(); // 音频文件地址
        if (localFile == null || !localFile.exists() || localFile.length() == 0) {
            controller.download(true);
            localFile = null;
        }
        return localFile;
    }

    /**
     * The animator runs first, and the view's drawable is fetched only afterwards. Here the
     * drawable must be an AnimationDrawable, because the cast is not checked; stopPlaying checks
     * the type instead.
     */
    public void startPlaying(ISDPMessage message, Context context) {
        audioPlayer.playAnimation(message, context);
        AnimationDrawable drawable = (AnimationDrawable) view.getAnimationDrawable();
        drawable.start();
    }

    public void stopPlaying(Context context) {
        Drawable mAudio_receiveDrawable = view.getAnimationDrawable();
        if (mAudio_receiveDrawable instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) mAudio_receiveDrawable;
            drawable.stop();
        }
        audioPlayer.showIdleAnimation(context);
    }

    /**
     * 获取音频时长（单位：秒）
     *
     * @return 音频时长（单位：秒）
     */
    private int getAudioDuration(ISDPFile file) {
        // Integer milliseconds are floored to whole seconds; for example, 2999 ms gives 2.999 and
        // then 2. A file that is not an IAudioFile always reports 2 seconds.
        if (file instanceof IAudioFile) {
            // 毫秒换算成秒
            return (int) Math.floor(((IAudioFile) file).getDuration() / 1000.00f);
        }
        // 默认返回2秒
        return 2;
    }

    public interface AudioView {

        void setDurationSeconds(int durationSeconds);

        void hideUnread();

        Drawable getAnimationDrawable();

        void setAnimationViewResource(@DrawableRes int res);

        void setDuration(String duration);
    }
}
