/*
 * Base class that a host supplies to ReaderPlayer for its FragmentManager, Context, full-screen
 * switch and fit-width setting. The host is held only through a SoftReference, so hostRef.get()
 * may return null once memory pressure clears it.
 */
package com.nd.sdp.ele.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.SoftReference;

public abstract class AppDelegate2<T> {

    /**
     * 持有一个对象的软引用
     */
    protected SoftReference<T> hostRef;

    public AppDelegate2(T host) {
        hostRef = new SoftReference<T>(host);
    }

    /**
     * 获取Fragment，通过FragmentManager来操作
     */
    public abstract FragmentManager getFragmentManager();

    /**
     * 获取Context对象
     */
    public abstract Context getContext();

    /**
     * 柔性停止播放器
     */
    public void stopPlayer(ReaderPlayer readerPlayer) {
        readerPlayer.stop();
    }

    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFitWidth();

}
