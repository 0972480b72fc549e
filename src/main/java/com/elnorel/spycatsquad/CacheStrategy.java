package com.elnorel.spycatsquad;

import java.util.Date;

public final class CacheStrategy {
    public final HttpRequest2 networkRequest;
    public final Response cacheResponse;

    CacheStrategy(HttpRequest2 request, Response response) {
        this.networkRequest = request;
        this.cacheResponse = response;
    }

    public static boolean isCacheable(Response response, HttpRequest2 request) {
        switch (response.code) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            case 302:
            case 307:
                if (response.header(StringDecryptor.decrypt("")) == null
                        && response.cacheControl().maxAgeSeconds == -1
                        && !response.cacheControl().isPublic
                        && !response.cacheControl().isPrivate) {
                    return false;
                }
                break;
            default:
                return false;
        }

        return !response.cacheControl().noStore && !request.cacheControl().noStore;
    }

    public static final class CacheEntry {
        final long nowMillis;
        final HttpRequest2 request;
        final Response cacheResponse;
        Date servedDate;
        String servedDateString;
        Date expires;
        Date lastModified;
        String lastModifiedString;
        String validator;
        int ageSeconds;
        long sentRequestMillis;
        long receivedResponseMillis;

        public CacheEntry(long nowMillis, HttpRequest2 request, Response response) {
            this.ageSeconds = -1;
            this.nowMillis = nowMillis;
            this.request = request;
            this.cacheResponse = response;
            if (response != null) {
                this.sentRequestMillis = response.sentRequestMillis;
                this.receivedResponseMillis = response.receivedResponseMillis;
                Headers headers = response.headers;
                int i = 0;

                for (int size = headers.namesAndValues.length / 2; i < size; ++i) {
                    String fieldName = headers.name(i);
                    String fieldValue = headers.value(i);
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)) {
                        this.servedDate = HttpDate.parse(fieldValue);
                        this.servedDateString = fieldValue;
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)) {
                        this.expires = HttpDate.parse(fieldValue);
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)) {
                        this.lastModified = HttpDate.parse(fieldValue);
                        this.lastModifiedString = fieldValue;
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)) {
                        this.validator = fieldValue;
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)) {
                        this.ageSeconds = HttpHeaders.parseIntClamped(fieldValue, -1);
                    }
                }
            }

        }
    }
}
