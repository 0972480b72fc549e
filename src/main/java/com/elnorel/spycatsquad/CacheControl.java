package com.elnorel.spycatsquad;

import java.util.concurrent.TimeUnit;

public final class CacheControl {

    public static final CacheControl FORCE_NETWORK;

    public static final CacheControl FORCE_CACHE;

    static {
        Builder networkBuilder = new Builder();
        networkBuilder.noCache = true;
        FORCE_NETWORK = networkBuilder.build();
        Builder cacheBuilder = new Builder();
        cacheBuilder.onlyIfCached = true;
        long maxStale = TimeUnit.SECONDS.toSeconds(Integer.MAX_VALUE);
        cacheBuilder.maxStaleSeconds = maxStale > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) maxStale;
        FORCE_CACHE = cacheBuilder.build();
    }

    private final int sMaxAgeSeconds;
    public final boolean isPrivate;
    public final boolean isPublic;
    public final boolean mustRevalidate;
    private final boolean noTransform;
    public final boolean noCache;
    public final boolean noStore;
    public final int maxAgeSeconds;
    public final int maxStaleSeconds;
    public final int minFreshSeconds;
    public final boolean onlyIfCached;
    public final boolean immutable;

    String headerValue;

    CacheControl(Builder builder) {
        this.noCache = builder.noCache;
        this.noStore = builder.noStore;
        this.maxAgeSeconds = builder.maxAgeSeconds;
        this.sMaxAgeSeconds = -1;
        this.isPrivate = false;
        this.isPublic = false;
        this.mustRevalidate = false;
        this.maxStaleSeconds = builder.maxStaleSeconds;
        this.minFreshSeconds = builder.minFreshSeconds;
        this.onlyIfCached = builder.onlyIfCached;
        this.noTransform = builder.noTransform;
        this.immutable = builder.immutable;
    }

    private CacheControl(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds,
                         boolean isPrivate, boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds,
                         boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.maxAgeSeconds = maxAgeSeconds;
        this.sMaxAgeSeconds = sMaxAgeSeconds;
        this.isPrivate = isPrivate;
        this.isPublic = isPublic;
        this.mustRevalidate = mustRevalidate;
        this.maxStaleSeconds = maxStaleSeconds;
        this.minFreshSeconds = minFreshSeconds;
        this.onlyIfCached = onlyIfCached;
        this.noTransform = noTransform;
        this.immutable = immutable;
        this.headerValue = headerValue;
    }

    /**
     * Parses the {@code Cache-Control} header values. This parses leniently, ignoring values
     * it does not understand and using later defined values where they conflict with earlier ones
     * (e.g. parsing "max-age=2, max-age=3" yields max-age=3).
     */
    public static CacheControl parse(Headers headers) {
        // Retain reference to header value
        boolean canUseHeaderValue = true;
        String headerValue = null;

        boolean noCache = false;
        boolean noStore = false;
        int maxAgeSeconds = -1;
        int sMaxAgeSeconds = -1;
        boolean isPrivate = false;
        boolean isPublic = false;
        boolean mustRevalidate = false;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached = false;
        boolean noTransform = false;
        boolean immutable = false;

        int size = headers.namesAndValues.length / 2;
        for (int i = 0; i < size; ++i) {
            String name = headers.name(i);
            String value = headers.value(i);

            if (name.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                if (headerValue != null) {
                    // Multiple cache-control headers means we can't use the raw value.
                    canUseHeaderValue = false;
                } else {
                    headerValue = value;
                }
            } else if (name.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                // Its directives are parsed as well, so the raw value can't be reused.
                canUseHeaderValue = false;
            } else {
                continue;
            }

            int pos = 0;
            while (pos < value.length()) {
                int tokenStart = pos;
                pos = HttpHeaders.skipUntilAny(value, pos, StringDecryptor.decrypt(""));

                String directive = value.substring(tokenStart, pos).trim();
                String parameter;

                if (pos == value.length() || value.charAt(pos) == ',' || value.charAt(pos) == ';') {
                    pos++; // consume ',' or ';' (if necessary)
                    parameter = null;
                } else {
                    pos++; // consume '='
                    pos = HttpHeaders.skipWhitespace(value, pos);

                    // quoted string
                    if (pos < value.length() && value.charAt(pos) == '\"') {
                        pos++; // consume '"' open quote
                        int parameterStart = pos;
                        pos = HttpHeaders.skipUntilAny(value, pos, StringDecryptor.decrypt(""));
                        parameter = value.substring(parameterStart, pos);
                        pos++; // consume '"' close quote (if necessary)

                        // unquoted string
                    } else {
                        int parameterStart = pos;
                        pos = HttpHeaders.skipUntilAny(value, pos, StringDecryptor.decrypt(""));
                        parameter = value.substring(parameterStart, pos).trim();
                    }
                }

                if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    noCache = true;
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    noStore = true;
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    maxAgeSeconds = HttpHeaders.parseIntClamped(parameter, -1);
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    sMaxAgeSeconds = HttpHeaders.parseIntClamped(parameter, -1);
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    isPrivate = true;
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    isPublic = true;
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    mustRevalidate = true;
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    maxStaleSeconds = HttpHeaders.parseIntClamped(parameter, Integer.MAX_VALUE);
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    minFreshSeconds = HttpHeaders.parseIntClamped(parameter, -1);
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    onlyIfCached = true;
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    noTransform = true;
                } else if (StringDecryptor.decrypt("").equalsIgnoreCase(directive)) {
                    immutable = true;
                }
            }
        }

        return new CacheControl(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                canUseHeaderValue ? headerValue : null
        );
    }

    @Override
    public final String toString() {
        String result = headerValue;
        if (result != null) {
            return result;
        }
        StringBuilder builder = new StringBuilder();

        if (noCache) {
            builder.append(StringDecryptor.decrypt(""));
        }
        if (noStore) {
            builder.append(StringDecryptor.decrypt(""));
        }
        if (maxAgeSeconds != -1) {
            builder.append(StringDecryptor.decrypt("")).append(maxAgeSeconds).append(StringDecryptor.decrypt(""));
        }
        if (sMaxAgeSeconds != -1) {
            builder.append(StringDecryptor.decrypt("")).append(sMaxAgeSeconds).append(StringDecryptor.decrypt(""));
        }
        if (isPrivate) {
            builder.append(StringDecryptor.decrypt(""));
        }
        if (isPublic) {
            builder.append(StringDecryptor.decrypt(""));
        }
        if (mustRevalidate) {
            builder.append(StringDecryptor.decrypt(""));
        }
        if (maxStaleSeconds != -1) {
            builder.append(StringDecryptor.decrypt("")).append(maxStaleSeconds).append(StringDecryptor.decrypt(""));
        }
        if (minFreshSeconds != -1) {
            builder.append(StringDecryptor.decrypt("")).append(minFreshSeconds).append(StringDecryptor.decrypt(""));
        }
        if (onlyIfCached) {
            builder.append(StringDecryptor.decrypt(""));
        }
        if (noTransform) {
            builder.append(StringDecryptor.decrypt(""));
        }
        if (immutable) {
            builder.append(StringDecryptor.decrypt(""));
        }

        result = builder.length() == 0 ? "" : builder.delete(builder.length() - 2, builder.length()).toString();
        headerValue = result;
        return result;
    }

    /**
     * Builds a {@code Cache-Control} request header.
     */
    public static final class Builder {
        boolean noCache;
        boolean noStore;
        int maxAgeSeconds = -1;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached;
        boolean noTransform;
        boolean immutable;

        public final CacheControl build() {
            return new CacheControl(this);
        }
    }
}
