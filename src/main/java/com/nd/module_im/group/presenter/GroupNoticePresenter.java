/*
 * Loads and posts a group's notice for a TextEditCallback. loadText reads the notice key from the
 * group detail. saveText posts a new notice through the locally cached Group and passes the
 * returned notice's content back to the view. Work runs on the io scheduler with results on the
 * Android main thread, and every subscription is held in one CompositeSubscription that release
 * unsubscribes.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.contract.GroupTextEditView;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.GroupNotice;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupNoticePresenter implements GroupTextEditView {
    private Context context;
    private long groupId;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private TextEditCallback view;

    public GroupNoticePresenter(TextEditCallback view, Context context, long groupId) {
        this.groupId = groupId;
        this.view = view;
        this.context = context;
    }

    @Override
    public void saveText(final String noticeStr) {
        Subscription modifyNoticeSubscription = Observable.create(new Observable.OnSubscribe<GroupNotice>() {
            @Override
            public void call(Subscriber<? super GroupNotice> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Uses the locally cached group for this id; postNotice returns its result
                    // directly, so it runs here on the io thread.
                    Group myGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
                    GroupNotice result = null;
                    try {
                        result = myGroup.postNotice(noticeStr);
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                    // A null notice is reported as an error with a bare Throwable. Its text then
                    // comes from the create-failed fallback string whenever no other message can
                    // be derived.
                    if (result == null) {
                        subscriber.onError(new Throwable());
                    } else {
                        // Only a non-null notice reaches onNext, so showSaved can call getContent
                        // without a null check.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupNotice>() {
            @Override
            public void onNext(GroupNotice groupIntroductionStr) {
                showSaved(groupIntroductionStr);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors reach the view through showToast as well, so that callback must
                // display any text it gets.
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_group_notice_create_failed);
                view.showToast(message);
            }

            public void showSaved(GroupNotice notice) {
                // The view gets the success toast and then the content taken from the returned
                // notice, not noticeStr.
                view.showToast(context.getString(R.string.im_chat_group_notice_create_ok));
                view.onTextLoaded(notice.getContent());
            }
        });
        subscriptions.add(modifyNoticeSubscription);
    }

    @Override
    public void loadText() {
        Subscription getNoticeSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Checks for an early unsubscribe before the network fetch.
                if (!subscriber.isUnsubscribed()) {
                    String notice = "";
                    try {
                        // Reads the same detail map the introduction presenter uses, under the
                        // notice key; the empty default is replaced by whatever the map holds for
                        // that key.
                        notice = ((String) _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId).fetchGroupDetail().get("notice"));
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        // Returning here keeps onNext and onCompleted from following onError.
                        return;
                    }
                    subscriber.onNext(notice);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String groupNotice) {
                showLoaded(groupNotice);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Load errors share the fetch-detail fallback string with the introduction
                // presenter.
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_fetch_group_detail_failed);
                view.showToast(message);
            }

            public void showLoaded(String groupNotice) {
                view.onTextLoaded(groupNotice);
            }
        });
        subscriptions.add(getNoticeSubscription);
    }

    @Override
    public void release() {
        // Cancels both load and save work; the composite accepts no new work afterwards, so a
        // fresh presenter is needed to load again.
        subscriptions.unsubscribe();
    }
}
