/*
 * Static helpers for an Android app component, grouped here so callers need no instance. They
 * cover several jobs: checking the network before an update check, reading item arrays from
 * app-factory JSON config files or page config beans, keeping strings and a first-use time in
 * shared preferences, parsing hex colours, comparing the APK signing key with a configured
 * modulus, sending analytics events, and reading or clearing stored performance records. The only
 * shared state is the static start-time value, which is kept until a caller replaces it. The trial
 * check depends on call order: its first call records the first-use time and reports no expiry.
 */
package com.nd.component.slp.hd.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.component.slp.hd.ICertificate;
import com.nd.component.slp.hd.MainComManager;
import com.nd.component.slp.hd.R;
import com.nd.component.slp.hd.update.AppUpdate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一些通用的方法
 */
public final class MainComponentUtils {
    public static final String FINISH_ALL_ACTIVITY = "finish all activity";
    private static final String TAG = "MainComponentUtils";
    /**
     * 记录App程序开始运行的时间
     */
    private static long mAppStartTimeMills=0L;

    /**
     * Private so the class is used only through its static members.
     */
    private MainComponentUtils() {
    }

    /**
     * 检测版本请求
     * @param context
     * @param isShowMessage
     */
    public static void beginCheckVersion(Context context,boolean isShowMessage) {
        // Any exception from the network check or the update call is logged and swallowed, so
        // callers never see a failure.
        try {
            // With no usable network the update request is skipped. A toast is shown only when
            // isShowMessage is true, so silent background checks stay silent.
            if (!isNetworkConnected(context)) {
                if(isShowMessage){
                    showMessage(context, R.string.maincomponent_network_unavailable,
                            Toast.LENGTH_SHORT);
                }

                return;
            }
            // The update runs against this app's own package name, and the default listener gets
            // the same isShowMessage flag to decide on its own prompts.
            AppUpdate updata = AppUpdate.instance();
            updata.update(context, context.getPackageName(),
                    new AppUpdate.DefaultUpdateListener(context,
                            isShowMessage), true, true);
        } catch (Exception e) {
            LogHandler.e(TAG, "checkUpdate出现异常 " + e.getMessage());
        }
    }

    /**
     * 判断网络是否可用
     * @param
     * @return
     */
    private static boolean isNetworkConnected(Context context) {
        // Reports only on the active network; any other interfaces are ignored.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // A null active network, for example airplane mode, counts as not connected.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 获取一个配置文件JSON数组
     * @param filePath 配置文件的路径
     * @return
     */
    public static JSONArray getAllItemJsArr(Context context, String filePath,String arrayKey) {
        // A null context or a blank path or key returns null at once, without touching the file
        // system.
        if (context == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(arrayKey)) {
            return null;
        }
        String tempFilePath = filePath.trim();
        String tempArrayKey = arrayKey.trim();
        JSONArray itemJsonArr = null;
        try {
            // The full path is the environment-specific config prefix plus the trimmed filePath,
            // so the same relative path resolves to different files per environment.
            String env = ProtocolUtils.getLocalConfig();
            String prePath = ProtocolUtils.getConfigPrePath(context, env);
            String data = JsonFileUtils.getJosnFromFile(context, prePath + tempFilePath);
            // An empty or unread file leaves the result null. A missing key or malformed JSON is
            // caught below, logged, and also gives null.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jso = new JSONObject(data.trim());
                itemJsonArr = jso.getJSONArray(tempArrayKey);
            }
        } catch (Exception ex) {
            LogHandler.w(TAG, "解析问题出现错误,assets/app_factory/环境" + tempFilePath);
        }
        return itemJsonArr;
    }

    /**
     * 获取一个指定pageId Group的所有元素JSON数组，从pages.json文件中获取内容
     * @param configId
     * @param groupProName
     * @return
     */
    public static JSONArray getAllItemConfig(Context context,String configId,String groupProName) {
        // Each guard returns null rather than an empty array. Callers can tell "nothing to read"
        // (null) from "page with zero items" (empty array).
        if(context==null){
            return null;
        }

        if (configId == null
                || TextUtils.isEmpty(configId.trim())) {
            return null;
        }

        if (groupProName == null
                || TextUtils.isEmpty(groupProName.trim())) {
            return null;
        }
        LogHandler.w(TAG, "使用新的page方式生成Page pageId="+configId+" groupProName="+groupProName);
        // Items come from the page config bean for configId, not from a file read here; a missing
        // bean also gives null.
        IConfigBean pageBean= AppFactory.instance().getConfigManager().getPageConfigBean(configId);
        if(pageBean==null){
            return null;
        }
        JSONArray itemJsonArr = new JSONArray();
        // The count comes from the bean's group, so the loop reads exactly that many indexed
        // items.
        int length=pageBean.getGroupItemCount(groupProName);
        try {
            for (int i = 0; i < length; i++) {
                // The inner try keeps one bad item from aborting the rest: its error is logged and
                // the loop moves on to the next index.
                try {
                    JSONObject singleItemJson = new JSONObject();
                    // putOpt skips null values, so a property missing from an item simply leaves
                    // that key out of its JSON object.
                    singleItemJson.putOpt("text", pageBean.getProperty(groupProName, i, "text"));
                    singleItemJson.putOpt("image_selected",pageBean.getProperty(groupProName, i,"image_selected"));
                    singleItemJson.putOpt("image",pageBean.getProperty(groupProName, i, "image"));
                    singleItemJson.putOpt("page",pageBean.getProperty(groupProName, i, "page"));
                    singleItemJson.putOpt("_stick",pageBean.getProperty(groupProName, i, "_stick"));
                    //解析param字段
                    Map<String,Object> paramStr=pageBean.getPropertyMap(groupProName,i,"param");
                    // A param object is attached only when the map has entries, so an item without
                    // params has no "param" key at all.
                    if(paramStr!=null && paramStr.size()>0){
                        JSONObject singleItemParams = new JSONObject();

                        Set<String> keyParams=paramStr.keySet();
                        for(String key:keyParams){
                            Object  temp=paramStr.get(key);
                            // Null param values become empty strings and the rest are stored as
                            // their toString() text. For example {a=1, b=null} becomes
                            // {"a":"1","b":""}.
                            if(temp==null){
                                singleItemParams.putOpt(key, "");
                            } else {
                                singleItemParams.putOpt(key, temp.toString());
                            }
                        }

                        singleItemJson.putOpt("param",singleItemParams);
                    }
                    // Writing by index i keeps each item at its position in the group. If an
                    // earlier item failed, JSONArray.put(index, ...) pads the gap with
                    // JSONObject.NULL.
                    itemJsonArr.put(i, singleItemJson);
                } catch (Exception ex1) {
                    LogHandler.w(TAG, "解析问题出现错误,assets/app_factory/环境/pages/pages.json " + " configId "+configId+" groupProName="+groupProName+" 第 " + i + "个属性");
                }
            }
        } catch (Exception ex) {
            LogHandler.w(TAG, "解析问题出现错误,assets/app_factory/环境/pages/pages.json " + " configId "+configId+" groupProName="+groupProName);
        }
        return itemJsonArr;

    }


    /**
     *把字符串写到存储空间
     * @param key 写入的键
     * @param value 写入的值
     * @return
     */
    public static boolean wirteStringToStorage(Context context,String value,String key) {
        // Returns false for a null context or an empty key, so false means either bad input or a
        // failed write.
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Whitespace around the key is dropped, so " k " and "k" address the same entry; a key
        // made only of spaces ends up empty and returns false.
        String tempKey=key.trim();

        boolean result = false;
        if (!TextUtils.isEmpty(tempKey)) {
            // The application context is used so the preferences helper does not hold on to the
            // caller's context.
            SharedPreferencesUtil util = new SharedPreferencesUtil(context.getApplicationContext());
            result = util.putString(tempKey, value);
        }
        return result;
    }

    /**
     * 从存储空间获取字符串
     * @param key 写入的键
     * @return
     */
    public static String getStringFromStorage(Context context, String key) {
        // Mirrors the writer: keys are trimmed the same way, and null is returned for bad input or
        // when no value is stored.
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String tempKey=key.trim();
        String value = null;
        if (!TextUtils.isEmpty(tempKey)) {
            SharedPreferencesUtil util = new SharedPreferencesUtil(context.getApplicationContext());
            value = util.getString(tempKey, null);
        }

        return value;
    }

    /**
     * 解析param字段
     * @param jsonObject  要解析的对象
     * @param paramKey param字段的名字，我们目前约定的是param
     * @return
     */
    public static Map<String,String> parseParam(final JSONObject jsonObject,final String paramKey) {
        // Null input or an empty key gives null. A missing or non-object entry under paramKey
        // gives an empty map instead.
        if(jsonObject==null || TextUtils.isEmpty(paramKey)){
            return null;
        }
        Map<String,String> params=new HashMap<String, String>();
        try {
            JSONObject jsonObjectParam = jsonObject.optJSONObject(paramKey);

            if (jsonObjectParam != null) {
                 Iterator<String> iter = jsonObjectParam.keys();
                  while (iter.hasNext()) {
                      String keyIter = iter.next();
                      // optString turns every value into text, so numbers and booleans come back
                      // as strings. For example {"n":3} gives n -> "3".
                      params.put(keyIter, jsonObjectParam.optString(keyIter));
                  }
            }

        } catch (Exception ex) {
            Logger.w(TAG, "解析tab.json中的参数错误" + ex.getMessage());
        }

        return params;

    }

    /**
     * 把字符串形式的色值转换为int型Color
     * @param colorHex 字段串格式为RRGGBB或RRGGBBAA
     * @return int
     * @throws Exception
     */
    public static int getColorFromHex(String colorHex) throws Exception {
        int red;
        int green;
        int blue;
        int colorValue;
        LogHandler.i(TAG, "读取RGBA颜色值 " + colorHex);
        // Each channel is two hex digits parsed in base 16. For "FF8000" that gives red 255, green
        // 128 and blue 0.
        red = Integer.valueOf(colorHex.substring(0, 2), 16);
        green = Integer.valueOf(colorHex.substring(2, 4), 16);
        blue = Integer.valueOf(colorHex.substring(4, 6), 16);
        // Six characters give an opaque colour. With eight, the last pair is alpha, so "FF800080"
        // gives alpha 128 with the same RGB values. Any other length throws.
        if (colorHex.length() == 6) {
            colorValue = Color.rgb(red, green, blue);
        } else if (colorHex.length() == 8) {
            int alpha = Integer.valueOf(colorHex.substring(6, 8), 16);
            colorValue = Color.argb(alpha, red, green, blue);
        } else {
            LogHandler.e(TAG, "颜色值 " + colorHex + " 输入格式有误");
            throw new Exception("颜色值 " + colorHex + " 输入格式有误");
        }
        return colorValue;
    }

    /** 判断当前APK与用户所签的证书文件是否匹配
     *  @return 返回值为TURE是，代表APK与定制证书文件匹配
     */
    public static boolean isAPKNotBeChange(Context context) {
        boolean result = false;
        // The APK's signing certificate is read first and the configured certificate second.
        // Either being absent, or a non-RSA key, makes the method return false.
        X509Certificate mX509Certificate = getSingInfo(context);
        ICertificate configCertificate = MainComManager.instance()
                .getICertificate();

        Log.d(TAG, "config publicKey Modulus:"
                + (configCertificate != null ? configCertificate.getPublicKey() : null));

        if (mX509Certificate == null || configCertificate == null
                || mX509Certificate.getPublicKey() == null
                || !(mX509Certificate.getPublicKey() instanceof RSAPublicKey)) {
            return result;
        }

        // 获取当前apk的publicKey 通过开发者证书生成
        RSAPublicKey publicKey = (RSAPublicKey) mX509Certificate.getPublicKey();
        try {
            // 客户定制的publicKey Modulus，十六进制
            BigInteger mBigInteger = new BigInteger(
                    configCertificate.getPublicKey(), 16);
            Log.d(TAG, "apk publicKey:" + publicKey.toString());
            Log.d(TAG, "apk publicKey Modulus 16:"
                    + publicKey.getModulus().toString(16));
            // Only the modulus is compared, not the exponent. A non-hex configured string throws,
            // is caught below, and leaves the result false.
            result = mBigInteger.compareTo(publicKey.getModulus()) == 0;
        } catch (Exception ex) {
            Logger.e(TAG, "key格式不正确：" + configCertificate.getPublicKey());
        }

        return result;
    }

    /**
     * 从已安装程序的包信息中获取开发者签名证书对象。不用验证签名文件有效性.
     * @param context
     * @return
     */
    public static X509Certificate getSingInfo(Context context) {
        X509Certificate certificate = null;
        try {
            // A null context returns null without asking the package manager.
            if (context == null) {
                return certificate;
            }
            // 获取指定包名的程序的签名信息
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            // Only the first signature is parsed; any further signatures on the package are
            // ignored.
            Signature[] signs = packageInfo.signatures;
            if(signs.length>=1){
                certificate = parseSignature(signs[0].toByteArray());
            }
          } catch (Exception e) {
            // A lookup failure (package not found, parse error) is logged, and null is returned.
            LogHandler.e("", "获取失败" + e.getMessage());
          }
        return certificate;
    }

    /**
     * 将签名字节数组转换成证书
     *
     * @param signature 签名
     * @return
     */
    public static X509Certificate parseSignature(byte[] signature) {
        X509Certificate cert = null;
        try {
            // The raw signature bytes are parsed as an X.509 certificate. A CertificateException
            // is logged and null is returned.
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            InputStream input = new ByteArrayInputStream(signature);
            cert = (X509Certificate) certFactory.generateCertificate(input);

        } catch (CertificateException e) {
            LogHandler.e("", "获取失败ct" + e.getMessage());
        }
        return cert;
    }

    /**
     *
     * @param ctx
     * @param operateName 埋点操作的名字
     * @param operateParam
     *  埋点信息参数
     */
    public static void sentDataAnalyticsEvent(Context ctx,String operateName,Object operateParam){
        try {
            // The event payload carries the operation name and parameter under fixed keys and is
            // raised as the app-factory analytics event; any failure is only logged.
            MapScriptable table=new MapScriptable();
            table.put("operate_name",operateName);
            table.put("operate_param",operateParam);
            AppFactory.instance().triggerEvent(ctx,"appfactory_data_analytics_event",table);
        } catch (Exception ex) {
            Logger.w(TAG, ex.getMessage());
        }
    }

    /**
     * 保存当前App启动的用时
     * @param appStartTimeMills 用时毫秒数
     */
    public static void setBeginTimeMills(long appStartTimeMills) {
        // Stores whatever value the caller passes in the static field; nothing here checks or
        // computes it.
        mAppStartTimeMills = appStartTimeMills;
    }

    /**
     * 获取当前App启动的用时
     * @return 用时毫秒数
     */
    public static long getBeginTimeMills() {
        return mAppStartTimeMills;
    }

    /**
     * 根据条件查数据
     * @param trace
     * @return
     */
    public static List<EventBean> getPerData(String trace){
        // Queries stored event records whose traceName column equals trace.
        EventBeanOrmDao dao=new EventBeanOrmDao();
        List<EventBean> data= dao.query("traceName",trace);
        return data;
    }

    /**
     * Formats every "appFactoryPerformance" record as its type, a space, then the event name and
     * extend info with no separator between them, one record per line.
     */
    public static String getPerData(){
        List<EventBean> data=getPerData("appFactoryPerformance");

        StringBuilder str=new StringBuilder();
        for(EventBean bean:data){
            str.append(bean.getType()+" ");
            str.append(bean.getEventName());
            str.append(bean.getExtendInfo()+"\n");
        }
        return str.toString();

    }
    /**
     * Deletes the performance records one by one by save id. An exception stops the loop and
     * returns false, and any records already deleted stay deleted.
     */
    public static boolean cleanPreData(){
        try {
            List<EventBean> data = getPerData("appFactoryPerformance");
            EventBeanOrmDao dao = new EventBeanOrmDao();
            for(EventBean bean:data){
                dao.delete(bean.getSaveId());
            }
        } catch (Exception ex) {
            Logger.w(TAG, "删除监控数据异常，不用理会------------" + ex.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 判断是否超过使用日期，日期定义在AppFactory的config.json中
     * @param context 上下文
     * @param trialPreKey 试用期天数在环境配置中的key
     * @param firstTimeKey App第一次使用的记录时间的key
     * @return
     */
    public static boolean isBeyondTrialPeriod(Context context,String trialPreKey,String firstTimeKey){
        //获取日期
        String trialStr= AppFactory.instance().getEnvironment(trialPreKey);
        //没有内测日期不限期
        if(TextUtils.isEmpty(trialStr)){
            // An empty or missing trial setting means no time limit, so the first-use time is not
            // recorded either.
            return false;
        }

        //保存第一次使用时的毫秒数
        SharedPreferencesUtil util=new SharedPreferencesUtil(context.getApplicationContext());
        //没有记录.第一次使用
        if(!util.contains(firstTimeKey)){
            // On the first call the current time is saved as the first-use time, and this call is
            // never treated as expired.
            util.putLong(firstTimeKey,System.currentTimeMillis());
            //不限期
            return false;
        }
        // A stored value of zero or less is treated as invalid; it is replaced with now and the
        // trial restarts.
        long firstMilTime=util.getLong(firstTimeKey,0);
        //例外
        if(firstMilTime<=0){
            util.putLong(firstTimeKey,System.currentTimeMillis());
            //不限期
            return false;
        }

        // A non-numeric trial setting is logged and leaves trialInt at 0, which counts as no limit
        // below.
        int trialInt=0;
        try{
            trialInt=Integer.valueOf(trialStr);
         } catch(NumberFormatException ex){
             Logger.w(TAG, "读取并转化config.json中trial_period字段错误，它不是个int类型，正确格式是int" + ex.getMessage());
        }

        //例外情况,也不限期
        if(trialInt<=0){
            return false;
        }
        //当前时间的毫秒数
        long currentMilTime=System.currentTimeMillis();
        // The trial length is days converted to milliseconds. For 7 days that is 7*24*60*60*1000 =
        // 604,800,000 ms, and expiry is reported only once more than that has passed since first
        // use.
        if(currentMilTime-firstMilTime<=
                trialInt*24*60*60*1000L){
            //没有过期
            return false;
        }
        //过期
        return true;
    }

    /**
     * 根据资源的字符串ID，弹一个提示框
     * @param context
     * @param resInt
     * @param showTime 显示的时长
     */
    public static void  showMessage(final Context context,final int resInt,final int showTime){
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The toast is then posted to that thread instead of being shown inline.
        Handler handlerClose = new Handler();
        handlerClose.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getString(resInt), showTime).show();

            }
        });
    }
}
