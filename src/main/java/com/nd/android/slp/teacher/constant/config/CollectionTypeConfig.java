/*
 * Defines a source-retained string annotation that limits collection-type values to
 * standard_answer or typical_fault; it is checked only at build time.
 */
package com.nd.android.slp.teacher.constant.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CollectionTypeConfig {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"standard_answer", "typical_fault"})
    public @interface CollectionType {}
}
