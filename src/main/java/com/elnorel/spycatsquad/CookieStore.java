package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reads the cookies a response sets (its Set-Cookie headers). */
public final class CookieStore {
    private CookieStore() {
    }

    public static List<Item> getCookies(HttpUrl url, Headers headers) {
        List<Item> cookies = null;
        for (int i = 0, size = headers.namesAndValues.length / 2; i < size; i++) {
            if (!"Set-Cookie".equalsIgnoreCase(headers.name(i))) continue;
            String pair = headers.value(i);
            int end = pair.indexOf(';');
            if (end != -1) pair = pair.substring(0, end);
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            if (cookies == null) cookies = new ArrayList<>();
            cookies.add(new Item(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim(), url.hostName));
        }
        return cookies != null ? Collections.unmodifiableList(cookies) : Collections.<Item>emptyList();
    }
}
