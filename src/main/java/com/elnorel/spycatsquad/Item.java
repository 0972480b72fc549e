package com.elnorel.spycatsquad;

/** A cookie: a name and value a server set for a host. */
public final class Item {
    public final String name;
    public final String value;
    public final String domain;

    public Item(String name, String value, String domain) {
        this.name = name;
        this.value = value;
        this.domain = domain;
    }

    @Override
    public final String toString() {
        return name + "=" + value;
    }
}
