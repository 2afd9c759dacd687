/*
 * Android list adapter that renders a mixed list of chat files, each an upload or a download, with
 * icon, name, size, time, uploader name and a circular progress ring. Callers fill the list with
 * setFileInfos, addFileInfos or insertFileInfo, then feed transfer events through the onUpload and
 * onDownload methods. Those find the matching entry by local path or download URL, change its
 * state and call notifyDataSetChanged so getView redraws it. The download button's shared click
 * handler reads the row position from the button tag, then opens the file, requests a download
 * through DownloadListener or asks for an upload retry. Uploader names arrive asynchronously
 * through per-row Rx subscriptions kept in one composite, which release() unsubscribes.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileNameUtils;
import com.nd.android.sdp.module_file_explorer.utils.StorageInfo;
import com.nd.contentService.ContentService;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.bean.FileState;
import com.nd.module_im.chatfilelist.bean.FileType;
import com.nd.module_im.chatfilelist.util.DentryFilter;
import com.nd.module_im.common.utils.FileUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.core.utils.NetworkUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件列表适配器
 */
public class FileListAdapter extends BaseAdapter {
    /**
     * Backing list, null until the first setFileInfos or addFileInfos, which is why getCount and
     * the lookup helpers check for null. Indices into it are what getView stores in the download
     * button's tag.
     */
    protected List<FileInfo> fileInfos;
    protected Context context;
    protected LayoutInflater inflater;
    protected DownloadListener downloadListener;

    /**
     * Holds every in-flight owner-name lookup so release() can cancel them together. Once
     * unsubscribed, an RxJava 1 CompositeSubscription immediately unsubscribes anything added to
     * it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Callbacks fired from the download button: onDownloadRequested only after the network and
     * free-space checks pass, and onUploadRetry when a failed upload row is tapped.
     */
    public interface DownloadListener {
        /**
         * 下载文件 onDownloadRequested
         *
         * @param fileInfo 文件信息
         * @param postion  文件在列表中位置
         */
        void onDownloadRequested(FileInfo fileInfo, int postion);

        /**
         * 上传失败重试 onUploadRetry
         *
         * @param fileInfo 文件信息
         */
        void onUploadRetry(FileInfo fileInfo);
    }

    /**
     * Called when a finished download is tapped and its stored local path still exists on disk.
     */
    public interface OpenListener {
        void onOpen(FileInfo fileInfo);
    }

    public interface SessionListener {

    }

    protected OpenListener openListener;

    protected SessionListener sessionListener;

    /**
     * Zero means finished downloads use the default open drawable; any other value replaces it.
     */
    protected int openIconResId = 0;

    /**
     * 设置下载监听器
     *
     * @param pOnDownload DownloadListener
     */
    public void setDownloadListener(DownloadListener pOnDownload) {
        downloadListener = pOnDownload;
    }

    /**
     * 设置打开文件监听器
     *
     * @param pOnOpen pOnOpen
     */
    public void setOpenListener(OpenListener pOnOpen) {
        openListener = pOnOpen;
    }

    public void setSessionListener(SessionListener onSession) {
        this.sessionListener = onSession;
    }

    /**
     * 设置download图标资源id
     *
     * @param openIconResIdp download图标资源id
     */
    public void setOpenIconResId(int openIconResIdp) {
        this.openIconResId = openIconResIdp;
    }

    /**
     * 构造函数
     *
     * @param context Context
     */
    public FileListAdapter(Context context) {
        this.context = context;
        //自定义的皮肤
        Context wrapper = new ContextThemeWrapper(this.context, R.style.im_chat_IMModuleTheme);
        // Inflating from the theme wrapper rather than the raw context makes theme attributes in
        // the row layout resolve against the IM module theme, whatever theme the caller's context
        // has.
        this.inflater = LayoutInflater.from(wrapper);
    }

    @Override
    public int getCount() {
        // Reports zero rows while no list has been set.
        return fileInfos == null ? 0 : fileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getFileInfo(position);
    }

    public FileInfo getFileInfo(int position) {
        // Throws if no list has been set or the position is out of range; the framework stays
        // within getCount.
        return fileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Removes the holder's earlier lookup from the composite, which in RxJava 1 also unsubscribes
     * it, so a recycled row does not receive the previous file's owner name. It then subscribes to
     * the cached user name for the file owner. Subclasses override this with a no-op to keep the
     * uploader label hidden.
     */
    protected void loadOwnerName(final ViewHolder viewHolder, FileInfo fileInfo) {
        if (viewHolder.nameSubscription != null) {
            subscriptions.remove(viewHolder.nameSubscription);
            viewHolder.nameSubscription = null;
        }
        // The owner uid as a string is both the cache key and the fallback label; for example, uid
        // 12345 shows as "12345" when the cache yields an empty name.
        final String uri = "" + fileInfo.getOwnUid();
        // The subscription is kept on the holder so the callbacks below and the next rebind can
        // find it and remove it from the composite.
        viewHolder.nameSubscription = ContactCacheManager.getInstance()
                .getNameValue(ContactCacheType.USER, uri)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both drop the handle, so the next bind does not try
                        // to remove a finished lookup.
                        if (viewHolder.nameSubscription != null) {
                            subscriptions.remove(viewHolder.nameSubscription);
                        }
                        viewHolder.nameSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (viewHolder.nameSubscription != null) {
                            subscriptions.remove(viewHolder.nameSubscription);
                        }
                        viewHolder.nameSubscription = null;
                    }

                    @Override
                    public void onNext(Object o) {
                        showOwnerName((CharSequence) o);
                    }

                    public void showOwnerName(CharSequence charSequence) {
                        String name = uri;
                        if (!TextUtils.isEmpty(charSequence)) {
                            name = charSequence.toString();
                        }
                        //显示名字
                        String show = context.getString(R.string.im_chat_uploader);
                        // The resource string is a format pattern that takes the resolved name as
                        // its argument.
                        show = String.format(show, name);
                        viewHolder.createNameView.setVisibility(View.VISIBLE);
                        viewHolder.createNameView.setText(show);
                    }
                });

        // The subscription is removed from the composite on completion, on error or when the
        // holder is rebound.
        subscriptions.add(viewHolder.nameSubscription);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated with a null parent and gets its holder once; recycled rows
            // reuse the holder through the view tag.
            convertView = inflater.inflate(R.layout.im_chat_person_chat_file_list_item, null);
            ViewHolder holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        FileInfo fileInfo = getFileInfo(position);
        // The icon view's tag remembers which dentry this row last showed. A case-insensitive
        // match means the row is being redrawn for the same file, for example after a progress
        // notifyDataSetChanged, so the icon loaded from the local path is not loaded again.
        boolean isSameItem = false;
        if (viewHolder.iconView.getTag() != null) {
            String denertyId = (String) viewHolder.iconView.getTag();
            if (!TextUtils.isEmpty(denertyId) && denertyId
                    .equalsIgnoreCase(fileInfo.getDentryId())) {
                isSameItem = true;
            }
        }

        // 对于当前 ViewHolder 已经设置过 dentryId 的数据进行优化, 避免重复设置数据
        if (!isSameItem) {
            viewHolder.iconView.setTag(fileInfo.getDentryId());
        }

        // For download rows, the button icon follows the state: the open icon when finished, the
        // pause icon while transferring, and the download icon for paused or any other state.
        if (fileInfo.getType() == FileType.DOWNLOAD) {
            //下载文件
            //downLoad 按钮
            if (fileInfo.getState() == FileState.TRANSMIT_SUCCESS) {
                // openIconResId lets a caller swap the open icon; zero keeps the default.
                if (openIconResId == 0) {
                    viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_open);
                } else {
                    viewHolder.downloadView.setImageResource(openIconResId);
                }
            } else if (fileInfo.getState() == FileState.TRANSMIT_PAUSE) {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_down_load);
            } else if (fileInfo.getState() == FileState.TRANSMITTING) {
                viewHolder.downloadView.setImageResource(R.drawable.chat_icon_pause);
            } else {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_down_load);
            }
            if (fileInfo.getState() == FileState.TRANSMIT_SUCCESS) {
                // 文件下载成功，按文件路径设置图标
                if (!isSameItem) {
                    FileIconManager.INSTANCE.setFileIcon(context, true, fileInfo.getFilePath(),
                            fileInfo.getFileName(), viewHolder.iconView, null, null);
                }
            } else {
                // 文件未下载，按文件 ID 的下载地址设置图标
                String url = ContentService.instance
                        .getDownloadPictureUrl(fileInfo.getDentryId(), ImContentSizes.MEDIUM_FILE_SIZE);

                HashMap<String, String> requestHeader = null;
                // Unlike the local-path branch, this preview load is not skipped for the same
                // item, so it runs on every bind of a row that has not finished downloading.
                FileIconManager.INSTANCE.setFileIcon(context, false, url,
                        fileInfo.getFileName(), viewHolder.iconView, null, requestHeader);
            }
            //分享
            viewHolder.shareView.setVisibility(View.GONE);
            // The position must be written on every bind because rows are recycled; the shared
            // click listener relies on it to find the item.
            viewHolder.downloadView.setTag(position);
            viewHolder.shareView.setTag(position);
            //下载进度条
            if (fileInfo.getState() == FileState.TRANSMITTING) {
                viewHolder.progressView.setVisibility(View.VISIBLE);
                double progress = 0;
                if (fileInfo.getSize() > 0) {
                    // Percentage of bytes moved, computed in long before the division; for
                    // example, 300 of 1200 bytes gives 25.0. A size of 0 leaves progress at 0
                    // instead of dividing by zero.
                    progress = (double) (100L * fileInfo.getmTransmitSize()) / fileInfo.getSize();
                }
                viewHolder.progressView.setProgress((int) progress);
                Logger.d("FileListAdapter", "file download progress:" + progress);
            } else {
                viewHolder.progressView.setVisibility(View.GONE);
            }
            //下载按钮
            viewHolder.downloadView.setVisibility(View.VISIBLE);
            viewHolder.fileNameView.setTextColor(context.getResources().getColor(R.color.im_chat_black));
            viewHolder.fileNameView.setText(fileInfo.getFileName());
            //文件大小
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setText(FileUtils.formatSize(fileInfo.getSize()));
            viewHolder.createTimeView.setVisibility(View.VISIBLE);
            //时间
            viewHolder.createTimeView
                    .setText(DentryFilter.formatTime(fileInfo.getTime()));
            //谁上传
            viewHolder.createNameView.setVisibility(View.GONE);
            // 设置上传者姓名
            loadOwnerName(viewHolder, fileInfo);
        } else {
            //上传文件
            viewHolder.fileNameView.setText(fileInfo.getFileName());
            // Upload rows use gray text and hide size, uploader and time. Their icon always comes
            // from the local path because the file is on the device.
            viewHolder.fileNameView.setTextColor(context.getResources().getColor(R.color.im_chat_gray_normal));
            viewHolder.sizeView.setVisibility(View.GONE);
            //谁上传
            viewHolder.createNameView.setVisibility(View.GONE);
            //上传时间
            viewHolder.createTimeView.setVisibility(View.GONE);
            //进度条
            viewHolder.progressView.setVisibility(View.GONE);
            if (!isSameItem) {
                FileIconManager.INSTANCE.setFileIcon(context, true, fileInfo.getFilePath(),
                        fileInfo.getFileName(), viewHolder.iconView, null, null);
            }
            // A finished upload hides the button. Otherwise it shows the uploading icon, which the
            // failure branch below may replace.
            if (fileInfo.getState() == FileState.TRANSMIT_SUCCESS) {
                viewHolder.downloadView.setVisibility(View.GONE);
            } else {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_uploading);
                viewHolder.downloadView.setVisibility(View.VISIBLE);
            }
            viewHolder.downloadView.setTag(position);
            viewHolder.shareView.setVisibility(View.GONE);
            //已知文件大小时按已传输大小计算进度
            if (fileInfo.getSize() != 0) {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_uploading);
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_uploading);
                viewHolder.progressView.setVisibility(View.VISIBLE);
                // The total is known here, possibly filled in by onUploadProgress from the
                // reported total; for example, 512 of 2048 bytes draws 25.
                double progress = (double) (100L * fileInfo.getmTransmitSize()) / fileInfo.getSize();
                viewHolder.progressView.setProgress((int) progress);
                Logger.d("FileListAdapter", "file upload progress:" + progress);
            } else {
                viewHolder.progressView.setVisibility(View.VISIBLE);
                viewHolder.progressView.setProgress(0.0F);
            }

            //上传失败
            if (fileInfo.getState() == FileState.TRANSMIT_FAIL) {
                // Failure overrides the settings above: the progress ring is hidden, the time line
                // carries the retry hint, and the button shows the upload icon, which the click
                // listener turns into onUploadRetry.
                viewHolder.sizeView.setVisibility(View.GONE);

                viewHolder.createTimeView.setVisibility(View.VISIBLE);
                viewHolder.createTimeView
                        .setText(context.getString(R.string.im_chat_file_upload_faild_retry));

                viewHolder.downloadView.setVisibility(View.VISIBLE);
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_upload);
                viewHolder.progressView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * 设置fileInfos 集合
     *
     * @param fileInfoList 集合
     */
    public void setFileInfos(List<FileInfo> fileInfoList) {
        // Copies the given items into the adapter's own list instead of keeping the caller's list,
        // so later changes by the caller are not seen until the next set. A null argument makes
        // addAll throw.
        if (fileInfos == null) {
            fileInfos = new ArrayList<>();
        } else {
            fileInfos.clear();
        }

        fileInfos.addAll(fileInfoList);
        notifyDataSetChanged();
    }

    /**
     * Per-row view references looked up once in createViewHolder. It also holds the row's pending
     * owner-name subscription so it can be cancelled when the row is rebound.
     */
    protected static class ViewHolder {
        ImageView iconView;
        TextView fileNameView;
        TextView sizeView;
        TextView createNameView;
        TextView createTimeView;
        CircularProgressView progressView;
        ImageView downloadView;
        ImageView shareView;
        Subscription nameSubscription;
    }

    /**
     * Shared by every row's download button. For a finished download whose local file is missing,
     * the state goes back to TRANSMIT_UNSTART and a new download starts; if the file exists,
     * OpenListener is called. Every other download state, including transmitting and paused, goes
     * to startDownload, so pausing and resuming are up to the DownloadListener. Upload rows react
     * only when their upload failed.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer index = (Integer) v.getTag();
            FileInfo info = fileInfos.get(index);
            if (info.getType() == FileType.DOWNLOAD) {
                if (info.getState() == FileState.TRANSMIT_SUCCESS) {
                    boolean isExit = false;
                    try {
                        // The check is wrapped because the stored path may be null, which makes
                        // the File constructor throw; any exception counts as a missing file.
                        isExit = new File(info.getFilePath()).exists();
                    } catch (Exception e) {
                        isExit = false;
                    }
                    if (!isExit) {
                        //状态从FileState.TRANSMIT_SUCCESS变为FileState.TRANSMIT_UNSTART
                        info.setState(FileState.TRANSMIT_UNSTART);
                        startDownload(info, index);
                    } else {
                        //下载成功并且文件存在, 回调打开文件监听器
                        if (openListener != null) {
                            openListener.onOpen(info);
                        }
                    }
                } else {
                    startDownload(info, index);
                }
            } else {
                if (info.getState() == FileState.TRANSMIT_FAIL) {
                    downloadListener.onUploadRetry(info);
                }
            }
        }
    };

    /**
     * Guards a download request. Without a network connection, or without enough free storage for
     * the file size, it shows a toast and stops; otherwise it passes the request to the listener.
     */
    private void startDownload(FileInfo info, int index) {
        //无网络时提示
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToastRes(context, R.string.im_chat_net_not_work);
            return;
        }
        FileNameUtils fileUtil = FileNameUtils.getInstance();
        if (!fileUtil.hasEnoughSpace(new StorageInfo(context), info.getSize())) {
            ToastUtils.showToastRes(context, R.string.im_chat_release_spase_for_download);
        } else {
            dispatchDownload(info, index);
        }
    }

    /**
     * Linear search that returns the first upload entry whose local path equals the given path
     * exactly, or null. The reporter must therefore pass the same path string that was uploaded.
     */
    private FileInfo findUploadByPath(String path) {
        if (fileInfos != null && !fileInfos.isEmpty()) {
            for (FileInfo info : fileInfos) {
                if (info.getType() == FileType.UPLOAD && path.equals(info.getFilePath())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 某文件上传失败 onUploadFailed
     *
     * @param path 路径
     */
    public void onUploadFailed(String path) {
        // A path that matches no upload entry is ignored without a redraw.
        FileInfo fileInfo = findUploadByPath(path);
        if (fileInfo != null) {
            fileInfo.setState(FileState.TRANSMIT_FAIL);
            notifyDataSetChanged();
        }
    }

    /**
     * 上传文件成功 onUploadSuccess
     *
     * @param path   路径
     * @param dentry Dentry
     */
    public void onUploadSuccess(String path, Dentry dentry) {
        // Turns the uploaded entry into a download entry carrying the server dentry id, MIME type
        // and update time. If the local file is gone, the state becomes not started, so a tap
        // downloads it again. Otherwise every download entry with the same MD5 and MIME is marked
        // finished and pointed at this local path, so duplicates of the file open locally without
        // a download.
        FileInfo fileInfo = findUploadByPath(path);
        if (fileInfo != null) {
            fileInfo.setState(FileState.TRANSMIT_SUCCESS);
            fileInfo.setDentryId(dentry.getDentryId().toString());
            fileInfo.setType(FileType.DOWNLOAD);
            fileInfo.setMime(dentry.getINode().getMIME());
            fileInfo.setTime(dentry.getUpdateAt());
            if (!new File(path).exists()) {
                fileInfo.setState(FileState.TRANSMIT_UNSTART);
            } else {
                for (FileInfo chatfileInfo : fileInfos) {
                    if (chatfileInfo.getType() == FileType.DOWNLOAD
                            && fileInfo.getMd5().equals(chatfileInfo.getMd5())
                            && fileInfo.getMime().equals(chatfileInfo.getMime())) {
                        chatfileInfo.setState(FileState.TRANSMIT_SUCCESS);
                        chatfileInfo.setFilePath(path);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 上传文件进度 onUploadProgress
     *
     * @param path  路径
     * @param size  已发送大小
     * @param total 总大小
     */
    public void onUploadProgress(String path, long size, long total) {
        FileInfo fileInfo = findUploadByPath(path);
        if (fileInfo != null) {
            fileInfo.setState(FileState.TRANSMITTING);
            fileInfo.setmTransmitSize(size);
            // The reported total is stored only when the entry had no size yet. This lets an entry
            // added with size 0 show a real percentage in getView.
            if (fileInfo.getSize() == 0) {
                fileInfo.setSize(total);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds each entry's download URL from its dentry id with DentryFilter and compares it with
     * the reported URL. The first download entry that matches wins; null means no entry matches.
     */
    private FileInfo findDownloadByUrl(String downloadUrl) {
        if (fileInfos != null && !fileInfos.isEmpty()) {
            for (FileInfo info : fileInfos) {
                String url = DentryFilter.getDownloadUrl(info.getDentryId());
                if (info.getType() == FileType.DOWNLOAD && downloadUrl.equals(url)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 下载暂停 onDownloadPaused
     *
     * @param url 下载地址
     */
    public void onDownloadPaused(String url) {
        FileInfo fileInfo = findDownloadByUrl(url);
        if (fileInfo != null) {
            fileInfo.setState(FileState.TRANSMIT_PAUSE);
            notifyDataSetChanged();
        }
    }

    /**
     * 文件下载进度 onDownloadProgress
     *
     * @param url   下载地址
     * @param size  已下载大小
     * @param total 总大小
     */
    public void onDownloadProgress(String url, long size, long total) {
        FileInfo fileInfo = findDownloadByUrl(url);
        if (fileInfo != null) {
            // Unlike the upload case, the total is not stored. getView divides by the entry's
            // existing size, so an entry with size 0 shows 0 progress.
            fileInfo.setmTransmitSize(size);
            fileInfo.setState(FileState.TRANSMITTING);
            notifyDataSetChanged();
        }
    }

    /**
     * 某个文件下载失败 onDownloadFailed
     *
     * @param url 下载地址
     */
    public void onDownloadFailed(String url) {
        FileInfo fileInfo = findDownloadByUrl(url);
        if (fileInfo != null) {
            fileInfo.setState(FileState.TRANSMIT_FAIL);
            notifyDataSetChanged();
        }
    }

    /**
     * 下载成功 onDownloadSuccess
     *
     * @param url       下载地址
     * @param localPath 本地路径
     */
    public void onDownloadSuccess(String url, String localPath) {
        FileInfo fileInfo = findDownloadByUrl(url);
        if (fileInfo != null) {
            // The stored path is what a later tap checks with File.exists before opening the file.
            fileInfo.setFilePath(localPath);
            fileInfo.setState(FileState.TRANSMIT_SUCCESS);
            notifyDataSetChanged();
        }
    }

    /**
     * 从集合中删除某个FileInfo removeFileInfo
     *
     * @param fileInfo 要删除的文件信息
     */
    public void removeFileInfo(FileInfo fileInfo) {
        // Removal matches by FileInfo.equals. Any non-null argument triggers a redraw, even when
        // nothing was removed.
        if (fileInfo != null) {
            if (fileInfos != null && fileInfos.size() > 0) {
                fileInfos.remove(fileInfo);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 添加FileInfos集合 addFileInfos
     *
     * @param fileInfos 要添加的集合
     */
    public void addFileInfos(List<FileInfo> fileInfos) {
        if (this.fileInfos == null) {
            this.fileInfos = new ArrayList<>();
        }
        this.fileInfos.addAll(fileInfos);
        notifyDataSetChanged();
    }

    /**
     * 插入某个FileInfo insertFileInfo
     *
     * @param index    插入位置
     * @param fileInfo 文件信息
     */
    public void insertFileInfo(int index, FileInfo fileInfo) {
        // Inserts only into an existing list, at an index from 0 to size inclusive, and skips an
        // item the list already contains. For example, with 3 items index 3 appends and index 4 is
        // ignored without a redraw.
        if (fileInfos != null && index >= 0 && index <= fileInfos.size() && !fileInfos.contains(fileInfo)) {
            fileInfos.add(index, fileInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取最后一个FileInfo getLastFileInfo
     *
     * @return FileInfo
     */
    public FileInfo getLastFileInfo() {
        // Returns null both when no list has been set and when the list is empty.
        return (fileInfos != null && !fileInfos.isEmpty()) ? fileInfos.get(fileInfos.size() - 1) : null;
    }

    private ViewHolder createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon_type);
        viewHolder.fileNameView = (TextView) convertView.findViewById(R.id.file_name);
        viewHolder.sizeView = (TextView) convertView.findViewById(R.id.file_size);
        viewHolder.createNameView = (TextView) convertView.findViewById(R.id.create_name);
        viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.create_time);
        viewHolder.progressView = (CircularProgressView) convertView
                .findViewById(R.id.upload_download_progress_bar);
        viewHolder.downloadView = (ImageView) convertView.findViewById(R.id.download);
        viewHolder.shareView = (ImageView) convertView.findViewById(R.id.share);
        // One listener serves every row. It finds the row through the position tag that getView
        // sets, because a holder outlives any single position.
        viewHolder.downloadView.setOnClickListener(downloadClickListener);

        return viewHolder;
    }

    private void dispatchDownload(FileInfo info, int index) {
        // With no listener set, a request that passed the checks is dropped silently.
        if (downloadListener != null) {
            downloadListener.onDownloadRequested(info, index);
        }
    }

    /**
     * 会话释放 release
     */
    public void release() {
        // Cancels all pending owner-name lookups when the screen is torn down. The composite then
        // stays unsubscribed, so lookups started by later binds are cancelled at once.
        subscriptions.unsubscribe();
    }
}
