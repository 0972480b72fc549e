package com.elnorel.spycatsquad;

import java.util.List;

/**
 * Result of a request for more ads made from a web page.
 */
public interface ItemsCallback {
    void onLoaded(boolean ok, List<AdRecord> ads);
}
