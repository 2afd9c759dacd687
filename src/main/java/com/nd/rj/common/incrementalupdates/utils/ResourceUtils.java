/*
 * Looks up string and drawable resource ids by name. The package searched is the name held by
 * IncrementalPackageName when that is non-empty, otherwise the context's own package.
 * getIdentifier returns 0 when no resource matches.
 */
package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {

    public static String getPackageName(Context _context) {
        String packageName = IncrementalPackageName.INSTANCE.getPackageName();
        if(TextUtils.isEmpty(packageName)) {
            packageName = _context.getPackageName();
        }
        return packageName;
    }

    public static int getStringResId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "string", getPackageName(context));
    }

    public static int getDrawableResId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "drawable", getPackageName(context));
    }
}
