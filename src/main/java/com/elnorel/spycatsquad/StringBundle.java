package com.elnorel.spycatsquad;

/**
 * A stored web template record: its id, key, URL, and the app it belongs to (icon, package, version).
 */
public final class StringBundle {
    public String id;
    public String body;
    public String url;
    public String iconUrl;
    public String packageName;
    public String versionName;
}
