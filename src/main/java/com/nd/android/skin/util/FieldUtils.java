/*
 * Reflection helpers: findField searches the holder's runtime class and then each superclass,
 * stopping before Object, and returns the first declared field with that name or null;
 * setFieldValue uses it to write even a private field, printing any failure instead of throwing.
 */
package com.nd.android.skin.util;

import java.lang.reflect.Field;

final public class FieldUtils {

	static public Field findField(Object holder, String fieldName) {
		Class<?> clazz = holder.getClass();

		Field field = null;
		while (clazz != Object.class) {
			try {
				field = clazz.getDeclaredField(fieldName);
				break;
			} catch (Exception e) {
				// continue search parent
				clazz = clazz.getSuperclass();
			}
		}
		return field;
	}

	static public void setFieldValue(Object holder, String fieldName,
			Object value) {

		Field f = findField(holder, fieldName);

		if (f != null) {
			try {
				f.setAccessible(true);
				f.set(holder, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
