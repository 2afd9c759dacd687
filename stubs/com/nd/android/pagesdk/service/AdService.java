/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. It reads the page server (stand-in: stubs/com/nd/standin/social/PageServerHandler) at the
 * address that the components configure (their me_url / mypage_url settings).
 */
package com.nd.android.pagesdk.service;

import android.net.Uri;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Advert banners: fetched from the page server (GET ads/{bizType}?type=), and kept for each user, type and
 * locale in this process together with whether the user closed them.
 */
public class AdService {

    private static final Map<String, AdSimple> CACHE = new HashMap<>();

    private final RestDao<AdSimple> dao = new RestDao<AdSimple>() {
        @Override
        protected String getResourceUri() {
            return PageManager.getInstance().getBaseUrl() + "ads";
        }
    };

    public AdSimple getAdSimple(String bizType, String type) throws DaoException {
        String url = PageManager.getInstance().getBaseUrl() + "ads/" + Uri.encode(bizType)
                + (type == null ? "" : "?type=" + Uri.encode(type));
        return dao.get(url, null, AdSimple.class);
    }

    private static String key(long uid, String type, String locale) {
        return uid + "|" + type + "|" + locale;
    }

    private static String typeOf(AdSimple ad) {
        String id = ad.getId();
        return id == null || !id.contains(":") ? null : id.substring(id.indexOf(':') + 1);
    }

    public AdSimple getAdSimpleCache(long uid, String type, String locale) {
        synchronized (CACHE) {
            return CACHE.get(key(uid, type, locale));
        }
    }

    public void insertAdCache(AdSimple ad) {
        if (ad == null) {
            return;
        }
        synchronized (CACHE) {
            CACHE.put(key(ad.getUid(), typeOf(ad), ad.getLocale()), ad);
        }
    }

    /** Replaces the cached banner of that id by the fresh one, keeping whether the user closed it. */
    public void updateAdCache(String id, AdSimple ad) {
        synchronized (CACHE) {
            for (Map.Entry<String, AdSimple> entry : CACHE.entrySet()) {
                if (entry.getValue().getId() != null && entry.getValue().getId().equals(id)) {
                    if (ad == null) {
                        CACHE.remove(entry.getKey());
                    } else {
                        ad.setIsClosed(entry.getValue().isClosed());
                        ad.setLocale(entry.getValue().getLocale());
                        entry.setValue(ad);
                    }
                    return;
                }
            }
        }
        insertAdCache(ad);
    }

    public void updateAdCloseState(AdSimple ad) {
        synchronized (CACHE) {
            for (AdSimple cached : CACHE.values()) {
                if (cached.getId() != null && cached.getId().equals(ad.getId()) && cached.getUid() == ad.getUid()) {
                    cached.setIsClosed(ad.isClosed());
                }
            }
        }
    }
}
