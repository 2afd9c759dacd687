/*
 * Copies @Restore-marked fields between a host object and a state Bundle by reflection, walking
 * from the host's class up through its superclasses to Object. saveState writes each field under
 * its annotation key, and loadState sets it back from that key. Both do nothing for a null bundle
 * or host.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Saves and loads the @Restore fields of a host (and of its superclasses) through a state Bundle.
 */
public final class RestoreUtil {

    private RestoreUtil() {
    }

    public static void saveState(Bundle outState, Object host) {
        if (outState == null || host == null) {
            return;
        }
        // getDeclaredFields per class reaches private fields of superclasses too.
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(host);
                    // Parcelable is checked first, so a value that is both goes in as Parcelable;
                    // null and other types are not written, and loadState then leaves that field
                    // alone.
                    if (value instanceof Parcelable) {
                        outState.putParcelable(restore.value(), (Parcelable) value);
                    } else if (value instanceof Serializable) {
                        outState.putSerializable(restore.value(), (Serializable) value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void loadState(Bundle state, Object host) {
        if (state == null || host == null) {
            return;
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                // Absent keys are skipped so the field keeps its current value.
                if (restore == null || !state.containsKey(restore.value())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // The stored object is set as it is, so the field's type must accept what
                    // saveState wrote under that key.
                    field.set(host, state.get(restore.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
