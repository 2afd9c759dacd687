/*
 * Resolves names and Group objects, using the agent cache's lookup order: name cache, group cache,
 * then a blocking fetch on io delivered on the main thread. The constructor registers the instance
 * as a group observer with the IM SDK's group list, so events keep the caches current. A removed
 * group is evicted. Changed info replaces an already cached group, and if its name differs, the
 * name cache is updated and a NameChangeEvent is published for watchName streams to filter by type
 * and key.
 */
package com.nd.module_im.contactCache.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheSource;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.NameExtractor;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 群组缓存管理，先查缓存，未命中时异步获取
 */
public class GroupContactCache implements ContactCacheSource<Group>, GroupChangedObserver {

    /**
     * Each cache has capacity 300; 60*60*24*1000 is 86,400,000, a day in milliseconds. Keys are
     * group ids as decimal strings, matching the "" + gid keys built from SDK events.
     */
    protected final ExpiringLruCache<String, CharSequence> nameCache = new ExpiringLruCache<>(300, 60 * 60 * 24 * 1000); // 群号，群名
    protected final ExpiringLruCache<String, Group> groupCache = new ExpiringLruCache<>(300, 60 * 60 * 24 * 1000); // 群号，群组
    protected final NameExtractor<Group> nameExtractor = new GroupNameExtractor();
    /**
     * A hot stream of name changes; watchName subscribers see only events published after they
     * subscribe.
     */
    protected final PublishSubject<NameChangeEvent> changeSubject = PublishSubject.create();

    protected ContactFetcher<Group> fetcher = new GroupProvider();

    /**
     * Each instance registers itself, so group events reach it from construction on.
     */
    public GroupContactCache() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
    }

    /**
     * Returns the cached group, or fetches and stores it. getName and getValueStream both come
     * through here on a miss.
     */
    protected Group fetchGroup(String gid) throws ContactProviderException {
        Group ret = groupCache.get(gid);
        if (ret == null) {
            ret = fetcher.fetch(gid);
            groupCache.put(gid, ret);
        }
        return ret;
    }

    /**
     * Runs on the subscribing thread, at a lowered priority that is put back when it ends.
     */
    private Observable<NameValue> fetchName(final String key) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> pSubscriber) {
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    Group contact = fetchGroup(key);
                    if (contact != null) {
                        CharSequence name = nameExtractor.extractName(contact);
                        if (!TextUtils.isEmpty(name)) {
                            nameCache.put(key, name);
                        }
                        // A found value is emitted even for an empty name. Only non-empty names
                        // are cached, so the next getName resolves through groupCache.
                        pSubscriber.onNext(NameValue.found(name));
                    }
                } catch (ContactProviderException e) {
                    // Failures are wrapped with the GROUP type and key, and getName turns them
                    // into found(key).
                    pSubscriber.onError(new GetContactException(ContactCacheType.GROUP, key, e));
                } finally {
                    pSubscriber.onCompleted();
                    Thread.currentThread().setPriority(oldPriority);
                }
            }
        });
    }

    @Override
    public Observable<NameValue> watchName(final ContactCacheType type, final String key) {
        // Emits only names published by updateName for this exact type and key, and never the
        // current name. For example, watchName(GROUP, "42") sees a rename of group 42 but nothing
        // for group 43.
        return changeSubject.filter(new Func1<NameChangeEvent, Boolean>() {
            @Override
            public Boolean call(NameChangeEvent nameChageObj) {
                return nameChageObj.type == type && nameChageObj.key.equals(key);
            }
        }).map(new Func1<NameChangeEvent, NameValue>() {
            @Override
            public NameValue call(NameChangeEvent nameChageObj) {
                return NameValue.found(nameChageObj.name);
            }
        });
    }

    @Override
    @NonNull
    public Observable<NameValue> getName(@NonNull final String key) {
        Observable<NameValue> ret;
        if (TextUtils.isEmpty(key)) {
            ret = Observable.empty();
        } else {
            CharSequence name = nameCache.get(key);
            if (!TextUtils.isEmpty(name)) {
                // 缓存命中，发出
                ret = Observable.just(NameValue.found(name));
            } else {
                Group contact = groupCache.get(key);
                if (contact != null) {
                    name = nameExtractor.extractName(contact);
                    nameCache.put(key, name);
                    ret = Observable.just(NameValue.found(name));
                } else {
                    // On a full miss, missing(key) goes out at once and the fetched name follows
                    // on the main thread. Any error ends with found(key), so the raw id stands as
                    // the name.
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

        return ret;
    }

    @NonNull
    @Override
    public Observable<CacheValue<Group>> getValueStream(@NonNull final String key) {
        Observable<CacheValue<Group>> ret;
        if (TextUtils.isEmpty(key)) {
            ret = Observable.empty();
        } else {
            Group user = groupCache.get(key); // 群组缓存中得到群组信息，首次发出
            if (user != null) {
                ret = Observable.just(CacheValue.fromCache(user));
            } else {
                // The group is fetched on an io thread at minimum priority and tagged as from
                // network. The raw ContactProviderException is passed on with no wrapping or
                // fallback.
                ret = Observable.create(new Observable.OnSubscribe<CacheValue<Group>>() {
                    @Override
                    public void call(Subscriber<? super CacheValue<Group>> pSubscriber) {
                        final int oldPriority = Thread.currentThread().getPriority();
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        try {
                            Group contact = fetchGroup(key);
                            pSubscriber.onNext(CacheValue.fromNetwork(contact));
                        } catch (ContactProviderException e) {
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
    public Group getCached(String key) {
        return getCachedGroup(key);
    }

    /**
     * This only peeks groupCache and never fetches.
     */
    @Nullable
    public Group getCachedGroup(@NonNull String key) {
        return groupCache.get(key);
    }

    @UiThread
    protected void updateName(ContactCacheType type, String key, String name) {
        if (groupCache.get(key) != null) {
            if (!TextUtils.isEmpty(name)) {
                CharSequence oldName = nameCache.get(key);
                if (!TextUtils.equals(oldName, name)) {
                    nameCache.put(key, name);
                    NameChangeEvent obj = new NameChangeEvent(type, key, name);
                    changeSubject.onNext(obj); // 通知名字变化
                }
            }
        }
    }

    /**
     * Replaces only a group that is already cached, so SDK events never add groups that no lookup
     * asked for.
     */
    protected void putGroup(String gid, Group group) {
        if (groupCache.get(gid) != null) {
            groupCache.put(gid, group);
        }
    }

    /**
     * Drops both the name and the group, so the next getName for this key fetches again.
     */
    public void evict(String key) {
        nameCache.remove(key);
        groupCache.remove(key);
    }

    @Override
    public void clear() {
        nameCache.evictAll();
        groupCache.evictAll();
    }

    @Override
    public void onGroupInit() {

    }

    @Override
    public void onGroupRemoved(long gid) {
        // The long id becomes the decimal string key the caches use.
        evict("" + gid);
    }

    @Override
    public void onGroupInfoChanged(Group pGroup, Map<String, Object> data) {
        if (pGroup != null) {
            // The cached group is refreshed first and then the name. Both steps do nothing for a
            // group that was never cached.
            putGroup("" + pGroup.getGid(), pGroup);
            updateName(ContactCacheType.GROUP, "" + pGroup.getGid(), pGroup.getGroupName());
        }
    }

    @Override
    public void onGroupError(Throwable pThrowable) {

    }

    @Override
    public void onGroupCreated(Group pGroup) {

    }

    @Override
    public void onGroupJoined(Group pGroup) {

    }

    @Override
    public void onGroupMembersChanged(Group pGroup) {

    }
}
