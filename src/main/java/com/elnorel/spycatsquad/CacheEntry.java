package com.elnorel.spycatsquad;

/** What the video cache knows of one cached file: key (file name), group (cache type), validator, total length, request info. */
public final class CacheEntry {
    public final String key;
    public final String validator;
    public final int length;
    public final int group;
    public final String info;

    public CacheEntry(String key, String validator, int length, int group, String info) {
        this.key = key;
        this.validator = validator;
        this.length = length;
        this.group = group;
        this.info = info;
    }
}
