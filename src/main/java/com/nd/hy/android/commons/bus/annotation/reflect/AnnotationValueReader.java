/*
 * Turns an annotation instance into a map from each element name to its value by reading the
 * proxy's invocation handler through reflection. The handler's elements field, and each element's
 * name field and validateValue method, are looked up once, kept in static fields and reused for
 * every later annotation.
 */
package com.nd.hy.android.commons.bus.annotation.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 注解值读取器
 */
public class AnnotationValueReader {
    private static Field nameField;
    private static volatile Field elementsField;
    private static volatile Method validateMethod;

    /**
     * The annotation must be a dynamic proxy whose handler class declares an Object[] named
     * elements; otherwise the reflective lookup throws and the exception reaches the caller.
     */
    public static HashMap<String, Object> readValues(Annotation annotation) throws Exception {
        HashMap<String, Object> values = new HashMap<String, Object>();
        InvocationHandler h = Proxy.getInvocationHandler(annotation);

        if (elementsField == null) {
            Field f = h.getClass().getDeclaredField("elements");
            f.setAccessible(true);
            elementsField = f;
        }

        Object[] elements = (Object[]) elementsField.get(h);
        for (Object e : elements) {
            // The lookup uses the first element's class, so every later element of every
            // annotation is read as an instance of that same class.
            if (validateMethod == null) {
                Class<? extends Object> cl = e.getClass();
                Field f = cl.getDeclaredField("name");
                f.setAccessible(true);

                Method m = cl.getDeclaredMethod("validateValue");
                m.setAccessible(true);
                nameField = f;
                validateMethod = m;
            }

            String name = (String) nameField.get(e);
            Object val = validateMethod.invoke(e);
            values.put(name, val);
        }
        return values;
    }

}
