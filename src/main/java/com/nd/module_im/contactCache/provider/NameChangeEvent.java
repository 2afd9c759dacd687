/*
 * Immutable message that carries a renamed contact's cache type, key and new name; watchers select
 * these events by type and key.
 */
package com.nd.module_im.contactCache.provider;

import com.nd.module_im.contactCache.ContactCacheType;

class NameChangeEvent {
    public final ContactCacheType type;
    public final String key;
    public final CharSequence name;

    public NameChangeEvent(ContactCacheType type, String key, CharSequence name) {
        this.type = type;
        this.key = key;
        this.name = name;
    }
}
