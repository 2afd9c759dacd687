/*
 * A SwitchCompat that keeps its own copy of the checked-change listener, so the checked state can
 * be set from code or restored from saved state without calling the listener.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class ExtendSwitchCompat extends SwitchCompat {

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);

        // The stored copy lets the listener be detached and put back later.
        checkedChangeListener = listener;
    }


    /**
     * Set checked state without notifying the listener
     *
     * @param checked checked state
     */
    public void setCheckedFromCode(boolean checked) {
        // Calls super directly, because going through the override with null would also wipe the
        // stored listener.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restoring saved state can change the checked state, so the listener is detached around
        // the restore.
        super.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
