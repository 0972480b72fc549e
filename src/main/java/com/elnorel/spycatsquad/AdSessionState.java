package com.elnorel.spycatsquad;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Hash codes of the app's activities whose ad download state is already handed over. */
public final class AdSessionState {
    public final Set<Integer> activityIds = Collections.synchronizedSet(new HashSet<Integer>());
}
