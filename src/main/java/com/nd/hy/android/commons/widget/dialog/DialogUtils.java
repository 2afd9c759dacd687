package com.nd.hy.android.commons.widget.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a dialog fragment built on demand, once per tag.
 */
public final class DialogUtils {

    public interface DialogBuilder<T extends DialogFragment> {
        T build();
    }

    private DialogUtils() {
    }

    /**
     * Builds and shows the dialog unless one with this tag is already shown.
     */
    public static <T extends DialogFragment> void show(FragmentManager fm, DialogBuilder<T> builder, String tag) {
        if (fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        builder.build().show(fm, tag);
    }
}
