/*
 * Builds a user's display text by joining the user name from ContactCacheManager with a business
 * nickname read from key-value providers. Nicknames sit in an expiring LRU keyed by account. One
 * shared observer is registered on every provider for keys with no cached entry. Each provider
 * change reloads the nickname off the main thread and republishes it through nickChanges, which
 * per-key streams filter. clear detaches that observer for each key in the cache snapshot and then
 * empties the cache.
 */
package com.nd.module_im.contactCache;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.android.nickname.BusinessNickNameHelper;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class NickNameCache {

    private static NickNameCache instance = null;

    public static NickNameCache getInstance() {
        if (instance == null) {
            synchronized (NickNameCache.class) {
                if (instance == null) {
                    instance = new NickNameCache();
                }
            }
        }
        return instance;
    }

    /**
     * Holds up to 3000 nicknames; 60*60*24*1000 is 86,400,000, a day in milliseconds. Keys enter
     * only through putName, so removeAllKvObservers sees only keys that produced a value.
     */
    protected final ExpiringLruCache<String, CharSequence> nameCache = new ExpiringLruCache<>(3000, 60 * 60 * 24 * 1000); // 账号，昵称

    /**
     * A hot stream of nickname changes for all keys. Subscribers get only changes published after
     * they subscribe.
     */
    protected final PublishSubject<NickValue> nickChanges = PublishSubject.create();

    protected final IKvDataObserver kvObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase kvDataProviderBase, final String key, String value) {
            // The value passed by the provider is ignored and the nickname is reloaded through
            // loadKvName on an io thread. It is then published on the main thread, matching
            // publishNick's @UiThread. Errors are printed, and the empty onError drops them.
            Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> sub) {
                    try {
                        sub.onNext(loadKvName(key));
                        sub.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        sub.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onNext(CharSequence o) {
                    publishNick(key, o);
                }
            });
        }
    };

    protected NickNameCache() {
    }

    protected Observable<CharSequence> nameStream(final String key) {
        final CharSequence busNickName = nameCache.get(key);
        if (busNickName == null) {
            addKvObserver(key, kvObserver);
        }
        // The stream starts with an immediate value so that combineLatest in observeDisplayName
        // can fire at once: the cached nickname if it is non-empty, else an empty string.
        Observable<CharSequence> start = Observable.just("");
        if (!TextUtils.isEmpty(busNickName)) {
            start = Observable.just(busNickName);
        }
        // Next, the nickname is reloaded on io and emitted only if it differs from the cached one:
        // with "Bob" cached, a loaded "Bob" adds nothing, while "Rob" emits "Rob". Later provider
        // changes for this key follow, so the stream stays open.
        return start.mergeWith(Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> sub) {
                CharSequence temp = loadKvName(key);
                if (!temp.equals(busNickName)) {
                    sub.onNext(temp);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                .mergeWith(changesFor(key));
    }

    protected Observable<CharSequence> changesFor(final String key) {
        return nickChanges.filter(new Func1<NickValue, Boolean>() {
            @Override
            public Boolean call(NickValue nickValue) {
                return nickValue.key.equals(key);
            }
        }).map(new Func1<NickValue, CharSequence>() {
            @Override
            public CharSequence call(NickValue nickValue) {
                return nickValue.value;
            }
        });
    }

    public Observable<CharSequence> observeDisplayName(final String key) {
        final Observable<CharSequence> empty = Observable.empty();
        // A null or empty key gives a stream that completes with no values.
        if (TextUtils.isEmpty(key)) {
            return empty;
        }
        // Each new pair appends nick after name with no separator and stores nick in nameCache.
        // For example, name "Ann" with the starting "" gives "Ann", and a later nick "Lee" gives
        // "AnnLee".
        return Observable.combineLatest(getCacheManager()
                .getNameValue(ContactCacheType.USER, key), nameStream(key), new Func2<CharSequence, CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence name, CharSequence nick) {
                StringBuilder ret = new StringBuilder();
                ret.append(name);
                ret.append(nick);
                putName(key, nick);
                return ret;
            }
        });
    }

    protected ContactCacheManager getCacheManager() {
        return ContactCacheManager.getInstance();
    }

    protected void putName(String key, CharSequence nick) {
        nameCache.put(key, nick);
    }

    /**
     * A null provider list means there is nothing to register on.
     */
    protected void addKvObserver(String key, IKvDataObserver observer) {
        final List<IKvDataProvider> kvDataProviderBases = BusinessNickNameHelper.queryKvProviders();
        if (kvDataProviderBases == null) {
            return;
        }
        for (IKvDataProvider kvDataProviderBase : kvDataProviderBases) {
            kvDataProviderBase.addObserver(key, observer);
        }
    }

    /**
     * Detaches the shared observer from every current provider.
     */
    protected void removeKvObserver(String key, IKvDataObserver observer) {
        final List<IKvDataProvider> kvDataProviderBases = BusinessNickNameHelper.queryKvProviders();
        if (kvDataProviderBases == null) {
            return;
        }
        for (IKvDataProvider kvDataProviderBase : kvDataProviderBases) {
            kvDataProviderBase.removeObserver(observer);
        }
    }

    protected void removeAllKvObservers() {
        final Map<String, CharSequence> map = nameCache.snapshot();
        for (Map.Entry<String, CharSequence> entry : map.entrySet()) {
            removeKvObserver(entry.getKey(), kvObserver);
        }
    }

    public void clear() {
        removeAllKvObservers();
        nameCache.evictAll();
    }

    protected CharSequence loadKvName(String key) {
        return BusinessNickNameHelper.getNickName(key);
    }

    /**
     * The nickname is stored before it is emitted, so a subscriber reacting to the change finds it
     * in nameCache. Emission happens on the calling thread.
     */
    @UiThread
    protected void publishNick(String key, CharSequence nick) {
        putName(key, nick);
        nickChanges.onNext(new NickValue(key, nick));
    }

    static class NickValue {
        final String key;
        final CharSequence value;

        public NickValue(String key, CharSequence value) {
            this.key = key;
            this.value = value;
        }
    }


}
