// Stand-in for the maker's event parameter map (com.nd.smartcan.appfactory.nativejs.util.MapScriptable),
// not in the repo: the key-value map that events carry between components.
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

public class MapScriptable<K, V> extends HashMap<K, Object> {
}
