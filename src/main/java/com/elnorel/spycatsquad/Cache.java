package com.elnorel.spycatsquad;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Answer cache of the request queue. */
public interface Cache {
    Entry get(String key);

    void put(String key, Entry entry);

    final class Entry {
        public int statusCode;
        public byte[] data;
        public String etag;
        public long softExpiresAt;
        public long expiresAt;
        public long serverDate;
        public long lastModified;
        public Map<String, String> responseHeaders;
        public List<HttpHeader> headers;

        public boolean isExpired() {
            return expiresAt < System.currentTimeMillis();
        }
    }

    /** Keeps up to 64 answers in memory, least recently used dropped first. */
    final class MemoryCache implements Cache {
        private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
                return size() > 64;
            }
        };

        @Override
        public synchronized Entry get(String key) {
            return entries.get(key);
        }

        @Override
        public synchronized void put(String key, Entry entry) {
            entries.put(key, entry);
        }
    }
}
