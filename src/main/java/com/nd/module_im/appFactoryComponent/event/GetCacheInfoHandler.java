package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.os.Looper;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Locale;

import rx.Observable;

/**
 * Replies the display name that the IM contact caches hold for a contact: type is one of user,
 * group, psp, agent (default user), id the contact's id. Replies {name}, the id itself when the
 * name can't be had (on the main thread: when the cache doesn't hold it yet).
 */
public class GetCacheInfoHandler extends BaseEventReceiver {

    public GetCacheInfoHandler() {
        super("im_get_cache_info", "getCacheInfo", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        if (param == null || param.get("id") == null) {
            return result;
        }
        String id = param.get("id").toString();
        ContactCacheType type = ContactCacheType.USER;
        if (param.get("type") != null) {
            type = ContactCacheType.valueOf(param.get("type").toString().toUpperCase(Locale.ENGLISH));
        }
        String name = id;
        try {
            Observable<CharSequence> names = ContactCacheManager.getInstance().getName(type, id);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // a fetched name is handed over on this thread, so here only the name the cache holds now
                names = ContactCacheManager.getInstance().getNameValue(type, id);
            }
            CharSequence cached = names.toBlocking().firstOrDefault(null);
            if (cached != null && cached.length() > 0) {
                name = cached.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.put("name", name);
        return result;
    }
}
