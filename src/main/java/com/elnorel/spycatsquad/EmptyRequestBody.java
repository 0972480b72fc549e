package com.elnorel.spycatsquad;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Small helpers of the bundled client, with its empty request and response bodies. */
public final class EmptyRequestBody {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT");
    public static final SizedByteBody INSTANCE = SizedByteBody.create(null, new byte[0], 0);
    public static final ResponseBody EMPTY_BODY = new ResponseBody() {
        @Override
        public long contentLength() {
            return 0;
        }

        @Override
        public BufferedSource source() {
            return StreamUtils2.buffer((ByteSource) new Buffer());
        }
    };

    private EmptyRequestBody() {
    }

    public static <T> List<T> immutableList(List<T> list) {
        return Collections.unmodifiableList(new java.util.ArrayList<>(list));
    }

    @SafeVarargs
    public static <T> List<T> immutableList(T... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static AssertionError assertionError(String message, Exception e) {
        AssertionError error = new AssertionError(message);
        error.initCause(e);
        return error;
    }

    /** Throws unless {@code byteCount} bytes fit in {@code size}. */
    public static void checkBounds(long size, long byteCount) {
        if (byteCount < 0 || byteCount > size) {
            throw new ArrayIndexOutOfBoundsException(format("size=%s byteCount=%s", size, byteCount));
        }
    }

    /** Reads what is left of {@code source} for up to 100 ms, so its connection can be reused; false if not done. */
    public static boolean discard(ByteSource source, TimeUnit timeUnit) {
        long now = System.nanoTime();
        Timeout timeout = source.timeout();
        long originalDeadline = timeout.hasDeadline() ? timeout.getDeadlineNanos() - now : Long.MAX_VALUE;
        timeout.deadline(now + Math.min(originalDeadline, timeUnit.toNanos(100)));
        try {
            Buffer skipBuffer = new Buffer();
            while (source.read(skipBuffer, 8192) != -1) {
                skipBuffer.clear();
            }
            return true;
        } catch (Exception e) {
            if (e instanceof InterruptedIOException || e instanceof java.io.IOException) return false;
            throw e;
        } finally {
            if (originalDeadline == Long.MAX_VALUE) {
                timeout.clearDeadline();
            } else {
                timeout.deadline(now + originalDeadline);
            }
        }
    }
}
