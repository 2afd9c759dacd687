/*
 * Describes how one attachment is downloaded: the folder, the file name, the URL, whether a copy
 * already counts as present, whether to overwrite, and how the temporary file is named. The base
 * gives defaults: no file is ever reported present, there is no overwrite, and there is no
 * temp-name strategy. Subclasses override single pieces, and DownloadBiz reads all of them to
 * build its download options.
 */
package com.nd.android.slp.teacher.biz.download;

import com.nd.android.sdp.dm.options.TempFileNameStragedy;
import com.nd.android.slp.teacher.entity.AttachInfo;

import java.io.Serializable;

/**
 * Desc : 文件下载策略基类
 */
public class BaseStrategy implements Serializable {

    protected String mDownloadPath;
    protected AttachInfo mAttachInfo;

    /**
     * The fields are set before init() runs, so an overriding init can use them, but it runs
     * before any subclass constructor body.
     */
    public BaseStrategy(String docDownPath, AttachInfo attachInfo) {
        mDownloadPath = docDownPath;
        mAttachInfo = attachInfo;
        init();
    }

    protected void init() {

    }

    /**
     * 文件是否存在
     *
     * @return
     */
    public boolean fileExists() {
        // A strategy that keeps this default is always downloaded again by
        // DownloadBiz.startDownload.
        return false;
    }

    public String getFilePath() {
        return mDownloadPath;
    }

    public String getFileName() {
        return mAttachInfo.getSource_file_name();
    }

    public String getFileFullName() {
        // This is plain concatenation with no separator added. For example, "/docs" + "a.pdf"
        // gives "/docsa.pdf", so the path must end with "/".
        return getFilePath() + getFileName();
    }

    public String getFileUrl() {
        return mAttachInfo.getUrl();
    }

    /**
     * 是否覆盖原文件
     *
     * @return
     */
    public boolean override() {
        return false;
    }

    /**
     * 临时文件存储的名称策略
     *
     * @return
     */
    public TempFileNameStragedy getTempFileNameStragedy() {
        return null;
    }
}
