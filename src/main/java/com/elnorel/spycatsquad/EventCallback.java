package com.elnorel.spycatsquad;

import java.util.Map;

public interface EventCallback {
    void onEvent(int code, AnchorInfo anchorInfo);

  void onEvent(String eventName, String tag, Map<String, Object> data);
}
