/*
 * Downloads a report under its file_name directly into the download path, and always fetches a
 * fresh copy. init deletes any earlier report file and the fixed-name temp file, overwrite is
 * forced, and the temp name is always "slp-report-temp". fileExists keeps the base value of false,
 * so every request downloads again.
 */
package com.nd.android.slp.teacher.biz.download;

import com.nd.android.sdp.dm.options.TempFileNameStragedy;
import com.nd.android.slp.teacher.entity.AttachInfo;

import java.io.File;

/**
 * Desc : 报告下载策略
 */
public class ReportStrategy extends BaseStrategy {

    public ReportStrategy(String docDownPath, AttachInfo attachInfo) {
        super(docDownPath, attachInfo);
    }

    @Override
    public String getFileName() {
        return mAttachInfo.getFile_name();
    }

    @Override
    protected void init() {
        // This runs from the BaseStrategy constructor, after mAttachInfo is set. With the path
        // "/docs/" and the name "r.pdf", it deletes "/docs/r.pdf".
        File file = new File(getFileFullName());
        if (file.exists()) {
            file.delete();
        }
        // The same name is returned by getTempFileName below, so a partial file left by an earlier
        // report download is removed.
        File temp = new File(getFilePath() + "slp-report-temp");
        if (temp.exists()) {
            temp.delete();
        }
    }

    @Override
    public boolean override() {
        return true;
    }

    @Override
    public TempFileNameStragedy getTempFileNameStragedy() {
        return new TempFileNameStragedy() {
            @Override
            public String getTempFileName(String fileName) {
                return "slp-report-temp";
            }
        };
    }
}
