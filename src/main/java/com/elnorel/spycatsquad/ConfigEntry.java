package com.elnorel.spycatsquad;

import android.text.TextUtils;

import java.util.List;

public final class ConfigEntry {
    public String name;
    public String value;
    public boolean enabled;
    public List<ConfigEntry> children;

    public final boolean isValid() {
        return !TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.value);
    }

    public final boolean hasChildren() {
        List<ConfigEntry> list = this.children;
        return list != null && !list.isEmpty();
    }
}
