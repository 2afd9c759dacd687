/*
 * Provides static helpers for a component: gating and sending analytics events through AppFactory,
 * naming and reading image files, and converting between pixels and other Android size units. The
 * one piece of shared state is the analytics flag. It starts true, initDataAnalytics may overwrite
 * it from the component's configuration, and every trackEvent call checks it. The file and unit
 * helpers are independent of that flag and of each other, except that dimenToSp delegates to
 * pxToUnit.
 */
package com.nd.sdp.commonfeatures.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class UcComponentUtils2 {
    /**
     * Starts true, so trackEvent sends events even if initDataAnalytics has never run; only
     * initDataAnalytics can change it.
     */
    private static boolean dataAnalyticsEnabled = true;

    /**
     * 配置是否启用数据探针
     */
    public static void initDataAnalytics(Context ctx){
        // A null ctx is only logged; the method still goes on and passes it to trackEvent.
        if (ctx == null){
            Logger.w("UcComponentUtils", "参数为空");
        }
        try {
            //启用数据探针
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
            if (componentBase != null){
                // The property defaults to true, so a missing setting keeps analytics on; when the
                // component is absent the flag keeps its previous value.
                dataAnalyticsEnabled = componentBase.getPropertyBool("is_use_data_analytics", true);
            }
            if (dataAnalyticsEnabled) {
                // Runs only when the flag is still true after reading the configuration, and sends
                // the event name with the parameter false.
                trackEvent(ctx, "openActivityDurationTrack", false);
            }
        } catch (Exception e){
            Logger.w("UcComponentUtils", e.getMessage());
        }
    }

    /**
     * 触发数据分析事件
     */
    public static void trackEvent(Context ctx, String operateName, Object operateParam){
        // When the flag is false this is a no-op, and any exception thrown while building or
        // triggering the event is logged rather than rethrown.
        if (dataAnalyticsEnabled) {
            try {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("operate_name", operateName);
                mapScriptable.put("operate_param", operateParam);
                AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", mapScriptable);
            } catch (Exception e){
                Logger.w("UcComponentUtils", e.getMessage());
            }
        }
    }

    /**
     * 根据当前时间产生图片文件名
     */
    public static String generateImageFileName() {

        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, so the name is IMG, an underscore, an eight-digit date, an
        // underscore and a six-digit 24-hour time in the device's default zone, followed by .jpg;
        // two calls within the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 读取文件获取字节数组
     */
    public static byte[] readFileBytes(File file) {
        // Stays null when the file cannot be opened or read, so callers must handle a null result
        // instead of an empty array.
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
                byte[] b = new byte[1000];
                int n;
                // Copies the stream in chunks of up to 1000 bytes; read returns -1 only at end of
                // file, and n may be shorter than the buffer on the last pass.
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                bos.close();
                buffer = bos.toByteArray();
            } finally {
                // The stream is closed in finally, so it is released even when a read throws; that
                // exception is then handled by the IOException branch below.
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 从Resource中得到的dimes与当前屏幕密度相适配的sp值
     *
     * @param diminesId dimes 文件的id
     * @return 转换后的sp值
     */
    public static float dimenToSp(Context context, int diminesId){
        // getDimension already returns pixels for the current screen, so the value is converted
        // back out of pixels to get sp.
        float value = context.getResources().getDimension(diminesId);
        return pxToUnit(context, TypedValue.COMPLEX_UNIT_SP, value);
    }

    /**
     * 将px值转换为sp或dp值，保证尺寸大小不变
     *
     * @param unit 尺寸单位, 这里是指pxToSP, pxToDP, 可以是{@link TypedValue#COMPLEX_UNIT_SP}或 {@link TypedValue#COMPLEX_UNIT_DIP}, 也可以是其他尺寸
     * @param value 需要转换的值
     * @return 转换后的sp或dp值
     */
    public static float pxToUnit(Context context, int unit, float value) {
        DisplayMetrics metrics= new DisplayMetrics();
        metrics = context.getResources().getDisplayMetrics();
        // Divides pixels by pixels-per-unit. For example, 48px at density 2.0 gives 24dp. For
        // points, xdpi/72 pixels make one point, so 72px at xdpi 144 gives 36pt.
        switch(unit)
        {
            case TypedValue.COMPLEX_UNIT_DIP :
                return value/metrics.density;
            case TypedValue.COMPLEX_UNIT_SP :
                return value/metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT :
                return value/(metrics.xdpi*(1.0f/72));
            case TypedValue.COMPLEX_UNIT_IN :
                return value/metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM :
                return value/(metrics.xdpi*(1.0f/25.4f));
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
        }
        // Any unit not listed above yields 0 rather than an error.
        return 0;
    }
    

    /**
     * 转换 dp 到 px.
     *
     * @param dipValue dp 所在的值
     * @return px
     */
    public static int dipToPx(Context context, int dipValue) {
        // The cast truncates: 3dp at density 1.5 is 4.5px and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }
}
