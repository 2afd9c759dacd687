/*
 * Caches user records and their display names, up to 3000 entries each with a one-day lifetime,
 * and serves them as RxJava streams. Lookups try the name cache, then the user cache, and
 * otherwise fetch in the background through the user fetcher, which fills the user cache on
 * success. Unlike the official-account cache, it registers no listener and publishes no name
 * changes, so entries change only through fetches, expiry or clear.
 */
package com.nd.module_im.contactCache.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheSource;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.NameExtractor;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserCache implements ContactCacheSource {

    /**
     * 名字缓存
     */
    protected final ExpiringLruCache<String, CharSequence> nameCache;

    /**
     * 内容缓存
     */
    protected final ExpiringLruCache<String, User> userCache;

    protected final NameExtractor<User> nameResolver;

    /**
     * 内容获取
     */
    protected ContactFetcher<User> userProvider;

    /**
     * The fetcher created here keeps its own record of ids known to be missing. That record is
     * separate from these two caches, so clear() does not reset it.
     */
    public UserCache() {
        nameCache = new ExpiringLruCache<>(3000, DateUtils.DAY_IN_MILLIS);
        userCache = new ExpiringLruCache<>(3000, DateUtils.DAY_IN_MILLIS);
        nameResolver = new UserNameResolver();
        userProvider = new UserProvider();
    }

    /**
     * 创建Name读取的 Observable
     */
    private Observable<NameValue> createNameObservable(final String key) {
        // Fetches on the subscribing thread at minimum priority and restores the old priority
        // afterwards. Names that extract as empty are emitted but not cached, and failures are
        // wrapped as GetContactException tagged USER.
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> pSubscriber) {
                // 降低优先级
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    User contact = fetchUser(key);
                    if (contact != null) {
                        CharSequence name = nameResolver.extractName(contact);
                        if (!TextUtils.isEmpty(name)) {
                            nameCache.put(key, name);
                        }
                        pSubscriber.onNext(NameValue.found(name));
                    }
                } catch (ContactProviderException e) {
                    pSubscriber.onError(new GetContactException(ContactCacheType.USER, key, e));
                } finally {
                    pSubscriber.onCompleted();
                    Thread.currentThread().setPriority(oldPriority);
                }
            }
        });
    }

    @Override
    public Observable<NameValue> watchName(ContactCacheType type, String key) {
        return null;
    }

    /**
     * 获取名称
     */
    @Override
    @NonNull
    public Observable<NameValue> getName(@NonNull final String uid) {
        // An empty uid gives a stream that completes with no value.
        if (TextUtils.isEmpty(uid)) {
            return Observable.empty();
        }
        // 1.如果缓存中已经存有name，则立即返回此名称
        CharSequence name = nameCache.get(uid);
        if (!TextUtils.isEmpty(name)) {
            return Observable.just(NameValue.found(name));
        }
        // 2.如果没有名字缓存，但此人的信息已经更新，立即返回
        User contact = userCache.get(uid);
        // The user is cached but the name is not, so the display name is extracted and stored for
        // the next call.
        if (contact != null) {
            name = nameResolver.extractName(contact);
            nameCache.put(uid, name);
            return Observable.just(NameValue.found(name));
        }
        // 3.先返回缺省值，再返回实际值
        Observable<NameValue> ret = Observable.merge(
                Observable.just(NameValue.missing(uid)),
                createNameObservable(uid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
        );
        // The fetch subscribes on io and delivers on the main thread. Errors become a found value
        // holding the uid itself, so subscribers get missing(uid) first, then the name or the uid,
        // without onError.
        return ret.onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
            @Override
            public Observable<? extends NameValue> call(Throwable throwable) {
                return Observable.just(NameValue.found(uid));
            }
        });
    }

    @Override
    @NonNull
    public Observable<CacheValue<User>> getValueStream(@NonNull final String uid) {
        if (TextUtils.isEmpty(uid)) {
            return Observable.empty();
        }
        // A hit is emitted synchronously as fromCache. A miss fetches on io at minimum priority,
        // delivers fromNetwork on the main thread, and passes failures on unwrapped as onError.
        User contact = userCache.get(uid);
        if (contact != null) {
            // 返回缓存中的联系人信息
            return Observable.just(CacheValue.fromCache(contact));
        } else {
            // 返回实际的联系人信息
            return Observable.create(new Observable.OnSubscribe<CacheValue<User>>() {
                @Override
                public void call(Subscriber<? super CacheValue<User>> pSubscriber) {
                    // 降低优先级
                    final int oldPriority = Thread.currentThread().getPriority();
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    try {
                        User contact = fetchUser(uid);
                        pSubscriber.onNext(CacheValue.fromNetwork(contact));
                    } catch (ContactProviderException e) {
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
    public User getCached(@NonNull final String uid) {
        // Only reads the user cache and never fetches.
        return userCache.get(uid);
    }

    @Override
    public void clear() {
        nameCache.evictAll();
        userCache.evictAll();
    }

    /**
     * Read-through: a hit skips the fetcher, and fetched users are cached. Because the fetcher
     * throws rather than returning null, a failure leaves the cache unchanged.
     */
    protected User fetchUser(String key) throws ContactProviderException {
        User user = userCache.get(key);
        if (user == null) {
            // 执行任务
            user = userProvider.fetch(key);
            userCache.put(key, user);
        }
        return user;
    }
}
