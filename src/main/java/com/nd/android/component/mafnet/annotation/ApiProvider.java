/*
 * Kept at run time and allowed only on types, so code can read a request class's HTTP method by
 * reflection. Leaving type out means GET.
 */
package com.nd.android.component.mafnet.annotation;

import com.nd.android.component.mafnet.constant.HttpType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The HTTP method of a request class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiProvider {
    HttpType type() default HttpType.GET;
}
