package com.elnorel.spycatsquad;

import java.util.List;

public interface EventCallback2 {
    void trackEvent(String advertisementId);

    void store(String type, List<String> frontLevels, boolean confirmed);
}
