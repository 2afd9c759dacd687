/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
