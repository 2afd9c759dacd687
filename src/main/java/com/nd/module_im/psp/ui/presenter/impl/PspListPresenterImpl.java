/*
 * Loads the user's followed official accounts from MyOfficialAccounts on the io scheduler, gives
 * each one a sort key and shows the list on the Android main thread. The constructor registers an
 * account listener and a status listener with OfficialAccountManager; these trigger a fresh load
 * of the first 1000 entries that replaces the shown list. Each load cancels the previous one, and
 * release() cancels the current load and removes both listeners.
 */
package com.nd.module_im.psp.ui.presenter.impl;

import com.github.stuxuhai.jpinyin.PinyinException;
import android.content.Context;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.presenter.PspListPresenter;
import com.nd.module_im.psp.ui.view.PspListView;

import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.exception.PspInitUnFinishException;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountStatusListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PspListPresenterImpl implements PspListPresenter {

    private PspListView view;
    private Context context;
    private Observable<List<OfficialAccountDetail>> accountsObservable;
    private Subscription subscription;

    /**
     * Every event except onDetailChanged reloads from index 0 with size 1000 and append false,
     * replacing what is shown.
     */
    private OfficialAccountListener accountListener = new OfficialAccountListener() {

        @Override
        public void onSubscribed(OfficialAccountDetail account) {
            loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onUnsubscribed(OfficialAccountDetail account) {
            loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onAdded(OfficialAccountDetail account) {
            loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onUpdated(OfficialAccountDetail account) {
            loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onDetailChanged(OfficialAccountDetail account) {

        }

        @Override
        public void onDeleted(long pspid) {
            loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

    };

    private OfficialAccountStatusListener statusListener = new OfficialAccountStatusListener() {

        @Override
        public void onStatusChanged(int status_type) {
            // Only these two status codes cause a reload; all others are ignored.
            if ( status_type == 10021 || status_type == 10022 ) {
                loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
            }
        }
    };

    /**
     * Listeners are registered here, so release() must be called to remove them from the shared
     * manager.
     */
    public PspListPresenterImpl(PspListView view, Context context) {
        this.context = context;
        this.view = view;

        OfficialAccountManager.getInstance().addListener(accountListener);
        OfficialAccountManager.getInstance().addStatusListener(statusListener);
    }

    @Override
    public void loadAccounts(final OfficialAccountType type, final int start, final int size, final boolean append) {
        accountsObservable = Observable.create(new Observable.OnSubscribe<List<OfficialAccountDetail>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
                List<OfficialAccountDetail> list = MyOfficialAccounts.INSTANCE.getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, start, size);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).map(new Func1<List<OfficialAccountDetail>, List<OfficialAccountDetail>>() {
            @Override
            public List<OfficialAccountDetail> call(List<OfficialAccountDetail> officialAccountDetails) {

                for (int i = 0; i < officialAccountDetails.size(); i++) {
                    OfficialAccountDetail friend = officialAccountDetails.get(i);
                    setSortName(friend, friend.getPsp_name());
                }
                return officialAccountDetails;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Cancels a load that is still running so an older page cannot arrive after a newer one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = accountsObservable.subscribe(new Subscriber<List<OfficialAccountDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An uninitialized account store gets its own view state; any other error is shown
                // as a toast with its message.
                if (e instanceof PspInitUnFinishException) {//订阅号未初始化

                    view.onNotInitialized();
                } else {
                    ToastUtils.showToast(context, e.getMessage());
                }
            }

            @Override
            public void onNext(List<OfficialAccountDetail> accounts) {
                // The append flag is passed through unchanged; the listeners always pass false.
                view.showAccounts(accounts, append);
            }
        });
    }

    // Sort key: pinyin for names starting with a Chinese character, else the trimmed name
    private void setSortName(OfficialAccountDetail friend, String name) {
        String sortString = name.trim();
        // The isEmpty check guards charAt(0) against a blank name; only the first character
        // decides whether the whole name is converted.
        if (!TextUtils.isEmpty(sortString) && ChineseHelper.isChinese(sortString.charAt(0))) {
            try {
                // The result is toneless pinyin with an empty separator, so the syllables are
                // joined directly.
                sortString = PinyinHelper.convertToPinyinString(sortString, "", PinyinFormat.WITHOUT_TONE);
            } catch (PinyinException e) {
                // If conversion fails, the trimmed name is kept as the key.
                e.printStackTrace();
            }
        }
        friend.setNameFullSequencer(sortString);
    }

    /**
     * Cancels a running load and detaches both listeners from the manager, then nulls the listener
     * fields.
     */
    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        OfficialAccountManager.getInstance().removeStatusListener(statusListener);
        OfficialAccountManager.getInstance().removeListener(accountListener);
        accountListener = null;
        statusListener = null;
    }

}
