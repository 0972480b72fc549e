package com.elnorel.spycatsquad;

import java.util.List;

public interface EventCallback2 {
    void onEvent(String advertisementId);

    void onEvent(String type, List<String> frontLevels, boolean confirmed);
}
