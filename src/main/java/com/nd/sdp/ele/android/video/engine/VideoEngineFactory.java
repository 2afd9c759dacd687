/*
 * Creates the playback engine by reflection from a fixed list of class names, so only engine
 * classes present at runtime can be used. createEngine maps ORIGINAL to the second name and every
 * other type to the first, stores that type in a static field, and returns null if loading, the
 * type check or the one-Context constructor fails. getEngineType returns the stored type; before
 * any createEngine call it probes every name and keeps the result for the last one found.
 */
package com.nd.sdp.ele.android.video.engine;

import android.content.Context;

import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.lang.reflect.Constructor;

/**
 * 功能描述：视频播放引擎加载工厂，通过反射的方式实现
 */
public class VideoEngineFactory {

    /**
     * name of video engine class
     */
    private static final String[] ENGINE_CLASS_NAMES = {
        "com.nd.sdp.ele.android.video.engine.vlc.VLCEngine",
        "com.nd.sdp.ele.android.video.engine.mp.MPEngine",
        "com.nd.sdp.ele.android.video.engine.vlc_new.VLCEngine"};

    /**
     * Shared static state; createEngine always overwrites it, and getEngineType fills it only
     * while it is null.
     */
    private static EngineType currentEngineType = null;

    /**
     * 按引擎类型通过反射实例化播放引擎，ORIGINAL使用系统播放器，其余使用VLC播放器，失败时返回null
     *
     * @param context 引擎所需的应用层context
     * @param engineType VideoPlayer设置的播放引擎的类型
     * @return 播放引擎
     */
    public static VideoEngine createEngine(Context context, EngineType engineType) {
        int engineIndex = 0;
        if (EngineType.ORIGINAL == engineType) {
            // The type is stored before instantiation, so it stays set even when the engine comes
            // back null.
            currentEngineType = EngineType.ORIGINAL;
            engineIndex = 1;
        } else {
            currentEngineType = EngineType.VLC;
            engineIndex = 0;
        }
        // ORIGINAL gives index 1, the MPEngine name; null or any other type gives index 0.
        return instantiateEngine(context, ENGINE_CLASS_NAMES[engineIndex]);
    }

    private static VideoEngine instantiateEngine(Context context, String instantiatingEngineClassName) {
        VideoEngine rtn = null;
        try {
            Class engineClazz = loadEngineClass(instantiatingEngineClassName);

            // The class must implement VideoEngine, which also turns a null class from a blank
            // name into a null result.
            if (isEngineClass(engineClazz)) {
                Class[] argType = new Class[]{Context.class};
                // getConstructor finds only a public constructor taking exactly one Context.
                Constructor con = engineClazz.getConstructor(argType);
                rtn = (VideoEngine) con.newInstance(context);
            }
        } catch (Exception e) {
            // Any exception from loading or construction is printed and the method returns null.
            e.printStackTrace();
        }
        return rtn;
    }

    private static Class loadEngineClass(String engineClassName) throws ClassNotFoundException {
        Class rtn = null;
        // A null or empty name yields a null class instead of an exception.
        if (engineClassName != null && !"".equals(engineClassName)) {
            rtn = Class.forName(engineClassName);
        }
        return rtn;
    }

    private static boolean isEngineAvailable(String engineClassName) {
        boolean isAvailable = true;
        try {
            Class.forName(engineClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            isAvailable = false;
        }
        return isAvailable;
    }

    private static boolean isEngineClass(Class targetClass) {
        return targetClass != null && VideoEngine.class.isAssignableFrom(targetClass);
    }

    public static EngineType getEngineType() {
        if (currentEngineType == null) {
            for (String engineClassName : ENGINE_CLASS_NAMES) {
                if (isEngineAvailable(engineClassName)) {
                    // Names are matched by substring, so both VLCEngine names map to VLC.
                    if (engineClassName.contains("VLCEngine")) {
                        currentEngineType = EngineType.VLC;
                    } else if (engineClassName.contains("MPEngine")) {
                        currentEngineType = EngineType.ORIGINAL;
                    } else {
                        currentEngineType = EngineType.UNKNOWN;
                    }

                }
            }
        }
        return currentEngineType;
    }

}
