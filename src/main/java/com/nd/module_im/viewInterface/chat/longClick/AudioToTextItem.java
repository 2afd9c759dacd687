/*
 * Long-press menu entry that sends a voice message to speech-to-text, offered only when the app
 * language is Chinese. The menu code calls accepts first, which records the message only after the
 * burn and language checks pass; execute then works on that recorded message. execute looks for a
 * readable local file for the audio, either the transmitted file or the downloader's record for
 * its URL. If it finds one it opens AudioToTextActivity with the path and MD5; otherwise it starts
 * a download and tells the user the audio is not available yet.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Locale;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音转文本
 */
public class AudioToTextItem implements ChatMenuItem {

    /**
     * Set by accepts and read by execute. A message rejected by the null, burn or language check
     * leaves it unchanged, but one rejected only for its content type still replaces it.
     */
    private ISDPMessage message;
    private String label;

    @Override
    public String getTitle(Context ctx) {
        label = ctx.getString(ResourceIds.StringRes2.im_chat_audio_convert_to_text);
        return label;
    }

    @Override
    public void execute(Context context) {
        // Non-audio messages do nothing, and so does the case where accepts never stored a
        // message.
        if (message instanceof IAudioMessage) {
            IAudioMessage audioMessage = (IAudioMessage) message;
            IAudioFile audioFile = audioMessage.getAudioFile();
            if (audioFile != null) {
                String audioPath = null;
                try {
                    File localFile = audioFile.getTransmitFile();
                    // The transmitted file is used when it still exists on disk. Otherwise a
                    // non-empty URL is tried through the download manager, keyed by the URL as
                    // rewritten by resolveImageUrl with 0 as its second argument.
                    if (localFile != null && new File(localFile.getAbsolutePath()).exists()) {
                        audioPath = localFile.getAbsolutePath();
                    }else if(!TextUtils.isEmpty(audioFile.getUrl())){
                        String urlValue = ContentTextUtils.resolveImageUrl(audioFile.getUrl(),0);
                        IDownloadInfo downInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, urlValue);
                        if(downInfo!=null){
                            audioPath = downInfo.getFilePath();
                        }
                    }
                }
                catch (Exception e){
                    // Any failure in either lookup is only printed; audioPath stays null and the
                    // download branch below runs.
                    e.printStackTrace();
                }
                // The path is checked again because the downloader's record can name a file that
                // no longer exists. Only an existing file is handed to the activity, together with
                // the audio's MD5.
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()){
                    AudioToTextActivity.start(context, audioPath, audioFile.getMd5());
                }else{
                    // The user is told the audio is not downloaded and a download starts. The
                    // conversion is not retried here, so the user must pick the item again once
                    // the file is present.
                    ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_un_download);
                    try {
                        audioFile.download();

                    } catch (IMException e) {
                        e.printStackTrace();
                        Logger.e("MenuItemAutioToText", "do download action fail:" + e.getMessage());
                    }
                }
            }else{
                // A message without an audio file gets the same not-downloaded toast but no
                // download attempt.
                ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_un_download);
            }
        }
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null || message.isBurn()) {
            return false;
        }
        //判断系统语言
        boolean result = false;
        String currSysLanguage = CommonUtils.getAcceptLanguage();
        // Only an exact case-insensitive match with the language code of Locale.CHINESE passes, so
        // a value that carries a region suffix fails equalsIgnoreCase and hides the item.
        if(!Locale.CHINESE.getLanguage().equalsIgnoreCase(currSysLanguage)){
            return false;
        }

        // The message is stored before the type check, so it replaces the previous one even when
        // this call returns false; execute's own instanceof check covers that case.
        this.message = message;
        String contentType = message.getContentType();
        ContentType type = ContentType.getTypeByString(contentType);
        if (type == ContentType.AUDIO) {
            result = true;
        }

        return result;
    }
}
