/*
 * Base for ResultCallback4 listeners that records whether onResult ever received a non-empty list;
 * once set, hasResult stays true.
 */
package com.elnorel.spycatsquad;

import java.util.List;

public abstract class AbstractStringList implements ResultCallback4 {
    private boolean hasResult = false;
    public AbstractStringList() {
    }
    @Override
    public void onResult(List<String> list) {
        if (list != null && !list.isEmpty()) {
            hasResult = true;
        }
    }
    @Override
    public final boolean hasResult() {
        return hasResult;
    }
}
