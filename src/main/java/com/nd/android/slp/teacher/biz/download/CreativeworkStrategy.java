/*
 * Keeps each attachment in a subfolder named after its id under the download path. A file already
 * there counts as downloaded, so DownloadBiz opens it instead of fetching it again.
 */
package com.nd.android.slp.teacher.biz.download;

import com.nd.android.slp.teacher.entity.AttachInfo;

import java.io.File;

/**
 * Desc : 作品附件教学资源下载策略
 */
public class CreativeworkStrategy extends BaseStrategy {

    public CreativeworkStrategy(String docDownPath, AttachInfo attachInfo) {
        super(docDownPath, attachInfo);
    }

    @Override
    public boolean fileExists() {
        File file = new File(getFilePath() + getFileName());
        return file.exists();
    }

    @Override
    public String getFilePath() {
        // For example, the path "/sdcard/slp/" and the id "42" give "/sdcard/slp/42/". This also
        // changes getFileFullName and the parent folder that DownloadBiz creates.
        return super.getFilePath() + mAttachInfo.getId() + "/";
    }
}
