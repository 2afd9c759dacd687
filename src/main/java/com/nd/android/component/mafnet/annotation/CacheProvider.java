package com.nd.android.component.mafnet.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caching of a request class: whether its result is cached, and for how many milliseconds it stays valid.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CacheProvider {
    boolean cache() default true;

    int validLength() default 0;
}
