/*
 * Holds IM feature switches, sort strings and target pages as static fields behind static setters
 * and getters, and checks through AppFactory whether optional components are present. Defaults
 * apply until a setter runs: contact, org search, search, collaboration and navigation are on, and
 * the other switches are off. The sort strings start empty, and the pages and bug-feedback values
 * start null. getLogoutPage is the only getter that substitutes a default for an unset value. All
 * of this is plain static state with no synchronization, shared by every caller in the process.
 */
package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * IM功能配置类
 *
 */
public final class ImFeatureConfig {

    /**
     * On by default, and changed only through setContactEnabled.
     */
    private static boolean contactEnabled = true; //通讯录开关
    private static boolean orgSearchAvailable = true; //组织架构搜索
    /**
     * Org visibility starts hidden, unlike the search and collaboration visibility flags, which
     * start visible.
     */
    private static boolean orgVisible = false; //组织架构可见性
    private static boolean searchVisible = true; //搜索可见性
    private static boolean collaborationVisible = true;//协同应用可见性
    private static PageUri logoutPage = null; //登出Component
    private static boolean meetingRemind = false;
    private static boolean joinMeetingRemind = false;
    /**
     * These sort strings start empty and are stored exactly as given, with no parsing or
     * validation here.
     */
    private static String normalNavSort = "";
    private static String rectTitleSort = "";//最近联系人标签排序
    private static String contactTitleSort = "";//通信录标签排序

    private static PageUri createMeetingPage = null; //创建会议住页面
    private static PageUri joinMeetingPage = null; //加入会议住页面
    private static boolean closeFriend = false; // 亲密联系人
    private static boolean navEnabled = true;

    private static boolean fileAideVisible = false; // 文件辅助
    private static boolean supportMsgBurn = false; // 信息销毁

    /**
     * Both stay null until their setters run.
     */
    private static String bugFeedbackName;
    private static String bugFeedbackUid;


    /**
     * 判断是否有虚拟组织名字
     *
     * @return
     */
    public static boolean hasVorgName() {
        // True only when VORGManager reports a non-empty virtual org name; null and empty both
        // count as absent.
        String vorgName = VORGManager.getInstance().getVORGName();
        if (!TextUtils.isEmpty(vorgName)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有指定的组件
     *
     * @param componentId
     * @return
     */
    public static boolean hasComponent(String componentId) {
        // A null or empty id returns false without querying AppFactory; otherwise the component is
        // present when AppFactory returns a non-null component for the id.
        if (TextUtils.isEmpty(componentId)) {
            return false;
        }
        return AppFactory.instance().getComponent(componentId) != null;
    }

    /**
     * 二维码组件
     *
     * @return
     */
    public static boolean hasQrCodeComponent() {
        // This helper and the ones below it, through hasActivityComponent, pass a fixed id to
        // hasComponent, so each result reflects what AppFactory has registered at call time.
        return hasComponent("com.nd.social.qr-code");
    }

    /**
     * 网盘组件
     *
     * @return
     */
    public static boolean hasNetdiskComponent() {
        return hasComponent("com.nd.social.netdisk");
    }

    /**
     * 论坛组件
     *
     * @return true if exists 论坛应用
     */
    public static boolean hasForumComponent() {
        return hasComponent("com.nd.social.forum");
    }

    /**
     * ERP组件
     *
     * @return
     */

    public static boolean hasErpComponent() {
        return hasComponent("com.nd.social.ERP");
    }

    /**
     * 集团收藏组件
     *
     * @return true if exists 集团收藏应用
     */
    public static boolean hasCollectionComponent() {
        return hasComponent("com.nd.social.collection");
    }

    /**
     * 集团活动组件
     *
     * @return true if exists 集团活动应用
     */
    public static boolean hasActivityComponent() {
        return hasComponent("com.nd.social.activity");
    }

    /**
     * A setter takes effect at once for every later reader, since the values are process-wide
     * statics; nothing here persists them.
     */
    public static void setContactEnabled(boolean enabled) {
        contactEnabled = enabled;
    }

    public static boolean getContactEnabled() {
        return contactEnabled;
    }

    /**
     * True by default; returns whatever setOrgSearchAvailable last stored.
     */
    public static boolean getOrgSearchAvailable() {
        return orgSearchAvailable;
    }

    public static void setOrgSearchAvailable(boolean available) {
        orgSearchAvailable = available;
    }

    /**
     * @return true if exists 表情商城应用
     */
    public static boolean hasEmotionMallComponent() {
        // Queries AppFactory directly instead of through hasComponent; with this fixed, non-empty
        // id the result is the same.
        return AppFactory.instance().getComponent("com.nd.social.emotionmall") != null;
    }

    public static void setBugFeedbackName(String bugFeedBackName) {
        bugFeedbackName = bugFeedBackName;
    }

    public static String getBugFeedbackName() {
        return bugFeedbackName;
    }

    public static void setBugFeedbackUid(String bugFeedBackUid) {
        bugFeedbackUid = bugFeedBackUid;
    }

    public static String getBugFeedbackUid() {
        return bugFeedbackUid;
    }

    public static void setOrgVisible(boolean visable) {
        orgVisible = visable;
    }

    public static boolean getOrgVisible() {
        return orgVisible;
    }

    public static void setSearchVisible(boolean visable) {
        searchVisible = visable;
    }

    public static boolean getSearchVisible() {
        return searchVisible;
    }

    /**
     * Accepts null; getLogoutPage then falls back to the default page.
     */
    public static void setLogoutPage(PageUri pageUri) {
        logoutPage = pageUri;
    }

    public static PageUri getLogoutPage() {
        // A null page, or one with an empty URL, is replaced by the default UC logout page and
        // stored, so later calls return that same instance. A page set with an empty URL is
        // therefore overwritten on the next read.
        if (logoutPage == null || TextUtils.isEmpty(logoutPage.getPageUrl())) {
            logoutPage = new PageUri("cmp://com.nd.sdp.uc_component/logout");
        }
        return logoutPage;
    }

    /**
     * 获取协同应用可见性
     *
     * @return
     */
    public static boolean getCollaborationVisible() {
        return collaborationVisible;
    }

    /**
     * 设置协同应用可见性
     *
     * @param visable 可见性，true or false
     */
    public static void setCollaborationVisible(boolean visable) {
        collaborationVisible = visable;
    }

    public static void setCreateMeetingPage(PageUri imCreateMettingPage) {
        createMeetingPage = imCreateMettingPage;
    }

    public static void setJoinMeetingPage(PageUri imJoinMettingPage) {
        joinMeetingPage = imJoinMettingPage;
    }

    public static void setMeetingRemind(boolean remind) {
        meetingRemind = remind;
    }

    public static void setJoinMeetingRemind(boolean joinRemind) {
        joinMeetingRemind = joinRemind;
    }

    public static boolean getMeetingRemind() {
        return meetingRemind;
    }

    public static boolean getJoinMeetingRemind() {
        return joinMeetingRemind;
    }

    public static String getNormalNavSort() {
        return normalNavSort;
    }

    public static void setNormalNavSort(String normalNavSort) {
        ImFeatureConfig.normalNavSort = normalNavSort;
    }

    /**
     * 获取亲密联系人是否存在
     *
     * @return bool
     */
    public static boolean getCloseFriend() {
        return closeFriend;
    }

    /**
     * 设置是否亲密联系人
     *
     * @param closeFriend bool
     */
    public static void setCloseFriend(boolean closeFriend) {
        ImFeatureConfig.closeFriend = closeFriend;
    }


    public static void setNavEnabled(boolean enabled) {
        navEnabled = enabled;
    }

    /**
     * Returns true until setNavEnabled(false) is called.
     */
    public static boolean getNavEnabled() {
        return navEnabled;
    }

    public static String getRectTitleSort() {
        return rectTitleSort;
    }

    public static void setRectTitleSort(String rectTitleSort) {
        ImFeatureConfig.rectTitleSort = rectTitleSort;
    }


    public static String getContactTitleSort() {
        return contactTitleSort;
    }

    public static void setContactTitleSort(String contactTitleSort) {
        ImFeatureConfig.contactTitleSort = contactTitleSort;
    }

    public static boolean getFileAideVisible() {
        return fileAideVisible;
    }

    public static void setFileAideVisible(boolean fileAideVisible) {
        ImFeatureConfig.fileAideVisible = fileAideVisible;
    }

    /**
     * 设置信息销毁是否可见
     *
     * @param supportMsgBurn bool
     */
    public static void setSupportMsgBurn(boolean supportMsgBurn) {
        ImFeatureConfig.supportMsgBurn = supportMsgBurn;
    }

    /**
     * 获取信息销毁是否可见
     *
     * @return bool
     */
    public static boolean getSupportMsgBurn() {
        // False by default, so message burn stays hidden until setSupportMsgBurn(true) is called.
        return supportMsgBurn;
    }
}
