/*
 * Loads and edits a group's introduction for a TextEditCallback. loadText reads the introduction
 * from the group detail, and saveText sends a change to the introduction field. Both run on the io
 * scheduler and deliver on the Android main thread, either to onTextLoaded or to showToast with an
 * error text. Every subscription goes into one CompositeSubscription, so release cancels all
 * pending work, and in RxJava 1 any subscription added after release is unsubscribed at once.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.contract.GroupTextEditView;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupIntroductionPresenter implements GroupTextEditView {
    private Context context;
    private long groupId;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private GroupTextEditView.TextEditCallback view;

    public GroupIntroductionPresenter(GroupTextEditView.TextEditCallback view, Context context, long groupId) {
        this.groupId = groupId;
        this.view = view;
        this.context = context;
    }

    @Override
    public void saveText(final String introductionStr) {
        // The server result is a map, and the saved value is read back from its introduction key
        // rather than taken from introductionStr.
        Subscription modificationIntroductionSubscription = _IMManager.instance.getMyGroups().getModificationObservable(groupId, "introduction", introductionStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                showSaved(stringObjectMap);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Save failures are also reported through showToast, with this string as the
                // fallback text.
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_modify_group_intro_error);
                view.showToast(message);
            }

            public void showSaved(Map<String, Object> resultInfo) {
                // On success the view gets a toast and then the stored text, so it can show what
                // the server returned.
                view.showToast(context.getString(R.string.im_chat_modify_group_introduction_success));
                view.onTextLoaded((String) resultInfo.get("introduction"));
            }
        });
        subscriptions.add(modificationIntroductionSubscription);
    }

    @Override
    public void loadText() {
        Subscription getIntroductionSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Skips the fetch if the subscriber has already unsubscribed, for example after
                // release.
                if (!subscriber.isUnsubscribed()) {
                    String introduction = "";
                    try {
                        // fetchGroupDetail runs on the io thread because
                        // subscribeOn(Schedulers.io()) is applied below.
                        introduction = ((String) _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId).fetchGroupDetail().get("introduction"));
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        // Returns so that neither onNext nor onCompleted follows the error.
                        return;
                    }
                    subscriber.onNext(introduction);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String introduction) {
                showLoaded(introduction);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Load failures use a different fallback string from save failures.
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_fetch_group_detail_failed);
                view.showToast(message);
            }

            public void showLoaded(String groupIntroductionStr) {
                view.onTextLoaded(groupIntroductionStr);
            }
        });
        subscriptions.add(getIntroductionSubscription);
    }

    @Override
    public void release() {
        // Call this from the owner's teardown; results still in flight are then dropped instead of
        // reaching the view.
        subscriptions.unsubscribe();
    }
}
