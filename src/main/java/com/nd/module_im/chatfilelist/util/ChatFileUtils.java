/*
 * Static helpers for the chat-file screens. They map download-manager states to FileState, resolve
 * a file id to its local path under the current user, open a local file with a matching app or the
 * built-in audio player, and check by extension whether a file type is supported.
 */
package com.nd.module_im.chatfilelist.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nd.android.common.widget.recorder.library.AudioRecordHelper;
import com.nd.android.common.widget.recorder.library.player.AudioPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.module_file_explorer.utils.FileNameUtils;
import com.nd.module_im.ResourceIds.StringRes2;
import com.nd.module_im.chatfilelist.bean.FileState;
import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.im.file.IMFileConfig;

import java.io.File;

/**
 * 聊天文件助手，工具类
 */
public class ChatFileUtils {

    public static FileState toFileState(State state) {
        // PAUSING, DOWNLOADING, ERROR and FINISHED map to pause, transmitting, fail and success.
        // CANCEL and every other state, including null, map to TRANSMIT_UNSTART, so a cancelled
        // transfer shows as not started.
        if(state == State.PAUSING) {
            return FileState.TRANSMIT_PAUSE;
        } else if(state == State.DOWNLOADING) {
            return FileState.TRANSMITTING;
        } else if(state == State.ERROR) {
            return FileState.TRANSMIT_FAIL;
        } else if(state == State.FINISHED) {
            return FileState.TRANSMIT_SUCCESS;
        } else if(state == State.CANCEL) {
            return FileState.TRANSMIT_UNSTART;
        } else {
            return FileState.TRANSMIT_UNSTART;
        }
    }

    /**
     * 聊天文件名，转为本地地址
     */
    public static String getLocalFilePath(String fileId) {
        // An empty or null id is replaced by a fixed fallback id, so getFile is never called with
        // an empty name. A null file from getFile becomes an empty string rather than null.
        String fileIdCheck = TextUtils.isEmpty(fileId) ? "unknow" : fileId;
        File file = IMFileConfig.getFile(CurrentUser2.getCurrentUid(), fileIdCheck, false);
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * 打开文件<br/>
     */
    public static void openFile(Context context, String aFilePath) {
        try {
            File file = new File(aFilePath);
            // A matching viewer intent takes priority. An .amr file without one is played through
            // the recorder's player, and anything else shows the unsupported-type toast.
            Intent it = FileNameUtils.getOpenIntent(file);
            if (it != null) {
                context.startActivity(it);
            } else if (aFilePath.endsWith(".amr")) {
                try {
                    AudioRecordPlayerConfig config = new AudioRecordPlayerConfig.Builder(context)
                            .setPlayer(new AudioPlayer(context))
                            .setPath(aFilePath).build();
                    AudioRecordHelper.startPlayback(context, config);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(StringRes2.im_chat_not_support_file_type), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(StringRes2.im_chat_not_support_file_type), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            // Any exception from building or starting the intent, including one caused by a null
            // path, ends in the same unsupported-type toast rather than propagating.
            Toast.makeText(context, context.getString(StringRes2.im_chat_not_support_file_type), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A file type is supported when its extension has a known MIME type, or is the recorder's .amr.
     */
    public static boolean isAllowedFileName(String fileName) {
        // Only the last dot counts: "clip.final.MP3" gives extension "mp3". A name without a dot
        // is rejected. "amr" is accepted even if MimeTypeMap does not list it.
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf('.') < 0) {
            return false;
        }
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        return "amr".equals(ext) || MimeTypeMap.getSingleton().hasExtension(ext);
    }

    public static boolean isAllowedFilePath(String path) {
        // Only the last path segment is examined, so a dot in a directory name is ignored:
        // "/sdcard/v1.2/readme" yields the name "readme" and false.
        return !TextUtils.isEmpty(path) && isAllowedFileName(new File(path).getName());
    }
}
