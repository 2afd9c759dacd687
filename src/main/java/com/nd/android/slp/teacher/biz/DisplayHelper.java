/*
 * Static helpers that turn raw model values into display text, icons and enum constants, and fill
 * TextViews asynchronously from the class, tag, user-name and dictionary caches. Each asynchronous
 * show method tags the TextView with the key it requests and keeps only a weak reference to it.
 * When the reply arrives, it writes text only if the view still exists and still carries that key.
 * This way a view reused for another item is not overwritten by a stale reply. clearCaches resets
 * the caches these lookups share.
 */
package com.nd.android.slp.teacher.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.constant.EDocumentFileType;
import com.nd.android.slp.teacher.constant.EKnowledgeUtsStatus;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.constant.EResCatalogType;
import com.nd.android.slp.teacher.constant.EVideoFileType;
import com.nd.android.slp.teacher.constant.PaperMarkType;
import com.nd.android.slp.teacher.constant.StuMarkStatus;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.resource.DocumentFileInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceCatalogInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.util.NumberFormatUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示的帮助类
 *
 */
public class DisplayHelper {

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void init() {
    }

    public static void clearCaches() {
	    // Resets the class, tag, mark and dictionary caches together; the user-name cache is not
	    // touched here.
	    ClassInfoCacheBiz.getInstance().clear();
        TagCache.getInstance().clearCache();
	    MarkManager.getInstance().reset();
        DictCache.getInstance().reset();
    }


    /**
     * 获取试卷的批改状态
     */
    public static PaperMarkType getPaperMarkType(PaperInfo paperInfo) {
        if (paperInfo == null)
            return null;
        // No marks means unmarked. A mark count equal to the submit count means fully marked.
        // Anything else, such as 3 marked of 10 submitted, is still being marked. With 0 submitted
        // and 0 marked the first check wins, giving UNMARK.
        if (paperInfo.getMark_count() == 0) {
            return PaperMarkType.UNMARK;
        } else if (paperInfo.getMark_count() == paperInfo.getSubmit_count()) {
            return PaperMarkType.MARKED;
        } else {
            return PaperMarkType.MARKING;
        }
    }

    /**
     * 获取学生的批改状态
     */
    public static StuMarkStatus getStuMarkStatus(StuMarkInfo markInfo) {
        StuMarkStatus result = null;

        if (markInfo != null) {
            // Only the exact lower-case strings "marked" and "unmark" map to a status; any other
            // value leaves the result null. A null status throws, since a string switch cannot
            // take null.
            switch (markInfo.getStatus()) {
                case "marked":
                    result = StuMarkStatus.MARKED;
                    break;
                case "unmark":
                    result = StuMarkStatus.UNMARK;
                    break;
                default:
                    break;
            }

        }

        return result;
    }

    /**
     * 去除小数点后面的0
     * @param score 分数
     */
    public static String formatScore(float score) {
        // Formats to one decimal place. When that digit is 0, it drops the last two characters,
        // removing the zero and the separator: 85.0 becomes "85", while 85.5 stays "85.5".
        String result = NumberFormatUtils.formatNumber(score, "##0.0");

        if (result.endsWith("0")) {
            result = result.substring(0, result.length() - 2);
        }

        return result;
    }

    public static int getCourseIconRes(String course) {
        // Returns 0 for a subject code that matches none of those listed; a null course throws
        // because equals is called on it.
        int resId = 0;
        if (course.equals("CH")) {
            // 化学
            resId = AppResources.drawable.ic_course_chemistry;
        } else if (course.equals("CN")) {
            // 语文
            resId = AppResources.drawable.ic_course_chinese;
        } else if (course.equals("EN")) {
            // 英语
            resId = AppResources.drawable.ic_course_english;
        } else if (course.equals("MA")) {
            // 数学
            resId = AppResources.drawable.ic_course_math;
        } else if (course.equals("PH")) {
            // 物理
            resId = AppResources.drawable.ic_course_physics;
        } else if (course.equals("BI")) {
            // 生物
            resId = AppResources.drawable.ic_course_biology;
        } else if (course.equals("HI")) {
            // 历史
            resId = AppResources.drawable.ic_course_history;
        } else if (course.equals("PO")) {
            // 政治
            resId = AppResources.drawable.ic_course_politics;
        } else if (course.equals("GE")) {
            // 地理
            resId = AppResources.drawable.ic_course_geography;
        }

        return resId;
    }

    /**
     * 进行显示时，获取用户名的真实名称
     */
    public static String getRealName(String uid) {
        // Falls back to the uid itself when the name cache has no entry; a null or empty uid gives
        // null.
        String realName = null;

        if(!TextUtils.isEmpty(uid)) {
            if (UserNameCache.getInstance().containsUid(uid)) {
                realName = UserNameCache.getInstance().getRealName(uid);
            } else {
                realName = uid;
            }
        }

        return realName;
    }

    /**
     * 展示用户真实姓名
     */
    public static void showRealName(Context context, String uid, TextView textView) {

        if (textView == null) {
            return;
        }

        // A result equal to the uid means no cached name. The uid is then shown at once and the
        // real name is fetched in the background; otherwise the cached name is shown directly.
        final String realname = DisplayHelper.getRealName(uid);
        if (realname != null) {
            if (uid.equals(realname)) {
                final List<String> uids = new ArrayList<>();
                uids.add(uid);
                // The tag records which uid this view is waiting for; setRealName compares against
                // it before writing.
                textView.setTag(uid);
                textView.setText(realname);
                final WeakReference<TextView> tvReference = new WeakReference<TextView>(textView);

                TeacherApi.getUserNames(uids, new ResponseCallback<List<UserInfo>>() {
                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        if (! CollectionUtils.isEmpty(userInfos)) {
                            UserNameCache.getInstance().cacheUserInfos(userInfos);
                            // Caches the reply so later calls resolve without a request, then
                            // shows the first returned user's name.
                            setRealName(userInfos.get(0).getReal_name());
                        } else {
                            setRealName((String)null);
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        // On error the view keeps the uid text it was already showing.
                        setRealName(realname);
                    }

                    private void setRealName(String name) {
                        TextView tv = tvReference.get();
                        // Skips the write if the view has been collected or has since been tagged
                        // for another uid.
                        if (tv != null && tv.getTag().toString().equals(uid)) {
                            tv.setText(name);
                        }
                    }
                });

            } else {
                textView.setText(realname);
            }
        }

    }

    public static EResCatalogType getCatalogType(ResourceCatalogInfo resourceCatalogInfo) {
        EResCatalogType result = null;

        if (resourceCatalogInfo != null && !TextUtils.isEmpty(resourceCatalogInfo.getType())) {
            // Lower-cases the type before matching, so only lower-case constant names can match. A
            // type with no matching constant throws IllegalArgumentException from parseEnum.
            result = DisplayHelper.parseEnum(EResCatalogType.class, resourceCatalogInfo.getType().toLowerCase());
        }

        return result;
    }

    public static EDocumentFileType getDocumentFileType(DocumentFileInfo documentFileInfo) {
        EDocumentFileType result = null;

        if (documentFileInfo != null && !TextUtils.isEmpty(documentFileInfo.getType())) {
            // Unlike getCatalogType, the type string is matched exactly as given, with no case
            // folding.
            result = DisplayHelper.parseEnum(EDocumentFileType.class, documentFileInfo.getType());
        }

        return result;
    }

    public static EVideoFileType getVideoFileType(int videoFileType) {
        EVideoFileType result = null;

        // Uses the int overload of valueOf declared on EVideoFileType, not the built-in name
        // lookup.
        result = EVideoFileType.valueOf(videoFileType);

        return result;
    }

    /**
     * 比 Enum.valueOf 多了非空判断
     */
    public static <T extends Enum<T>> T parseEnum(Class<T> enumClass, String name) {
        T result = null;

        if (!TextUtils.isEmpty(name)) {
            // Only null or empty names are guarded; a name that matches no constant still throws
            // IllegalArgumentException.
            result = Enum.valueOf(enumClass, name);
        }

        return result;
    }

    public static List<String> buildFilePaths(String serverUrl, DocumentFileInfo documentFileInfo) {
        List<String> result = new ArrayList<>();
        for (String fileName: documentFileInfo.getFile_names()) {
            // Plain concatenation with no separator between serverUrl and path, and File.separator
            // before each name: base "S", path "p" and file "a" give "Sp/a". An empty file list
            // gives an empty result.
            result.add(serverUrl + documentFileInfo.getPath() + File.separator + fileName);
        }

        return result;
    }


    public static void showClassName(String classId, TextView textView) {
        if (textView == null) {
            return;
        }
        // Cleared first so the view shows nothing, rather than the previous class name, while the
        // load is pending.
        textView.setTag(classId);
        textView.setText("");

        final WeakReference<TextView> tvReference = new WeakReference<TextView>(textView);
        // The cache answers at once if the class list is loaded; otherwise it queues this callback
        // until the list arrives.
        ClassInfoCacheBiz.getInstance().loadClassInfo(new ClassInfoCacheBiz.ClassInfoCallback(classId){

	        @Override
	        public void onSuccess(ClassInfo aClassInfo) {
		        TextView tv = tvReference.get();
		        if (tv != null && tv.getTag().toString().equals(classId)) {
			        // An id missing from the loaded list leaves the text empty.
			        if (aClassInfo != null){
				        tv.setText(aClassInfo.getName());
			        }
		        }
	        }

	        @Override
	        public void onFail() {
		        // Failure only logs; the view stays blank.
		        LogUtils.error("displayClassName","onFail");
	        }
        });
    }

    public static String getClassName(String classId) {
        ClassInfo classInfo = ClassInfoCacheBiz.getInstance().getClassInfo(classId);
        // Reads only what is already cached, so it returns null before the class list has loaded
        // or for an unknown id.
        return classInfo != null ? classInfo.getName() : null;
    }

    public static long getCurrentUid() {
        // Returns -1 when there is no current user, which shows up as a NullPointerException
        // anywhere in the getter chain.
        long uid = -1;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
        return uid;
    }

    /**
     * 显示标签名称（专用于界面显示）
     *
     * @param course  学科代码
     * @param tagType 标签类型
     * @param tagCode 标签代码
     * @param appendMsg 附加文字
     * @param textView 用于显示标签名称的文本框
     */
    public static void showTagName(String course, String tagType, String tagCode, final String appendMsg, TextView textView) {
        if (textView == null) {
            return;
        }
        // Unlike showClassName, the view keeps its current text until the name arrives.
        textView.setTag(tagCode);
        final WeakReference<TextView> tvReference = new WeakReference<TextView>(textView);

        TagCache.getInstance().loadName(new TagCache.PendingTagCallback(course, tagType, tagCode) {
            @Override
            void onLoaded(String tagType, String tagCode, String tagName) {
                TextView tv = tvReference.get();
                // The callback's tagCode parameter shadows the method's, so the tag is compared
                // with the code the cache passes back.
                if (tv != null && tv.getTag().toString().equals(tagCode)) {
                    if (tagName != null) {
                        if (appendMsg==null) {
                            tv.setText(tagName);
                        }else{
                            tv.setText(tagName + appendMsg);
                        }
                    }else{
                        // With no name found, the raw tag code is shown instead, followed by
                        // appendMsg when one is given.
                        if(appendMsg==null){
                            tv.setText(tagCode);
                        }else{
                            tv.setText(tagCode + appendMsg);
                        }

                    }
                }
            }

            @Override
            void onFailure() {
                LogUtils.error("displayTagName","onFail");
            }
        });
    }

    public static void showTagNameWithAffixes(String course, String tagType, String tagCode,
                                              final String prefix, final String suffix,
                                              TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTag(tagCode);
        final WeakReference<TextView> tvReference = new WeakReference<TextView>(textView);

        TagCache.getInstance().loadName(new TagCache.PendingTagCallback(course, tagType, tagCode) {
            @Override
            void onLoaded(String tagType, String tagCode, String tagName) {
                TextView tv = tvReference.get();
                if (tv != null && tv.getTag().toString().equals(tagCode)) {
                    // Builds prefix + name-or-code + suffix, skipping an empty prefix or suffix:
                    // prefix "(", name "Algebra" and suffix ")" give "(Algebra)".
                    String displayText = "";
                    if (! TextUtils.isEmpty(prefix)) {
                        displayText = displayText + prefix;
                    }
                    displayText = displayText + (tagName != null ? tagName : tagCode);
                    if (! TextUtils.isEmpty(suffix)) {
                        displayText = displayText + suffix;
                    }
                    tv.setText(displayText);
                }
            }

            @Override
            void onFailure() {
                LogUtils.error("displayTagName","onFail");
            }
        });
    }
    /**
     * 显示知识点能力名称（专用于界面显示）
     *
     * @param course  学科代码
     * @param knowledgeCode 知识点代码
     * @param quotaCode 知识点能力代码
     * @param prefix 前缀文字
     * @param suffix 后缀文字
     * @param textView 用于显示标签名称的文本框
     */
    public static void showQuotaName(String course, String knowledgeCode, String quotaCode,
                                              final String prefix, final String suffix,
                                              TextView textView) {
        if (textView == null) {
            return;
        }
        // The tag joins both codes, as in "K1-Q2", so a view moved to a different knowledge point
        // or ability is not overwritten.
        textView.setTag(knowledgeCode + "-" + quotaCode);
        final WeakReference<TextView> tvReference = new WeakReference<TextView>(textView);

        // Loading the knowledge tag fills the cache; the ability description is then read from it
        // synchronously in onLoaded.
        TagCache.getInstance().loadName(new TagCache.PendingTagCallback(course, "knowledge", knowledgeCode) {
            @Override
            void onLoaded(String tagType, String tagCode, String tagName) {
                TextView tv = tvReference.get();
                if (tv != null && tv.getTag().toString().equals(knowledgeCode + "-" + quotaCode)) {
                    String quotaName = TagCache.getInstance().getQuotaDescription(knowledgeCode, quotaCode);
                    String displayText = "";
                    if (! TextUtils.isEmpty(prefix)) {
                        displayText = displayText + prefix;
                    }
                    displayText = displayText + quotaName;
                    if (! TextUtils.isEmpty(suffix)) {
                        displayText = displayText + suffix;
                    }
                    tv.setText(displayText);
                }
            }

            @Override
            void onFailure() {
                LogUtils.error("displayTagName","onFail");
            }
        });
    }

    /**
     * 显示字典标题（专用于界面显示）
     *
     * @param textView 用于显示字典标题的文本框
     */
    public static void showDictTitle(String dictType, String code, final int formatResId, TextView textView) {
        if (textView == null) {
            return;
        }
        // The raw code is shown at once and is replaced only when a non-empty title arrives.
        textView.setTag(code);
        textView.setText(code);
        final WeakReference<TextView> tvReference = new WeakReference<TextView>(textView);

        DictCache.getInstance().getCodeTitle(new DictCache.DictCodeCallback(dictType, code) {
            @Override
            protected void onSuccess(CodeTitleInfo codeTitleInfo) {
                TextView tv = tvReference.get();
                if (tv != null && tv.getTag().toString().equals(codeType)) {
                    if (codeTitleInfo != null && ! StringUtils.isEmpty(codeTitleInfo.getName())) {
                        // A zero formatResId shows the title as is. Otherwise the title is the
                        // single argument of that format string, resolved through the application
                        // context because the callback holds no activity.
                        if (formatResId == 0) {
                            tv.setText(codeTitleInfo.getName());
                        } else {
                            tv.setText(AppFactory.instance().getApplicationContext().getResources().getString(formatResId, codeTitleInfo.getName()));
                        }
                    }
                }
            }

            @Override
            protected void onFailure() {
                LogUtils.error("displayTagName","onFail");
            }
        });
    }

    /**
     * 转化为百分比
     */
    public static int toPercent(float progress) {
        int result = 0;

        // Zero returns 0 directly. Other values are scaled by 100 and rounded to the nearest
        // integer: 0.756 gives 75.6 and then 76, and 0.004 gives 0.
        if (progress == 0){
            return result;
        }

        float percent = progress * 100;
        result = Math.round(percent);

        return result;
    }

    public static int getUtsStatusIcon(String uts_status) {
        int resId = AppResources.drawable.ic_slp_expired;
        if (! TextUtils.isEmpty(uts_status)) {
            // A uts_status that matches no EKnowledgeUtsStatus constant name shows the unknown icon.
            // Null or empty falls back to the expired icon.
            EKnowledgeUtsStatus status;
            try {
                // Matches the exact constant name, so case matters; "Good" does not match good and
                // falls to the unknown icon.
                status = Enum.valueOf(EKnowledgeUtsStatus.class, uts_status);
            } catch (IllegalArgumentException e) {
                return AppResources.drawable.ic_slp_unknown;
            }
            if (status != null)
                switch (status) {
                    case excellence:
                        resId = AppResources.drawable.ic_slp_excellence;
                        break;
                    case outstanding:
                        resId = AppResources.drawable.ic_slp_outstanding;
                        break;
                    case good:
                        resId = AppResources.drawable.ic_slp_good;
                        break;
                    case not_up:
                        resId = AppResources.drawable.ic_slp_no_up;
                        break;
                    case up:
                        resId = AppResources.drawable.ic_slp_up;
                        break;
                    // Any other constant of EKnowledgeUtsStatus also gets the unknown icon.
                    default:
                        resId = AppResources.drawable.ic_slp_unknown;
                }
        }
        return resId;
    }

    public static String getAvatarUrl(long uid) {
        // Asks the content service for this uid's avatar URL with a fixed size argument of 120.
        return CsManager.getRealAvatar(uid, null, 120);
    }


    public static void showKnowledgeName(String course, String tagCode, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTag(tagCode);
        final WeakReference<TextView> tvReference = new WeakReference<TextView>(textView);

        // Only the knowledge tag type is loaded, and the text comes from getKnowledgeName rather
        // than from the tagName passed back.
        TagCache.getInstance().loadName(new TagCache.PendingTagCallback(course, "knowledge", tagCode) {
            @Override
            void onLoaded(String tagType, String tagCode, String tagName) {
                TextView tv = tvReference.get();
                if (tv != null && tv.getTag().toString().equals(tagCode)) {
                    tv.setText(TagCache.getInstance().getKnowledgeName(tagCode));
                }
            }

            @Override
            void onFailure() {
                LogUtils.error("displayTagName","onFail");
            }
        });
    }

    /**
     * 创建用于显示空白提示的View
     */
    public static View createEmptyView(Context context) {
        // A zero string id yields a centred, blank, disabled text view.
        return createTextView(context, 0);
    }

    /**
     * 创建用于显示字符串标识的View
     */
    public static View createTextView(Context context, int appStringId) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        if (appStringId != 0) {
            tv.setText(appStringId);
        } else {
            tv.setText("");
            // Disabled so the blank view reads as inactive, matching how showLoadStatus uses the
            // enabled flag.
            tv.setEnabled(false);
        }
        // Sized in scaled pixels, so it follows the user's font size setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    /**
     * 显示加载状态的提示文字
     */
    public static void showLoadStatus(TextView emptyView, @NonNull ELoadDataStatus status) {
        if (emptyView == null) {
            return;
        }


        int strId = 0;
        boolean canClick = false;

        // Only the failed and no-data states leave the view enabled; loading and success disable
        // it.
        switch (status) {
            case status_failed:
                strId = AppResources.string.str_prompt_failed;
                canClick = true;
                break;
            case status_loading:
                strId = AppResources.string.str_loading_data;
                break;
            case status_nodata:
                strId = AppResources.string.str_prompt_no_data;
                canClick = true;
                break;
            case status_success:
                strId = AppResources.string.str_loading_data_success;
                break;
        }

        // strId stays 0 only for a status not listed above, which blanks the text.
        if (strId != 0) {
            emptyView.setText(strId);
        } else {
            emptyView.setText("");
        }
        emptyView.setEnabled(canClick);
    }


    public static String encodeUtf8(String text) {
        // Form-URL encoding in UTF-8, so a space becomes a plus sign: "a b" gives "a+b".
        return urlEncode(text, "utf-8");
    }

    public static String urlEncode(String text, String encoding) {
        String encoded = "";
        try {
            // An unsupported encoding name prints the stack trace and returns the empty string.
            encoded = URLEncoder.encode(text, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

}
