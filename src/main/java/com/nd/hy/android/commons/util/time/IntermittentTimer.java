package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 间歇计时器
 * *就是类似于秒表，可以记录多个时间片段，关键方法 {@link #mark(String)}
 * *使用示例：
 * <pre>
 * 在两个间断地方，各自插入该语句;
 *
 *     IntermittentTimer timer = new IntermittentTimer("ListAsyncTask");
 *     //
 *     //  XXX 任务体
 *     //
 *     timer.mark("XXX 任务体");
 *
 * 最终在LogCat中可以看到各个部分的耗费时间（只是输出级别为Debug）
 * 在调用{@link #showAll()}之后可以看到一串字符串输出：
 * ListAsyncTask cost time - 0ms
 * ListAsyncTask cleanUp - 10ms
 * ListAsyncTask imageToURI - 33ms
 * ListAsyncTask sleep - 1062ms
 * ListAsyncTask tijie - 3598ms
 *
 * {@link #showAll()} 获取所有时间点
 */
public class IntermittentTimer implements Serializable {

    final String mTag;
    int mIndex;
    ArrayList<Long> mParts;
    ArrayList<String> mPartTags;

    private static final String LOG_FORMAT = "%s - %dms";

    public IntermittentTimer(@NonNull String tag) {
        this.mTag = tag;
        mParts = new ArrayList<>();
        mPartTags = new ArrayList<>();

        // This first mark gives every later mark a predecessor, so the intervals start at index 1.
        mark("start");
    }

    public void mark(String tag) {
        // uptimeMillis stops during deep sleep, so an interval that spans it comes out short.
        long now = SystemClock.uptimeMillis();

        mPartTags.add(tag);
        mParts.add(now);
        // mIndex always points at the newest mark.
        mIndex = mParts.size() - 1;
    }

    public long markAndCompute(String tag) {
        mark(tag);
        // The constructor's mark makes mIndex at least 1 here, so this only guards an empty list.
        if (mIndex <= 0) {
            return 0;
        } else {
            // This is the time since the previous mark, e.g. marks at 100 and 133 give 33.
            return mParts.get(mIndex) - mParts.get(mIndex - 1);
        }
    }

    /**
     * 将每一个片段的运行时间都显示出来
     */
    public void showAll() {

        final int size = mParts.size();

        for (int i = 1; i < size; i++) {
            Log.d(mTag, String.format(LOG_FORMAT,
                    mPartTags.get(i),
                    mParts.get(i) - mParts.get(i - 1)));
        }

    }

    public void showAll(TimerLogger logger) {

        // With no logger, output goes to LogCat at debug level.
        if (null == logger) {
            showAll();
            return;
        }

        final int size = mParts.size();

        for (int i = 1; i < size; i++) {
            logger.log(mPartTags.get(i), mParts.get(i) - mParts.get(i - 1));
        }
    }

    /**
     * Receives each part's tag and duration in milliseconds from showAll.
     */
    public interface TimerLogger {
        void log(String tag, long time);
    }

}
