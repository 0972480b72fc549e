package com.elnorel.spycatsquad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflective calls by name: on an object, or static on a class given by name; null when anything fails. */
public final class ReflectionUtils {

    public static Object invoke(String methodName, String className, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable th) {
            return null;
        }
    }

    public static Object invoke(String methodName, Object target, Class<?>[] types, Object[] args) {
        try {
            Method method = ReflectUtils2.findMethod(target, methodName, types);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable th) {
            return null;
        }
    }

    public static Object getField(Object target, String name) {
        try {
            Field field = ReflectUtils2.findField(target, name);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable th) {
            return null;
        }
    }
}
