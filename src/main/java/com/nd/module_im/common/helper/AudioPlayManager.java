/*
 * Plays voice messages one at a time through the shared AudioRecordPlayer and moves on to the next
 * unplayed incoming clip when one completes. The playlist is built from the message list and keeps
 * audio messages that are not from self, not marked "PLAY", not recalled and not burn messages.
 * The clip now playing is held in a static field shared by all instances, which isCurrent and
 * stopIfPlaying read. Player callbacks set or clear that field, remove the clip from the playlist,
 * and notify both the clip's PlayStateCallback and the optional listener.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig.Builder;
import com.nd.android.common.widget.player.PlayerCallback;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.im.util.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioPlayManager {
    /**
     * Static, so it is shared by every manager. onStart sets it, and onStop and onCompletion clear
     * it.
     */
    private static AudioPlayInfo currentPlayInfo;
    /**
     * The caller's list itself is kept, not a copy, so buildPlaylist sees later changes made to
     * it.
     */
    private final List<ISDPMessage> messages;
    private List<AudioPlayInfo> playlist = new ArrayList<>();
    public AudioPlayManager.AudioPlayListener listener;

    public AudioPlayManager(List<ISDPMessage> pMsgList) {
        this.messages = pMsgList;
        this.buildPlaylist();
    }

    /**
     * Writes "PLAY"="done" only when absent, so repeated calls leave the existing value alone.
     * buildPlaylist then excludes the message.
     */
    public static void markAsPlayed(ISDPMessage pMessage) {
        if (!MessageUtils.hasExtraValue(pMessage, "PLAY")) {
            pMessage.addExtValue("PLAY", "done", true);
        }

    }

    public AudioPlayInfo getCurrentPlayInfo() {
        return currentPlayInfo == null ? null : currentPlayInfo;
    }

    public void play(final Context pContext, final AudioPlayInfo pPlayInfo) {
        final File mAudioFile = new File(pPlayInfo.getPath());
        // A missing file only shows a toast. No callback fires, and the current clip and the
        // playlist stay unchanged.
        if (!mAudioFile.exists()) {
            Toast.makeText(pContext, ResourceIds.StringRes2.audio_record_file_not_exist, Toast.LENGTH_SHORT).show();
        } else {
            AudioRecordPlayerConfig mConfig = (new Builder()).setCallback(new PlayerCallback() {
                @Override
                public void onStart() {
                    AudioPlayManager.currentPlayInfo = pPlayInfo;
                    pPlayInfo.getPlayStateCallback().onPlayStart();
                    if (AudioPlayManager.this.listener != null) {
                        AudioPlayManager.this.listener.onPlayStarted();
                    }

                }

                @Override
                public void onStop() {
                    // Looks up the current clip by equals on id and path. A clip that is not in
                    // the playlist, such as one of the user's own messages, gives -1, and nothing
                    // is removed.
                    int pos = AudioPlayManager.this.playlist.indexOf(AudioPlayManager.currentPlayInfo);
                    if (pos >= 0) {
                        AudioPlayManager.this.playlist.remove(pos);
                    }

                    pPlayInfo.getPlayStateCallback().onPlayStop();
                    AudioPlayManager.currentPlayInfo = null;
                    if (AudioPlayManager.this.listener != null) {
                        AudioPlayManager.this.listener.onPlayStopped();
                    }

                }

                @Override
                public void onPause() {
                }

                @Override
                public void onCompletion() {
                    // The position is taken before removal, so it then points at the following
                    // clip. Example: in [A,B,C], A completes at pos 0, removing it leaves [B,C],
                    // size 2 is greater than 0, and B is played. If C is last in [C], removal
                    // leaves an empty list and nothing is chained.
                    int pos = AudioPlayManager.this.playlist.indexOf(AudioPlayManager.currentPlayInfo);
                    pPlayInfo.getPlayStateCallback().onPlayCompletion();
                    if (pos >= 0) {
                        AudioPlayManager.this.playlist.remove(pos);
                    }

                    int bound = AudioPlayManager.this.playlist.size();
                    if (bound > pos && pos >= 0) {
                        AudioPlayManager.currentPlayInfo = (AudioPlayInfo)AudioPlayManager.this.playlist.get(pos);
                        AudioPlayManager.this.play(pContext, AudioPlayManager.currentPlayInfo);
                    }

                    AudioPlayManager.currentPlayInfo = null;
                    if (AudioPlayManager.this.listener != null) {
                        AudioPlayManager.this.listener.onPlayFinished();
                    }

                }

                @Override
                public void onRestart() {
                }
            }).build();
            AudioRecordPlayer.INSTANCE.playVoice(pContext, pPlayInfo.getPath(), mConfig);
        }
    }

    public void setListener(AudioPlayManager.AudioPlayListener pPlayListener) {
        this.listener = pPlayListener;
    }

    public static boolean isCurrent(AudioPlayInfo playInfo) {
        // Matches by equals on id and path, so the object identity of the argument does not
        // matter.
        return playInfo != null && currentPlayInfo != null && currentPlayInfo.equals(playInfo);
    }

    public static boolean stopIfPlaying(ISDPMessage message) {
        if (message == null) {
            return false;
        } else if (!(message instanceof IAudioMessage)) {
            return false;
        } else {
            // Builds a probe from the message's local id and audio path, the same key
            // buildPlaylist uses, to compare with the current clip.
            String pPlayingPath = ((IAudioMessage)message).getAudioFile().getPath();
            String localId = message.getLocalMsgID();
            if (isCurrent(new AudioPlayInfo(localId, pPlayingPath))) {
                AudioRecordPlayer.INSTANCE.stop();
                return true;
            } else {
                return false;
            }
        }
    }

    public static void stopPlayback() {
        AudioRecordPlayer.INSTANCE.stop();
    }

    /**
     * Replaces the playlist with a new list, so any clips that remained in the old one are
     * dropped. Each kept clip is bound to its message so its playStatus is written back.
     */
    public void buildPlaylist() {
        this.playlist = new ArrayList<>();

        for (ISDPMessage sdpMessage : this.messages) {
            if (sdpMessage instanceof IAudioMessage) {
                IAudioMessage audioMessage = (IAudioMessage)sdpMessage;
                if (!sdpMessage.isFromSelf() && !MessageUtils.hasExtraValue(audioMessage, "PLAY") && !MessageUtils.isRecalled(audioMessage) && !sdpMessage.isBurn()) {
                    String path = audioMessage.getAudioFile().getPath();
                    AudioPlayInfo audioPlayInfo = new AudioPlayInfo(audioMessage.getLocalMsgID(), path);
                    audioPlayInfo.bindMessage(sdpMessage);
                    this.playlist.add(audioPlayInfo);
                }
            }
        }

    }

    public interface AudioPlayListener {
        void onPlayFinished();

        void onPlayStarted();

        void onPlayStopped();
    }

}
