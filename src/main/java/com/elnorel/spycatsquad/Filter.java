package com.elnorel.spycatsquad;

/**
 * Asked when a download gets HTTP 403: may hand replacement urls to the callback (now or later);
 * returns whether it takes the case.
 */
public interface Filter {
    boolean apply(AbstractStringList callback);
}
