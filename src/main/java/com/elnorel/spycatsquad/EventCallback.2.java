package com.elnorel.spycatsquad;

import java.util.Map;

public interface EventCallback {

  void onEvent(String eventName, String tag, Map<String, Object> data);
}
