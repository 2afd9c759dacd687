/*
 * Keeps one ContactCacheSource per ContactCacheType in a process-wide singleton and routes name
 * lookups to the source for the requested type. The constructor fills the map once, so every
 * getInstance caller shares the same four sources, and clearAll empties each of them. The name
 * methods differ only in how they shape a source's NameValue stream: first found name, every name,
 * raw values, or a combined list for many keys.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import com.nd.module_im.contactCache.provider.AgentContactCache;
import com.nd.module_im.contactCache.provider.GroupContactCache;
import com.nd.module_im.contactCache.provider.OfficialAccountCache;
import com.nd.module_im.contactCache.provider.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * 单例类，获取不同类型联系人
 */
public class ContactCacheManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    protected static volatile ContactCacheManager instance;

    protected final Map<ContactCacheType, ContactCacheSource> cacheByType = new HashMap<>(); // 联系人类型别缓存字典

    public static ContactCacheManager getInstance() {
        if (instance == null) {
            synchronized (ContactCacheManager.class) {
                if (instance == null) {
                    instance = new ContactCacheManager();
                }
            }
        }
        return instance;
    }

    protected ContactCacheManager() {
        registerCaches();
    }

    /**
     * 注册缓存，不论有多少类型，这里只涉及类型与缓存
     */
    @SuppressWarnings("unchecked")
    protected void registerCaches() {
        // 个人用户
        cacheByType.put(ContactCacheType.USER, new UserCache());
        // 群组
        cacheByType.put(ContactCacheType.GROUP, new GroupContactCache());
        // 公众号
        cacheByType.put(ContactCacheType.PSP, new OfficialAccountCache());
        // 系统虚拟用户
        cacheByType.put(ContactCacheType.AGENT, new AgentContactCache());
    }

    public void clearAll() {
        for (Map.Entry<ContactCacheType, ContactCacheSource> contactMemoryCacheEntry : cacheByType.entrySet()) {
            ContactCacheSource contactMemoryCache = contactMemoryCacheEntry.getValue();
            if (contactMemoryCache != null) {
                contactMemoryCache.clear();
            }
        }
    }

    /**
     * This is an unchecked cast from the raw map value, and the caller picks T. A type not put in
     * registerCaches returns null, so the name methods need a registered type.
     */
    @SuppressWarnings("unchecked")
    public <T extends Object> ContactCacheSource<T> getCache(ContactCacheType type) {
        return cacheByType.get(type);
    }

    /**
     * 获取联系人的名字，只取第一个确定的名字
     * @param type 联系人类型
     * @param key  联系人键
     * @return 联系人名字
     */
    public Observable<CharSequence> getName(ContactCacheType type, String key) {
        // takeFirst drops values until one has first == true, emits that one and completes. If the
        // source ends with no found value, the result completes empty. For example, a source
        // emitting missing(key) and then found("Ann") yields only "Ann".
        return getCache(type).getName(key)
                .takeFirst(new Func1<NameValue, Boolean>() {
                    @Override
                    public Boolean call(NameValue nameValue) {
                        return nameValue.first;
                    }
                })
                .map(NameValue.<CharSequence>valueExtractor());
    }

    public Observable<NameValue> getNameValueStream(ContactCacheType type, String key) {
        return getCache(type).getName(key);
    }

    public Observable<CharSequence> getNameValue(ContactCacheType type, String key) {
        // Unlike getName, every value passes through, including placeholders marked missing.
        return getCache(type).getName(key).map(NameValue.<CharSequence>valueExtractor());
    }

    /**
     *
     * @param type 联系人类型
     * @param uris 联系人键数组
     * @return 各联系人键与名字的配对列表
     */
    public Observable<List<Pair<String, NameValue>>> getNames(ContactCacheType type, final String[] uris) {
        final List<Observable<Pair<String, NameValue>>> getNameObservables = new ArrayList<>();
        // uri is final per iteration, so each mapped pair carries the key of its own stream.
        for (final String uri : uris) {
            getNameObservables.add(getNameValueStream(type, uri).map(new Func1<NameValue, Pair<String, NameValue>>() {
                @Override
                public Pair<String, NameValue> call(NameValue nameValue) {
                    return new Pair<>(uri, nameValue);
                }
            }));
        }

        // combineLatest emits nothing until every key's stream has emitted once. After that it
        // republishes the whole list whenever any stream emits. args follow the order of uris, so
        // list position i matches uris[i].
        return Observable.combineLatest(getNameObservables, new FuncN<List<Pair<String, NameValue>>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<Pair<String, NameValue>> call(Object... args) {
                List<Pair<String, NameValue>> ret = new ArrayList<>();
                for (Object o : args) {
                    Pair<String, NameValue> values = (Pair<String, NameValue>) o;
                    ret.add(values);
                }
                return ret;
            }
        });
    }
}
