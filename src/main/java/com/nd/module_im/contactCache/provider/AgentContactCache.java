/*
 * Resolves names and AgentUser records for system agent accounts. Two expiring LRU caches, for
 * names and for users, sit in front of a ContactFetcher. fetchUser is the one path that fills the
 * user cache, and getName and getValueStream both use it on a miss. Fetches run on an io thread at
 * minimum priority and deliver on the main thread. A few fixed ids bypass the caches and resolve
 * to local string resources.
 */
package com.nd.module_im.contactCache.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheSource;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.NameExtractor;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 系统号缓存，先查缓存，未命中时异步获取
 */
public class AgentContactCache implements ContactCacheSource<AgentUser> {
    /**
     * Each cache has capacity 100; 60*60*24*1000 is 86,400,000, a day in milliseconds. fetchName
     * puts only non-empty names here, but the userCache path in getName stores whatever the
     * extractor returns.
     */
    protected final ExpiringLruCache<String, CharSequence> nameCache = new ExpiringLruCache<>(100, 60 * 60 * 24 * 1000);
    protected final ExpiringLruCache<String, AgentUser> userCache = new ExpiringLruCache<>(100, 60 * 60 * 24 * 1000);
    protected final NameExtractor<AgentUser> nameExtractor = new AgentNameExtractor();

    protected ContactFetcher<AgentUser> fetcher = new AgentFetcher();

    /**
     * Runs on the thread that subscribes; getName subscribes it on the io scheduler. The lowered
     * priority is put back on that pooled thread after this task.
     */
    private Observable<NameValue> fetchName(final String key) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> pSubscriber) {
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    AgentUser contact = fetchUser(key);
                    // A found value is emitted even for an empty name. Only non-empty names are
                    // cached, so the next getName resolves through userCache instead.
                    if (contact != null) {
                        CharSequence name = nameExtractor.extractName(contact);
                        if (!TextUtils.isEmpty(name)) {
                            nameCache.put(key, name);
                        }
                        pSubscriber.onNext(NameValue.found(name));
                    }
                } catch (ContactProviderException e) {
                    // Failures reach subscribers wrapped with the AGENT type and key, and getName
                    // replaces them with the key.
                    pSubscriber.onError(new GetContactException(ContactCacheType.AGENT, key, e));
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

    @Override
    @NonNull
    public Observable<NameValue> getName(@NonNull final String key) {
        Observable<NameValue> ret;
        // A null or empty key gives an empty stream, so ContactCacheManager.getName then completes
        // with no name.
        if (TextUtils.isEmpty(key)) {
            ret = Observable.empty();
        } else {
            Context context = ImGlobals.getAppContext();
            CharSequence name = null;
            // 固定的系统号使用本地名字
            switch (key) {
                case "281474976720002":
                    name = context.getString(ResourceIds.StringRes2.im_chat_agent_friend);
                    break;
                case "281474976720001":
                    name = context.getString(ResourceIds.StringRes2.im_chat_agent_group);
                    break;
                case "281474976720009":
                    name = context.getString(ResourceIds.StringRes2.im_chat_agent_psp);
                    break;
                case "281474976720003":
                    name = context.getString(ResourceIds.StringRes2.im_chat_file_assistant);
                    break;
            }

            if (!TextUtils.isEmpty(name)) {
                ret = Observable.just(NameValue.found(name));
            } else {
                // After the fixed ids, the lookup order is nameCache, then userCache, then a
                // fetch.
                name = nameCache.get(key);
                if (!TextUtils.isEmpty(name)) {
                    ret = Observable.just(NameValue.found(name)); // 缓存命中，发出
                } else {
                    // 缓存不命中，则发起一次请求
                    AgentUser agentUser = userCache.get(key);
                    // A user cached by getValueStream whose name isn't cached has its name
                    // extracted and stored, so the next call hits nameCache.
                    if (agentUser != null) {
                        name = nameExtractor.extractName(agentUser);
                        nameCache.put(key, name);
                        ret = Observable.just(NameValue.found(name));
                    } else {
                        // On a full miss, missing(key) is emitted first and synchronously, so
                        // callers can show the raw key at once. The fetched name follows on the
                        // main thread, and subscribeOn(io) still puts the blocking fetch on an io
                        // thread.
                        ret = Observable.merge(Observable.just(NameValue.missing(key)),
                                fetchName(key)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                ).onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
                                    @Override
                                    public Observable<? extends NameValue> call(Throwable throwable) {
                                        return Observable.just(NameValue.found(key));
                                    }
                                });
                    }
                }
            }
        }
        return ret;
    }

    @NonNull
    @Override
    public Observable<CacheValue<AgentUser>> getValueStream(@NonNull final String key) {
        Observable<CacheValue<AgentUser>> ret;
        if (TextUtils.isEmpty(key)) {
            ret = Observable.empty();
        } else {
            // A cached user is tagged as from cache and emitted at once. Otherwise the user is
            // fetched on io, tagged as from network and delivered on the main thread.
            AgentUser user = userCache.get(key); // 用户缓存中得到用户信息，首次发出
            if (user != null) {
                ret = Observable.just(CacheValue.fromCache(user));
            } else {
                ret = Observable.create(new Observable.OnSubscribe<CacheValue<AgentUser>>() {
                    @Override
                    public void call(Subscriber<? super CacheValue<AgentUser>> pSubscriber) {
                        final int oldPriority = Thread.currentThread().getPriority();
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        try {
                            AgentUser contact = fetchUser(key);
                            pSubscriber.onNext(CacheValue.fromNetwork(contact));
                        } catch (ContactProviderException e) {
                            // The raw ContactProviderException is passed on here, without
                            // fetchName's wrapping and with no fallback value.
                            pSubscriber.onError(e);
                        } finally {
                            pSubscriber.onCompleted();
                            Thread.currentThread().setPriority(oldPriority);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());
            }
        }
        return ret;
    }

    @Nullable
    @Override
    public AgentUser getCached(@NonNull String key) {
        return getCachedUser(key);
    }

    /**
     * This only peeks userCache and never fetches, so it returns null for a user not loaded yet.
     */
    @Nullable
    public AgentUser getCachedUser(@NonNull String key) {
        return userCache.get(key);
    }

    @Override
    public void clear() {
        // The fixed-id names come from resources, so they still resolve after clear.
        nameCache.evictAll();
        userCache.evictAll();
    }

    /**
     * Returns the cached user, or fetches one and stores it, so after a successful fetch either
     * stream hits userCache.
     */
    protected AgentUser fetchUser(String agentId) throws ContactProviderException {
        AgentUser ret = userCache.get(agentId);
        if (ret == null) {
            ret = fetcher.fetch(agentId);
            userCache.put(agentId, ret);
        }
        return ret;
    }
}
