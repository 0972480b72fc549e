package com.elnorel.spycatsquad;

import com.bytedance.sdk.openadsdk.core.widget.e;

public interface ViewListener extends BaseListener {
    void onViewEvent(e.a event);
}
