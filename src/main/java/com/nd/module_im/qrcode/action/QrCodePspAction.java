/*
 * Opens the official account named by a scanned code: the id after the official-account prefix is
 * parsed, the account is looked up on an io thread, and the main thread opens either its chat or
 * its info page. A locally known account counts as followed unless it is an ENT account with
 * is_visible 0, and an account fetched from the server always counts as not followed. Errors reach
 * the main thread as two private exception types and are shown as toasts.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountService;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.NetworkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrCodePspAction implements QrCodeAction {
    @Override
    public void handle(Context context, String qrContent) {
        openPspByUrl(context, qrContent);
    }


    private static void openPspByUrl(final Context context, String url) {
        // Removes the prefix wherever it appears; text with anything before the prefix leaves a
        // non-numeric string, e.g. "x" + prefix + "42" becomes "x42", which fails to parse and
        // stops below.
        String idStr = url.replace("http://im.example/s/official/", "");
        if (TextUtils.isEmpty(idStr)) {
            return;
        }

        // A parse failure or a value of zero or less leaves no usable id, so the method returns
        // without any toast.
        long pspIdTemp = 0;
        try {
            pspIdTemp = Long.parseLong(idStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pspIdTemp <= 0) {
            return;
        }

        final long pspId = pspIdTemp;
        Observable.create(new Observable.OnSubscribe<Pair<Boolean, OfficialAccountDetail>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // Local lookup comes first; the server is asked only when the account is not
                // cached and a network is available.
                OfficialAccountDetail info = MyOfficialAccounts.INSTANCE.getOfficialAccount(pspId);
                try {
                    if (info != null) {
                        // Only ENT accounts with is_visible 0 count as not followed; e.g. a cached
                        // account of another type with is_visible 0 still counts as followed and
                        // opens the chat.
                        boolean isFollowed = "ENT".equalsIgnoreCase(info.getType()) && info.getIs_visible() == 0 ? false : true;
                        subscriber.onNext(new Pair<Boolean, OfficialAccountDetail>(isFollowed, info));
                        return;
                    } else {
                        // A fetched account is always reported as not followed, so it opens the
                        // info page.
                        boolean isFollowed = false;
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            info = OfficialAccountService.fetchOfficialAccountDetail(pspId);
                            if (info == null) {
                                // A null server result becomes PspNotFoundException, shown as the
                                // not-in-database toast.
                                subscriber.onError(new PspNotFoundException());
                                return;
                            } else {
                                subscriber.onNext(new Pair<Boolean, OfficialAccountDetail>(isFollowed, info));
                                return;
                            }
                        } else {
                            subscriber.onError(new NetWorkNotAvaliableException());
                        }

                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Runs on every path, including after onError. Other exceptions from the
                    // lookup are passed on as errors and show the network toast.
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, OfficialAccountDetail>>() {
                               @Override
                               public void call(Pair<Boolean, OfficialAccountDetail> pair) {
                                   // The chat opens only for a followed account with details;
                                   // every other value goes to the info page with its follow flag.
                                   if (pair != null) {
                                       if (pair.first && pair.second != null) {
                                           openPspChat(context, "" + pair.second.getUri(), pair.second.getConv_id(), pair.second.getPsp_name());
                                       } else {
                                           openPspInfo(context, pair.first, pair.second);
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable instanceof PspNotFoundException) {
                                    ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_psp_not_exist_in_db);
                                } else if (throwable instanceof NetWorkNotAvaliableException) {
                                    ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_network_invalid);
                                } else {
                                    ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_network_invalid);
                                }
                                throwable.printStackTrace();
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {

                            }
                        }
                );
    }

    /**
     * The extra keys psp_info_data and PSP_HAS_FOLLOWED must match what the receiving activity
     * looks up.
     */
    private static void openPspInfo(Context context, boolean hasFollowed, OfficialAccountDetail info) {
        Intent intent = new Intent(context, PspInfoActivity.class);
        intent.putExtra("psp_info_data", info);
        intent.putExtra("PSP_HAS_FOLLOWED", hasFollowed);
        context.startActivity(intent);
    }

    /**
     * 打开psp聊天界面
     *
     * @param context
     */
    private static void openPspChat(Context context, String pspUri, String convId, String name) {
        Intent intent = ChatLaunchUtils.createChatIntent(context,
                "" + pspUri,
                convId,
                name,
                ChatFragment_Psp.class);
        // NEW_TASK lets a non-activity context start the chat; CLEAR_TOP drops activities above an
        // existing instance of the chat activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Private marker types, so only the error handler in this class tells them apart.
     */
    private static class PspNotFoundException extends Exception {
    }


    private static class NetWorkNotAvaliableException extends Exception {
    }
}
