package com.elnorel.spycatsquad;

import android.net.Uri;

/**
 * Appends encoded query parameters to a URL.
 */
public final class UrlBuilder {
    private final StringBuilder url;
    private boolean hasQuery;

    public UrlBuilder(String url) {
        this.url = new StringBuilder(url);
        this.hasQuery = url.indexOf('?') >= 0;
    }

    public UrlBuilder addParam(String key, Object value) {
        url.append(hasQuery ? '&' : '?').append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(value)));
        hasQuery = true;
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
