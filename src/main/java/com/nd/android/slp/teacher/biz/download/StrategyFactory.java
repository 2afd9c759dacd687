/*
 * Maps the numeric download type to a strategy: 1 gives CreativeworkStrategy, 2 gives
 * ReportStrategy, and any other value gives null. Building a strategy runs its init, so for type 2
 * creating the object already deletes any earlier report and its temp file.
 */
package com.nd.android.slp.teacher.biz.download;

import com.nd.android.slp.teacher.entity.AttachInfo;

/**
 * Desc : 文件下载策略工厂类
 */
public class StrategyFactory {

    /**
     * 创建下载策略对象
     *
     * @param downloadType
     * @return
     */
    public static BaseStrategy create(int downloadType, String downloadPath, AttachInfo attachInfo) {
        BaseStrategy strategy = null;
        switch (downloadType) {
            case 1:
                // 作品附件教学资源下载
                strategy = new CreativeworkStrategy(downloadPath, attachInfo);
                break;
            case 2:
                // 课前分析报告
                strategy = new ReportStrategy(downloadPath, attachInfo);
                break;
            default:
                break;
        }
        return strategy;
    }
}
