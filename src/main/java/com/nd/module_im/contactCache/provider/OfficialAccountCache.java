/*
 * Caches official-account details and their display names, up to 100 entries each with a one-day
 * lifetime, and serves them as RxJava streams. Name and detail requests are answered first from
 * the name cache, then from the detail cache, and otherwise from a background fetch through the
 * account fetcher, which fills the caches. The constructor registers the instance with the account
 * manager. Info-update callbacks then refresh a detail only if it is already cached. On the main
 * thread they put a changed name into the name cache and emit it on a subject that watchName
 * filters by type and key.
 */
package com.nd.module_im.contactCache.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.ContactCacheSource;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.NameExtractor;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;

import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 公共号缓存
 */
public class OfficialAccountCache implements ContactCacheSource, OfficialAccountListener {

    /**
     * 名字缓存
     */
    protected final ExpiringLruCache<String, CharSequence> nameCache;

    /**
     * 内容缓存
     */
    protected final ExpiringLruCache<String, OfficialAccountDetail> accountCache;

    /**
     * Derives the string stored in nameCache from a detail, either after a fetch or when getName
     * finds only the detail cached.
     */
    protected final NameExtractor<OfficialAccountDetail> nameResolver;

    /**
     * 通知修改
     */
    protected final PublishSubject<NameChangeEvent> nameChanges;

    /**
     * 内容获取
     */
    protected ContactFetcher<OfficialAccountDetail> accountProvider;

    /**
     * Registering as a listener in the last step is what lets onAccountInfoUpdated keep both
     * caches current. accountProvider is not final, so a subclass may swap the fetcher after
     * construction.
     */
    public OfficialAccountCache() {
        nameCache = new ExpiringLruCache<>(100, DateUtils.DAY_IN_MILLIS);
        accountCache = new ExpiringLruCache<>(100, DateUtils.DAY_IN_MILLIS);
        nameResolver = new PspNameResolver();
        nameChanges = PublishSubject.create();

        accountProvider = new PspAccountProvider();

        OfficialAccountManager.getInstance().addListener(this);
    }

    /**
     * Read-through lookup: a cache hit skips the fetcher, and a fetched detail is stored before it
     * is returned. The fetcher throws instead of returning null, so a failed fetch caches nothing
     * and the exception reaches the caller.
     */
    protected OfficialAccountDetail fetchAccount(String key) throws ContactProviderException {
        OfficialAccountDetail psp = accountCache.get(key);
        if (psp == null) {
            // 执行任务
            psp = accountProvider.fetch(key);
            accountCache.put(key, psp);
        }
        return psp;
    }

    /**
     * 创建Name读取的 Observable
     */
    private Observable<NameValue> createNameObservable(final String key) {
        // Runs on whichever thread subscribes, at minimum priority, and restores the old priority
        // in finally. An empty name is emitted but not cached, so a later getName takes step 2 and
        // extracts it from the cached detail. A fetch failure is wrapped in GetContactException
        // tagged PSP.
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> pSubscriber) {
                // 降低优先级
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    OfficialAccountDetail contact = fetchAccount(key);
                    if (contact != null) {
                        CharSequence name = nameResolver.extractName(contact);
                        if (!TextUtils.isEmpty(name)) {
                            nameCache.put(key, name);
                        }
                        pSubscriber.onNext(NameValue.found(name));
                    }
                } catch (ContactProviderException e) {
                    pSubscriber.onError(new GetContactException(ContactCacheType.PSP, key, e));
                } finally {
                    pSubscriber.onCompleted();
                    // The thread comes from the io pool when subscribed through getName, so its
                    // priority is put back before the thread is reused.
                    Thread.currentThread().setPriority(oldPriority);
                }
            }
        });
    }

    /**
     * Emits only renames published after subscription, because a PublishSubject does not replay.
     * For example, a PSP event for key "42" reaches only watchers of (PSP, "42").
     */
    @Override
    public Observable<NameValue> watchName(final ContactCacheType type, final String key) {
        return nameChanges.filter(new Func1<NameChangeEvent, Boolean>() {
            @Override
            public Boolean call(NameChangeEvent event) {
                return event.type == type && event.key.equals(key);
            }
        }).map(new Func1<NameChangeEvent, NameValue>() {
            @Override
            public NameValue call(NameChangeEvent event) {
                return NameValue.found(event.name);
            }
        });
    }

    /**
     * 获取名称
     */
    @Override
    @NonNull
    public Observable<NameValue> getName(@NonNull final String pPspId) {
        // An empty id gives a stream that completes without emitting anything.
        if (TextUtils.isEmpty(pPspId)) {
            return Observable.empty();
        }
        // 1.如果缓存中已经存有name，则立即返回此名称
        CharSequence name = nameCache.get(pPspId);
        if (!TextUtils.isEmpty(name)) {
            return Observable.just(NameValue.found(name));
        }

        // 2.如果没有名字缓存，但此人的信息已经更新，立即返回
        OfficialAccountDetail contact = accountCache.get(pPspId);
        // The detail is cached but the name is not, so the name is extracted and stored, and the
        // next call returns from step 1.
        if (contact != null) {
            name = nameResolver.extractName(contact);
            nameCache.put(pPspId, name);
            return Observable.just(NameValue.found(name));
        }

        // 3.先返回缺省值，再返回实际值
        Observable<NameValue> ret = Observable.merge(
                Observable.just(NameValue.missing(pPspId)),
                createNameObservable(pPspId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
        );
        // The subscription runs on io and values are delivered on the main thread. Any error is
        // replaced by a found value holding the raw id, so subscribers get missing(id) first, then
        // either the real name or the id itself, and never onError.
        return ret.onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
            @Override
            public Observable<? extends NameValue> call(Throwable throwable) {
                return Observable.just(NameValue.found(pPspId));
            }
        });
    }

    @Override
    @NonNull
    public Observable<CacheValue<OfficialAccountDetail>> getValueStream(@NonNull final String pspId) {
        if (TextUtils.isEmpty(pspId)) {
            return Observable.empty();
        }

        // A cache hit is emitted synchronously as fromCache. On a miss, the fetch runs on io at
        // minimum priority and the result arrives on the main thread as fromNetwork.
        OfficialAccountDetail contact = accountCache.get(pspId);
        if (contact != null) {
            // 返回缓存中的联系人信息
            return Observable.just(CacheValue.fromCache(contact));
        } else {
            // 返回实际的联系人信息
            return Observable.create(new Observable.OnSubscribe<CacheValue<OfficialAccountDetail>>() {
                @Override
                public void call(Subscriber<? super CacheValue<OfficialAccountDetail>> pSubscriber) {
                    // 降低优先级
                    final int oldPriority = Thread.currentThread().getPriority();
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    try {
                        OfficialAccountDetail contact = fetchAccount(pspId);
                        pSubscriber.onNext(CacheValue.fromNetwork(contact));
                    } catch (ContactProviderException e) {
                        // The unwrapped ContactProviderException is passed on here, whereas
                        // getName wraps it and then replaces it with a value.
                        pSubscriber.onError(e);
                    } finally {
                        pSubscriber.onCompleted();
                        Thread.currentThread().setPriority(oldPriority);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
    }

    @Override
    @Nullable
    public OfficialAccountDetail getCached(@NonNull final String pspId) {
        // Only reads the detail cache and never fetches, so null means the key is not currently
        // cached.
        return accountCache.get(pspId);
    }

    /**
     * Does nothing unless the account's detail is cached, and ignores empty names. A name that
     * differs from the cached one, or any name when none is cached, replaces the cached name and
     * is published to watchName subscribers. An equal name publishes nothing, so repeated
     * identical updates do not notify again.
     */
    @UiThread
    protected void updateName(ContactCacheType type, String key, String name) {
        OfficialAccountDetail contact = accountCache.get(key);
        if (contact == null) {
            return;
        }

        if (!TextUtils.isEmpty(name)) {
            CharSequence oldName = nameCache.get(key);
            // 如果名字不同
            if (oldName == null || !oldName.equals(name)) {
                // 更新名字
                nameCache.put(key, name);
                // 通知名字已经更新
                NameChangeEvent event = new NameChangeEvent(type, key, name);
                nameChanges.onNext(event);
            }
        }
    }


    /**
     * Only replaces an entry that is already present, so a detail for an account that was never
     * requested is not added to the cache.
     */
    protected void cacheAccount(String key, OfficialAccountDetail contact) {
        if (accountCache.get(key) != null) {
            accountCache.put(key, contact);
        }
    }


    @Override
    public void clear() {
        // Empties both caches; the name-change subject and the listener registration stay in
        // place.
        nameCache.evictAll();
        accountCache.evictAll();
    }

    /**
     * These add, remove, change, delete and id-update callbacks leave the caches untouched; only
     * onAccountInfoUpdated refreshes them.
     */
    @Override
    public void onAccountAdded(OfficialAccountDetail account) {

    }

    @Override
    public void onAccountRemoved(OfficialAccountDetail account) {

    }

    @Override
    public void onAccountChanged(OfficialAccountDetail account) {

    }

    @Override
    public void onAccountInfoUpdated(final OfficialAccountDetail account) {
        // Keys are built as "" + getUri(), which matches the uri string keys that the fetcher
        // looks up, so an update for uri 42 touches key "42".
        if(account != null){
            cacheAccount("" + account.getUri(), account);
            // The detail is refreshed on the calling thread, while the name update is posted to
            // the main thread because updateName is annotated @UiThread.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    updateName(ContactCacheType.PSP, "" + account.getUri(), account.getPsp_name());
                }
            });
        }
    }

    @Override
    public void onAccountDeleted(OfficialAccountDetail account) {

    }

    @Override
    public void onAccountIdUpdated(long pspid) {

    }
}
