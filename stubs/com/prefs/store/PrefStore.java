// Stand-in: the maker's key-value settings SDK under the name com.prefs.store.PrefStore; the one store
// is com.preference.store.SdkInitializer, of which this is a thin subclass.
package com.prefs.store;

public class PrefStore extends com.preference.store.SdkInitializer {
}
