package com.nd.android.skin;

import java.util.Arrays;

/**
 * The attributes that the skin engine reads from a style to skin a view (sorted, as obtainStyledAttributes wants).
 */
public final class SkinResources {
    private SkinResources() {
    }

    public static final class SkinStyleable {
        public static final int[] SkinRetrieveStytle = {
                android.R.attr.background,
                android.R.attr.textColor,
                android.R.attr.src,
                android.R.attr.textAppearance,
        };

        static {
            Arrays.sort(SkinRetrieveStytle);
        }

        private SkinStyleable() {
        }
    }
}
