/*
 * Calls a public method, chosen by name and parameter types, on any target through reflection,
 * looking it up on the target's runtime class at every call. When receiverType is set, a method is
 * accepted only if its return type can be assigned to receiverType. invoke returns null when no
 * such method exists or access fails, while invokeChecked turns both cases into an AssertionError.
 * In both, exceptions thrown by the called method are unwrapped: runtime exceptions are rethrown
 * as they are and every other cause is wrapped in an AssertionError.
 */
package com.elnorel.spycatsquad;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

final class MethodInvoker<T> {
    private final Class<?> receiverType;
    private final String methodName;
    private final Class[] parameterTypes;

    MethodInvoker(Class<?> receiverType, String methodName, Class... parameterTypes) {
        this.receiverType = receiverType;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }

    private Method findMethod(Class<?> clazz) {
        Method method = null;
        if (methodName != null) {
            Method m = getPublicMethod(clazz, methodName, parameterTypes);
            // Example: with receiverType byte[].class, a method returning byte[] is accepted and
            // one returning void is rejected; a null receiverType accepts any return type.
            if (m != null && (receiverType == null || receiverType.isAssignableFrom(m.getReturnType()))) {
                method = m;
            }
        }
        return method;
    }

    /**
     * Class.getMethod searches public methods, inherited ones included; a missing method becomes
     * null instead of an exception.
     */
    private static Method getPublicMethod(Class<?> clazz, String methodName, Class[] parameterTypes) {
        Method method;
        try {
            method = clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
        if ((method.getModifiers() & Modifier.PUBLIC) != 0) {
            return method;
        }
        return null;
    }

    public final boolean hasMethod(T target) {
        // target must be non-null because its runtime class is used for the lookup.
        return findMethod(target.getClass()) != null;
    }

    public final Object invoke(T target, Object... args) {
        try {
            return invokeQuietly(target, args);
        } catch (InvocationTargetException e) {
            // Errors and checked exceptions from the target method are wrapped in an
            // AssertionError with the original as its cause; RuntimeExceptions pass through
            // unwrapped.
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                AssertionError error = new AssertionError(StringDecryptor.decrypt(""));
                error.initCause(cause);
                throw error;
            }
        }
    }

    private Object invokeQuietly(T target, Object... args) throws InvocationTargetException {
        Method method = findMethod(target.getClass());
        if (method == null) {
            // A missing method is not an error here; the call just returns null, the same result
            // as a method that returns null.
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public final Object invokeChecked(T target, Object... args) {
        try {
            return invokeStrict(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                AssertionError error = new AssertionError(StringDecryptor.decrypt(""));
                error.initCause(cause);
                throw error;
            }
        }
    }

    private Object invokeStrict(T target, Object... args) throws InvocationTargetException {
        Method method = findMethod(target.getClass());
        if (method != null) {
            try {
                return method.invoke(target, args);
            } catch (IllegalAccessException e) {
                AssertionError error = new AssertionError(StringDecryptor.decrypt("") + method);
                error.initCause(e);
                throw error;
            }
        } else {
            // Unlike invoke, a missing method fails loudly, naming the method and the target in
            // the message.
            throw new AssertionError(StringDecryptor.decrypt("") + methodName + StringDecryptor.decrypt("") + target);
        }
    }
}
