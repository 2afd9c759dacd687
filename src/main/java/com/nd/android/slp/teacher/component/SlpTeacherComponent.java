/*
 * Connects the teacher module to the app-factory component framework. onInit reads configuration
 * into EnvConfig and the URL settings, then sets up picture options and the media manager.
 * afterInit releases the media manager and onDestroy stops it, while login and logout set up and
 * clear DisplayHelper. goPage resolves "cmp" page URIs to activity classes through getPage and
 * starts the chosen activity, passing the URI parameters as string extras.
 */
package com.nd.android.slp.teacher.component;

import android.content.Context;
import android.content.Intent;

import com.nd.android.slp.teacher.activity.AllTestActivity;
import com.nd.android.slp.teacher.activity.CommonBlankActivity;
import com.nd.android.slp.teacher.activity.DiagnosisToolActivity;
import com.nd.android.slp.teacher.activity.DoubleTeacherActivity;
import com.nd.android.slp.teacher.activity.ExamCenterActivity;
import com.nd.android.slp.teacher.activity.LearningAnalyseActivity;
import com.nd.android.slp.teacher.activity.UrgeCheckActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.EnvConfig;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.util.PictureDisplayOptions;
import com.nd.android.slp.teacher.util.UrlUtils;
import com.nd.hy.android.ele.exam.media.platform.MediaManager;
import com.nd.hy.android.ele.exam.media.platform.MediaPlatform;
import com.nd.hy.android.ele.platform.data.config.PlatformConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;

public class SlpTeacherComponent extends ComponentBase {

    private static final String TAG = "SlpTeacherComponent";
    /**
     * This is the component identifier, and the PAGE_ constants are the page names that getPage
     * recognises.
     */
    public static final String ID_SLP_TEACHER_COMPONENT = "com.nd.slp.hd.teacher";
    public static final String PAGE_DEBUG = "debug";
    public static final String PAGE_PRECISION_TEACHING = "precision.teaching";
    public static final String PAGE_DIAGNOSIS_TOOL = "diagnosis.tool";
    public static final String PAGE_DOUBLE_TEACHER_SERVICE = "double.teacher.service";
    public static final String PAGE_LEARNING_ANALYSIS = "learning.analysis";
    public static final String PAGE_MARK_ONLINE = "mark.online";


    @Override
    public void onInit() {
        LogUtils.debug(TAG, "onInit");
        // Environment settings go into EnvConfig first; the media platform below is built from its
        // env key, unless the setting media_base_url names the platform.
        initProperties();
        PictureDisplayOptions.init(getContext());
        // initProperties must run first, because the environment type is read from the env key it
        // stored in EnvConfig.
        MediaPlatform.Builder build = new MediaPlatform.Builder().setEnvType(getEnvType());
        final String mediaBaseUrl = getProperty("media_base_url");
        // Without media_base_url, the platform comes from the environment type alone. With it, a
        // non-mock base platform that uses that address is added.
        if (mediaBaseUrl != null) {
            build.setBasePlatform(new PlatformConfig() {
                @Override
                public String getBaseUrl() {
                    return mediaBaseUrl;
                }

                @Override
                public boolean isMock() {
                    return false;
                }
            });
        }
        MediaManager.getInstance().init(getContext(), build.build());
    }

    private ProtocolConstant.ENV_TYPE getEnvType() {
        return ProtocolUtils.getEnvByKey(EnvConfig.getInstance().getEnvKey());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The media manager is released as soon as initialisation finishes.
        MediaManager.getInstance().release();
    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        LogUtils.debug(TAG, "loginInEvent");
        super.loginInEvent(mapScriptable);
        DisplayHelper.init();
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        LogUtils.debug(TAG, "logOutEvent");
        super.logOutEvent(mapScriptable);
        DisplayHelper.clearCaches();
    }

    /**
     * 销毁时调用
     */
    @Override
    public void onDestroy() {
        MediaManager.getInstance().stop();
    }

    /**
     * 进入某一个页面的方法
     *
     * @param context 业务方提供的context
     * @param uri     PageUri对象，通过它可获取到所有的业务参数，例如：利用getPageName可间接获取到Activity的Action信息
     */
    @Override
    public void goPage(Context context, PageUri uri) {

        // A null context or a null uri makes this a no-op.
        if (context == null) {
            return;
        }
        if (uri == null) {
            return;
        }
        Logger.d("SlpTeacherComponent", "goPage, pageUri=" + uri.getPageUrl());
        // getPage returns null for any protocol other than "cmp", and in that case nothing is
        // started.
        PageWrapper page = getPage(context, uri);
        if (page == null) {
            return;
        }
        startActivity(context, uri, page);
    }

    private void startActivity(Context context, PageUri uri, PageWrapper page) {
        Intent it = new Intent();
        it.setClassName(context, page.getClassName());
        // Each parameter is copied into the intent as an extra under its own key.
        if (uri.getParam() != null && uri.getParam().keySet().size() > 0) {
            StringBuilder sParam = new StringBuilder();
            sParam.append("?");
            Iterator<String> keys = uri.getParam().keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is cast to String, so a parameter of any other type throws
                // ClassCastException.
                String value = (String) uri.getParam().get(key);
                sParam.append(key).append("=").append(value).append("&");
                it.putExtra(key, value);
            }
        }
        context.startActivity(it);
    }

    /**
     * This is empty, so the callback is never invoked.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /**
     * 返回某一个页面的视图对象的包装对象
     *
     * @param context 业务方提供的context
     * @param uri     PageUri对象，通过它可获取到所有的业务参数，例如：利用getPageName可间接获取到Activity的Action信息
     * @return 视图对象的包装对象
     */
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // For example, "cmp" with page "diagnosis.tool" gives DiagnosisToolActivity, and "cmp"
        // with the unknown page "foo" gives CommonBlankActivity. Any other protocol gives null.
        if (uri != null
                && "cmp".equals(uri.getProtocol())) {
            if (PAGE_MARK_ONLINE.equals(uri.getPageName())) {
                return new PageWrapper(ExamCenterActivity.class.getName());
            } else if (PAGE_DIAGNOSIS_TOOL.equals(uri.getPageName())) {
                return new PageWrapper(DiagnosisToolActivity.class.getName());
            } else if (PAGE_LEARNING_ANALYSIS.equals(uri.getPageName())) {
                return new PageWrapper(LearningAnalyseActivity.class.getName());
            } else if (PAGE_PRECISION_TEACHING.equals(uri.getPageName())) {
                return new PageWrapper(UrgeCheckActivity.class.getName());
            } else if (PAGE_DOUBLE_TEACHER_SERVICE.equals(uri.getPageName())) {
                return new PageWrapper(DoubleTeacherActivity.class.getName());
            } else if (PAGE_DEBUG.equals(uri.getPageName())) {
                return new PageWrapper(AllTestActivity.class.getName());
            } else {
                return new PageWrapper(CommonBlankActivity.class.getName());
            }
        }
        return null;
    }

    /**
     * 配置环境,获取配置属性
     */
    private void initProperties() {

        // 1.是否演示模式
        boolean demoEnv = getPropertyBool("service_env_demo", false);
        // Demo mode defaults to false when service_env_demo is not set.
        EnvConfig.getInstance().setDemoMode(demoEnv);

        // 2.数字环境
        String sEnv = AppFactory.instance().getEnvironment("env");
        // A missing or non-numeric "env" value throws NumberFormatException here, and nothing
        // catches it.
        int env = Integer.parseInt(sEnv);
        // 3.是否开启自定义环境功能,即：是否用户自定义环境地址
        boolean devEnabled = getPropertyBool("service_env_enabled", false);
        // For example, when service_env_enabled is false the env value is used. When it is true,
        // service_env "3" gives 3, while "abc" or a missing value falls back to env, since
        // Integer.parseInt(null) also throws NumberFormatException.
        if (!devEnabled) {
            // 配置环境信息
            EnvConfig.getInstance().setEnvType(env);
        } else {
            // 4.字符串配置
            String sServiceEnv = getProperty("service_env");
            try {
                int nServiceEnv = Integer.parseInt(sServiceEnv);
                EnvConfig.getInstance().setEnvType(nServiceEnv);
            } catch (NumberFormatException e) {
                EnvConfig.getInstance().setEnvType(env);
            }
        }
        // 5. The teacher API and web page addresses, when set (else the environment's hosts)
        UrlUtils.setBaseUrls(getProperty("api_base_url"), getProperty("web_base_url"));
    }

}
