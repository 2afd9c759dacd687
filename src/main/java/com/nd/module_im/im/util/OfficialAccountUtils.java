/*
 * Helpers for official account screens: name truncation, picture loading, subscribing or
 * collecting and their reversal, result text, and a confirm dialog. The subscribe and unsubscribe
 * methods wrap blocking MyOfficialAccounts calls in Rx Observables. These run the call on the io
 * scheduler and deliver results on the main thread, and nothing happens until a caller subscribes.
 * On a ResourceException they emit an error whose message comes from ErrorMessageUtils, or from
 * buildPspToast's failure text when that message is empty. In those methods and in buildPspToast,
 * the type string "SUB" or "ENT" picks the operation.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <Li>Description: Pips工具类 </Li>
 */

public class OfficialAccountUtils {
    /**
     * One listener is shared by every displayPictureFile call. While loading or after a failure,
     * the view fits the image inside its bounds. Only a loaded bitmap switches it to centre-crop.
     * Views that are not ImageViews are left alone.
     */
    static ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingProgress(long loadedBytes, long totalBytes) {

        }

    };

    /**
     * 将Pips列表中的名称文本一律归一为10个字符（超过部分的要用“...”来表示）
     *
     * @param str 公众账号名称
     * @return 转换之后的字符串
     */
    public static String truncateName(String str) {
        // A null name comes back unchanged.
        if (str == null) {
            return str;
        }

        // Length counts UTF-16 chars. A 12-character name becomes its first 10 plus "...", 13
        // chars in all, and a 10-character name stays as it is.
        if (str.length() > 10) {
            str = str.substring(0, 10) + "...";
        }

        return str;
    }


    public static void displayPictureFile(IPictureFile pictureFile, ImageView imageView, int size) {
        //无图片时，使用默认图
        String headUrl = "";

        if (pictureFile != null) {
            // size goes straight to resolveImageUrl to pick the requested image size.
            headUrl = ContentTextUtils.resolveImageUrl(pictureFile.getUrl(), size);
        } else {
            Logger.e(OfficialAccountUtils.class.getSimpleName(), "PictureFile is null");
        }

        ImageLoader.getInstance().displayImage(
                headUrl,
                imageView,
                ImGlobals.displayOptions,
                imageLoadingListener);
    }


    /**
     * 关注或收藏公众账号。
     *
     * @param type "SUB"为关注，"ENT"为收藏，其余不做操作
     * @return 关注或收藏公众账号接口返回的信息
     */
    public static Observable<OfficialAccountDetail> subscribePsp(final long pspId, final String type) {
        // Each subscriber triggers its own call to MyOfficialAccounts, made when it subscribes.
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    try {
                        // Any type other than "SUB" or "ENT" emits no item and only completes.
                        switch (type) {
                            case "SUB":
                                OfficialAccountDetail info = MyOfficialAccounts.INSTANCE.subscribeOfficialAccount(pspId);
                                subscriber.onNext(info);
                                break;
                            case "ENT":
                                OfficialAccountDetail infoCollect = MyOfficialAccounts.INSTANCE.collectOfficialAccount(pspId);
                                subscriber.onNext(infoCollect);
                                break;
                            default:
                                break;
                        }

                    } catch (ResourceException resourceException) {
                        // Error text derived from the exception comes first; the generic failure
                        // string is only the fallback.
                        String errorMsg = ErrorMessageUtils.getErrorMessage(ImGlobals.getAppContext(), resourceException);

                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = buildPspToast(true, type, false);
                        }

                        subscriber.onError(new Throwable(errorMsg));
                        Logger.e(OfficialAccountUtils.class, "subscribePsp exception");
                    }
                } finally {
                    // Sent on every path, after onNext or after onError.
                    subscriber.onCompleted();
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mirrors subscribePsp: "SUB" unsubscribes, "ENT" cancels the collection, and the failure
     * fallback uses the removal texts.
     */
    public static Observable<OfficialAccountDetail> unsubscribePsp(final long pspId, final String type) {
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    try {
                        switch (type) {
                            case "SUB":
                                OfficialAccountDetail info = MyOfficialAccounts.INSTANCE.unsubscribeOfficialAccount(pspId);
                                subscriber.onNext(info);
                                break;
                            case "ENT":
                                OfficialAccountDetail infoCollect = MyOfficialAccounts.INSTANCE.cancelCollectOfficialAccount(pspId);
                                subscriber.onNext(infoCollect);
                                break;
                            default:
                                break;
                        }

                    } catch (ResourceException resourceException) {
                        String errorMsg = ErrorMessageUtils.getErrorMessage(ImGlobals.getAppContext(), resourceException);

                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = buildPspToast(false, type, false);
                        }

                        subscriber.onError(new Throwable(errorMsg));
                        Logger.e(OfficialAccountUtils.class, "unSubscribePsp exception");
                    }
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * subscribe chooses between the adding and removing text sets, type between subscription and
     * collection, and success between the ok and failed strings. Unknown types fall back to the
     * subscription texts; for example, false, "ENT", true gives the uncollect-ok string.
     */
    public static String buildPspToast(boolean subscribe, String type, boolean success) {
        String toast;

        if (subscribe) {//订阅
            switch (type) {
                case "SUB":
                    if (success) {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_sub_success);
                    } else {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_psp_sub_failed);
                    }
                    break;
                case "ENT":
                    if (success) {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_collect_success);
                    } else {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_psp_collect_failed);
                    }
                    break;
                default:
                    if (success) {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_sub_success);
                    } else {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_psp_sub_failed);
                    }
                    break;
            }
        } else {
            //取消订阅
            switch (type) {
                case "SUB":
                    if (success) {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_result_unsubscribe_ok);
                    } else {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_unsubscribe_failed);
                    }
                    break;
                case "ENT":
                    if (success) {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_result_uncollect_ok);
                    } else {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_uncollect_failed);
                    }
                    break;
                default:
                    if (success) {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_result_unsubscribe_ok);
                    } else {
                        toast = ImGlobals.getAppContext().getString(ResourceIds.StringRes2.im_psp_unsubscribe_failed);
                    }
                    break;
            }
        }
        return toast;
    }

    /**
     * 用于构建确认对话框
     * @param context 环境
     * @param title 对话框标题
     * @param message 对话框内容
     * @param callback 对话框事件回调
     * @param stringCancleId 取消按钮文案
     * @param stringConfirmId 确认按钮文案
     * @return 对话框对象
     */
    public static MaterialDialog buildDialog(Context context, int title, String message, MaterialDialog.ButtonCallback callback, int stringCancleId, int stringConfirmId) {
        // The dialog is only built, not shown; the caller must call show(), and button presses
        // arrive through callback.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .callback(callback)
                .negativeText(stringCancleId)
                .positiveText(stringConfirmId) .build();

        return dialog;
    }
}
