package com.bytedance.sdk.net.client.io.wrapper;

import com.elnorel.spycatsquad.StringDecryptor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 包装IOException的运行时异常
 *
 */
public final class WrappedIoException extends RuntimeException {
    /**
     * Throwable上以Throwable为参数的方法，通过反射获取，获取失败时为null
     */
    private static final Method throwableMethod;

    static {
        Method add;
        try {
            add = Throwable.class.getDeclaredMethod(StringDecryptor.decrypt(""), Throwable.class);
        } catch (Exception e) {
            add = null;
        }
        throwableMethod = add;
    }

    public IOException cause;

    public WrappedIoException(IOException e) {
        super(e);
        this.cause = e;
    }

    /**
     * 若该方法可用，则在第一个异常上调用它，并传入第二个异常
     *
     * @param exception      调用目标
     * @param superException 传入的异常
     */
    public static void attachException(final IOException exception, final IOException superException) {
        if (throwableMethod == null) return;

        try {
            throwableMethod.invoke(exception, superException);
        } catch (InvocationTargetException | IllegalAccessException ignored) {
        }
    }
}
