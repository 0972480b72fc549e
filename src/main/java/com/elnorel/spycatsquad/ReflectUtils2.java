package com.elnorel.spycatsquad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectUtils2 {

    public static Field findField(Object instance, String name) {
        Class<?> clazz = instance.getClass();
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(name);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) {
        Class<?> clazz = instance.getClass();
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {}
            clazz = clazz.getSuperclass();
        }
        return null;
    }

}
