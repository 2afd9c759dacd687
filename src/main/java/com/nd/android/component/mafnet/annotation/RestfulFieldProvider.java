package com.nd.android.component.mafnet.annotation;

import com.nd.android.component.mafnet.constant.FieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a request field is sent (see FieldType); ignoreField leaves it out, completeField sends it as the whole body.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RestfulFieldProvider {
    FieldType type() default FieldType.FIELD;

    boolean ignoreField() default false;

    boolean completeField() default false;
}
