// Stand-in: the maker's key-value settings SDK under the import name com.data.prefs; the one store is
// com.preference.store.SdkInitializer, of which this is a thin subclass.
package com.data.prefs;

public class SdkInitializer extends com.preference.store.SdkInitializer {
}
