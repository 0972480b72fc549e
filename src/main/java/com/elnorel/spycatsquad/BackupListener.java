package com.elnorel.spycatsquad;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/** Renders an express ad natively when its template cannot render; true when it did. */
public interface BackupListener {
    boolean onBackup(NativeExpressView view);
}
