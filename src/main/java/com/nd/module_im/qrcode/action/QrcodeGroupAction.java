/*
 * Opens a group named by a scanned code: the id after the group prefix is parsed, the group's
 * state is resolved on an io thread, and the main thread opens the chat, the group detail page or
 * a toast. A group found in the local list counts as joined and needs no network; any other group
 * needs a network to fetch its detail. The io side emits a pair of the joined flag and a detail
 * map, which is null when the group is joined or when the fetch found nothing.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrcodeGroupAction implements QrCodeAction {

    @Override
    public void handle(Context context, String qrContent) {
        openGroupByUrl(context,qrContent);
    }


    private void openGroupByUrl(final Context context,String url) {
        // Text with anything around the prefix leaves an unparseable id; a parse failure or an id
        // of zero or less does nothing, with no toast.
        String groupIdStr = url.replace("http://im.example/s/group/", "");
        if (TextUtils.isEmpty(groupIdStr)) {
            return;
        }

        long gidTemp = 0;
        try {
            gidTemp = Long.parseLong(groupIdStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (gidTemp > 0) {
            final long gid = gidTemp;
            Observable.create(new Observable.OnSubscribe<Pair<Boolean, HashMap<String, Object>>>() {
                @Override
                public void call(Subscriber<? super Pair<Boolean, HashMap<String, Object>>> subscriber) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    try {
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                        // A local entry only counts when its gid is positive.
                        boolean isMyGroup = group != null && group.getGid() > 0;

                        // A joined group takes this branch even offline, and the detail fetch runs
                        // only for a group the user has not joined.
                        if (isMyGroup || NetworkUtils.isNetworkAvailable(context)) {
                            HashMap<String, Object> detail = null;
                            // The server fetch runs only for a group the user has not joined; its
                            // map is copied into a HashMap so it can be passed as a Serializable
                            // intent extra.
                            Map<String, Object> groupExtInfo = isMyGroup ? null : new Group(gid).fetchGroupDetail();
                            if (groupExtInfo != null) {
                                detail = new HashMap<>();
                                detail.putAll(groupExtInfo);
                            }
                            subscriber.onNext(new Pair<Boolean, HashMap<String, Object>>(isMyGroup, detail));
                        } else {
                            subscriber.onError(new NetWorkNotAvaliableException());
                        }
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Pair<Boolean, HashMap<String, Object>>>() {
                                   @Override
                                   public void call(Pair<Boolean, HashMap<String, Object>> pair) {
                                       // Joined groups open the chat directly without any
                                       // fetched detail.
                                       if (pair.first) {
                                           ChatLaunchUtils.startChat(context, String.valueOf(gid), "", "", true);
                                       } else if (pair.second != null) {
                                           openGroupDetail(context, gid, pair.first, pair.second);
                                       } else {
                                           // Not joined and no detail means the fetch returned
                                           // null, so the group is reported as not found.
                                           ToastUtils.showToastRes(context, ResourceIds.StringRes2.IMG_GROUP_NOT_FOUND);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // An unjoined group with no network gives the
                                    // unavailable-network toast; other errors show the message
                                    // from ErrorMessageUtils, falling back to the not-found toast
                                    // when that message is empty.
                                    if(throwable instanceof NetWorkNotAvaliableException) {
                                        ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_network_unavailable);
                                    } else {
                                        String displayMessage = ErrorMessageUtils.getErrorMessage(context, throwable);
                                        if (!TextUtils.isEmpty(displayMessage)) {
                                            ToastUtils.showToast(context, displayMessage);
                                        } else {
                                            ToastUtils.showToastRes(context, ResourceIds.StringRes2.IMG_GROUP_NOT_FOUND);
                                        }
                                    }
                                }
                            },
                            new Action0() {
                                @Override
                                public void call() {

                                }
                            }
                    );
        }
    }

    /**
     * Only reached when the group is not joined, so isMyGroup is always false here; the detail map
     * travels as a Serializable extra.
     */
    private void openGroupDetail(Context context, long gid, Boolean isMyGroup, HashMap<String, Object> detail) {
        Intent intent = new Intent(context, SearchGroupDetailActivity.class);
        intent.putExtra("KEY_GID", gid);
        intent.putExtra("KEY_DETAIL", detail);
        intent.putExtra("KEY_IS_MY_GROUP", isMyGroup);
        context.startActivity(intent);
    }

    /**
     * Private marker type used only to pick the network toast in the error handler.
     */
    private static class NetWorkNotAvaliableException extends Exception {
    }

}
