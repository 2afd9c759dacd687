/*
 * Emptiness checks that accept null, for collections, maps, Strings and arrays: each overload
 * returns true for null as well as for a size or length of zero. A String of spaces counts as
 * non-empty, since only its length is checked.
 */
package com.nd.android.slp.teacher.util;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
