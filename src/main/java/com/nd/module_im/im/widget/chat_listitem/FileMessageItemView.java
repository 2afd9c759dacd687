/*
 * Displays a file chat message: icon, name, size, a state line and a progress bar, with shared
 * message parts delegated to ChatItemView. A FileTransferController, given this view as both its
 * message callback and its progress callback, reports the transfer state through the on* methods.
 * Each of those methods sets the state text and swaps the click listener on fileContainer, so a
 * single tap pauses, resumes, downloads or opens depending on the last reported state.
 * FileContentPresenter fills in the name, size and icon through the FileView methods. setData
 * binds the base item, then the controller, then the presenter, which is given the already bound
 * controller.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.util.ChatFileUtils;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.presenter.FileContentPresenter;
import com.nd.module_im.im.widget.chat_listitem.presenter.FileTransferController;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemCallback;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.module_im.viewInterface.chat.item.ProgressCallback;
import com.nd.sdp.android.common.res.FontStyleHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

/**
 * 文件消息体
 */
public class FileMessageItemView extends LinearLayout implements FileContentPresenter.FileView, MessageItemView, MessageItemCallback, ProgressCallback {
    //基本的消息体组件，提供基本的消息体操作接口
    private ChatItemView baseItem;
    //文件传输控制器
    private FileTransferController fileController;
    //文件帮助类
    private FileContentPresenter progressHelper;

    /**
     * The tappable file area; its OnClickListener is replaced on every state change and set to
     * null while sending or after a send failure.
     */
    private RelativeLayout fileContainer;
    //文件图标
    private ImageView fileIconView;
    //文件名
    private TextView fileNameView;
    //文件大小
    private TextView fileSizeView;
    //文件状态
    private TextView fileStateView;
    //进度条
    private ProgressBar progressBar;

    /**
     * 文件状态点击事件，暂停下载
     */
    private View.OnClickListener pauseClickListener = new View.OnClickListener() {
        // Tapping while a download is in progress pauses it through the controller.
        @Override
        public void onClick(View v) {
            //暂停下载
            fileController.pauseDownload();
        }
    };
    /**
     * 文件状态点击事件，恢复文件下载
     */
    private View.OnClickListener resumeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //检查sdcard读写权限
            RxPermissions.getInstance(v.getContext())
                    .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Action1<Boolean>() {
                // Resuming is done only after the storage-write permission is granted, and it uses
                // the same download(true) call as a fresh download.
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        //恢复文件下载
                        fileController.download(true);
                    } else {
                        // When the permission is denied, only a toast is shown and the paused
                        // state and its listener stay as they were.
                        Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors from the permission request are only printed; no state changes.
                    throwable.printStackTrace();
                }
            });
        }
    };
    /**
     * 文件状态点击事件，打开本地已下载的文件
     */
    private View.OnClickListener openClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Opening also requires the storage-write permission first.
            RxPermissions.getInstance(v.getContext())
                    .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        // The file may have been removed since onDownloaded; a null result drops
                        // back to the download-failed state so the next tap downloads it again.
                        File file = fileController.getLocalFileIfReady();
                        if (file == null) {
                            onDownloadFailed(fileController.getUrl());
                        } else {
                            ChatFileUtils.openFile(getContext(), file.getAbsolutePath());
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    };
    /**
     * 文件状态点击事件，请求下载文件
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            RxPermissions.getInstance(v.getContext())
                    .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Action1<Boolean>() {
                // Download starts only if the permission is granted; denial leaves the "click to
                // download" state in place.
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        //请求下载文件
                        fileController.download(true);
                    } else {
                        Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    };

    public FileMessageItemView(Context context, boolean isSent) {
        super(context);

        // The send or receive layout is chosen by isSent and given to ChatItemView with this view
        // as its host; initViews then finds the file widgets on this view.
        baseItem = new ChatItemView(context, isSent ? R.layout.im_chat_list_item_file_send : R.layout.im_chat_list_item_file_receive, this);

        fileController = new FileTransferController(context, this, this, isSent);

        progressHelper = new FileContentPresenter(this);

        initViews();

        //消息体发送失败之后，重新开始执行发送策略
        baseItem.setFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the failure marker re-runs the controller's send strategy.
                fileController.executeStrategy();
            }
        });
    }

    private void initViews() {
        fileIconView = (ImageView) findViewById(R.id.iv_file_icon);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        fileStateView = (TextView) findViewById(R.id.tv_file_state);
        progressBar = (ProgressBar) findViewById(R.id.pb_file_progress);
        fileContainer = (RelativeLayout) findViewById(R.id.contact_ln);
        // The two largest font styles limit the file name to one line; all others allow two.
        if (FontStyleHelper.getFontStyle() == R.style.FontStyle_XLarge || FontStyleHelper.getFontStyle() == R.style.FontStyle_XXLarge) {
            fileNameView.setMaxLines(1);
        } else {
            fileNameView.setMaxLines(2);
        }
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        baseItem.bind(message);
        ISDPFile file = ((IFileMessage) message).getFile();
        fileController.bind(message, file);
        // onAction receives false only for RECEIVED messages and true for any other status.
        fileController.onAction(message.getStatus() != MessageStatus.RECEIVED);
        progressHelper.bindFile(file, fileController);
    }

    @Override
    public ISDPMessage getData() {
        return baseItem.getMessage();
    }

    public View getView() {
        return this;
    }

    private void updateProgress(long currentSize, long totalSize) {
        // A non-positive size on either side resets the bar to 0 without changing its visibility.
        if (currentSize <= 0 || totalSize <= 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The long multiply comes before the division, so no int overflow occurs before the
            // integer percentage is taken; 512 of 2048 bytes gives 51200 / 2048 = 25.
            int progress = (int) (currentSize * 100 / totalSize);
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        fileContainer.setOnLongClickListener(longClickListener);
        // The container carries this item view as its tag, alongside the shared long-click
        // listener.
        fileContainer.setTag(this);
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        baseItem.setHeadLongClickListener(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        // Unregisters the controller before releasing the base item, so no more transfer callbacks
        // reach a recycled view.
        fileController.unregister();
        baseItem.release();
    }

    /**
     * 文件待下载
     *
     * @param url
     */
    @Override
    public void onNotDownloaded(String url) {
        progressBar.setProgress(0);
        fileStateView.setVisibility(View.VISIBLE);
        fileStateView.setText(R.string.im_chat_file_click_down);
        // A tap in this state starts the permission-checked download.
        fileContainer.setOnClickListener(downloadClickListener);
    }

    /**
     * 文件正在下载
     *
     * @param url
     * @param current
     * @param total
     */
    @Override
    public void onProgress(String url, long current, long total) {
        fileStateView.setVisibility(View.VISIBLE);
        fileStateView.setText(R.string.im_chat_file_click_to_pause);
        fileContainer.setOnClickListener(pauseClickListener);
        updateProgress(current, total);
    }

    /**
     * 重试下载文件
     *
     * @param url
     */
    @Override
    public void onDownloadFailed(String url) {
        // The failure state matches the not-downloaded state, so the next tap retries the
        // download.
        progressBar.setProgress(0);
        fileStateView.setVisibility(View.VISIBLE);
        fileStateView.setText(R.string.im_chat_file_click_down);
        fileContainer.setOnClickListener(downloadClickListener);
    }

    /**
     * 下载完成，使用新路径显示文件图标
     *
     * @param url
     */
    @Override
    public void onDownloaded(String url) {
        progressBar.setProgress(0);
        fileStateView.setVisibility(View.VISIBLE);
        fileStateView.setText(R.string.im_chat_file_click_to_open);
        fileContainer.setOnClickListener(openClickListener);
        // Once the file is local, the icon is redrawn from its path with isReady set to true.
        File file = fileController.getDownloadedFile();
        if (file != null) {
            loadImage(file.getAbsolutePath(), file.getName(), true);
        }
    }

    /**
     * 下载已暂停，点击可恢复下载
     *
     * @param url
     */
    @Override
    public void onDownloadPaused(String url) {
        fileStateView.setVisibility(View.VISIBLE);
        fileStateView.setText(R.string.im_chat_file_click_to_resume);
        fileContainer.setOnClickListener(resumeClickListener);
        // The bar is reset first and then redrawn from the stored download info, so the paused
        // percentage is shown.
        updateProgress(0, 0);
        IDownloadInfo downloadInfo = fileController.getDownloadInfo();
        updateProgress(downloadInfo.getCurrentSize(), downloadInfo.getTotalSize());
    }

    /**
     * 文件发送过程中进度更新
     *
     * @param current
     * @param total
     */
    @Override
    public void onProgress(long current, long total) {
        fileStateView.setVisibility(View.VISIBLE);
        fileStateView.setText(R.string.im_chat_file_sending);
        // Sending clears the failure marker and removes the container's click action, so taps do
        // nothing during the upload.
        baseItem.setFailedVisible(false);
        progressBar.setVisibility(View.VISIBLE);
        fileContainer.setOnClickListener(null);
        // The percentage comes from ContentTextUtils.calcProgress rather than from updateProgress.
        int progress = ContentTextUtils.calcProgress(current, total);
        progressBar.setProgress(progress);
    }

    /**
     * 文件发送失败
     */
    @Override
    public void onUploadFailed() {
        progressBar.setProgress(0);
        // The failure marker is shown and the container is left without a click action, so a retry
        // goes through the marker's listener set in the constructor.
        baseItem.setFailedVisible(true);
        fileStateView.setVisibility(View.VISIBLE);
        fileStateView.setText(R.string.im_chat_file_send_fail);
        fileContainer.setOnClickListener(null);
    }

    @Override
    public void onUploadSucceeded(String filePath) {
        progressBar.setProgress(0);
        baseItem.setFailedVisible(false);
        // When the local copy is gone after upload, the message is switched to RECEIVED and saved
        // to its conversation, if one is found, so it behaves like a received file that can be
        // downloaded again.
        File file = fileController.getLocalFileIfReady();
        //如果文件不存在，则将自己改成已接受的，并更新状态，使用户点击就能重新载文件
        if (file == null) {
            onDownloadFailed(fileController.getUrl());
            baseItem.getMessage().setStatus(MessageStatus.RECEIVED);
            Conversation conversation = _IMManager.instance.getConversation(baseItem.getMessage().getConversationId());
            if (conversation != null) {
                conversation.updateMessage(baseItem.getMessage());
            }
        } else {
            fileStateView.setVisibility(View.VISIBLE);
            fileStateView.setText(R.string.im_chat_file_click_to_open);
            fileContainer.setOnClickListener(openClickListener);
        }
    }

    @Override
    public void setFileSize(String s) {
        fileSizeView.setText(s);
    }

    @Override
    public void setFileName(String s) {
        fileNameView.setText(s);
    }

    /**
     * 设置文件图标
     *
     * @param url
     * @param fileName
     * @param isReady
     */
    @Override
    public void loadImage(String url, String fileName, boolean isReady) {
        // The icon comes from FileIconManager, which is given the path or URL, the file name and
        // whether the file is ready locally.
        FileIconManager.INSTANCE.setFileIcon(getContext(), isReady, url, fileName,
                fileIconView, null, null);
    }
}
