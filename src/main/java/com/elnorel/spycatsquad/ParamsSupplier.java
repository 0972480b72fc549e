package com.elnorel.spycatsquad;

import java.util.Map;

/**
 * Supplies extra parameters for crash reports of one kind.
 */
public interface ParamsSupplier {
    Map<String, Object> getParams();
}
