package com.elnorel.spycatsquad;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * 文件观察者。
 */
public final class FileCloseObserver extends FileObserver {

    /**
     * 延迟时间。
     */
    private final int delayMs = 5_000;

    /**
     * 文件监控类别。
     */
    private final static int EVENT_TYPE = FileObserver.CLOSE_WRITE;

    /**
     * 事件上报接口。
     */
    private final AnrReporter reporter;

    /**
     * 当前状态，是否启用。
     */
    private volatile boolean armed = true;


    /**
     * 监听指定路径，仅在文件名匹配的文件写入关闭后上报。
     */
    public FileCloseObserver(AnrReporter warn, String path) {
        super(path, EVENT_TYPE);
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.reporter = warn;
    }

    /**
     * 监听文件系统事件。
     */
    @Override
    public final void onEvent(int event, String path) {
        if (this.armed
                && event == EVENT_TYPE
                && !TextUtils.isEmpty(path)
                && path.contains(StringDecryptor.decrypt(""))
        ) {
            AnrReporter warn = this.reporter;
            if (warn == null) {
                return;
            }
            this.armed = false;
            warn.reportAnr(200, StringDecryptor.decrypt("") + path, 80);
            new ResetThread().start();
        }
    }

    /**
     * 延迟后重新启用上报。
     */
    final class ResetThread extends Thread {
        private int delayMs = 5000;

        @Override
        public final void run() {
            SystemClock.sleep(this.delayMs);
            FileCloseObserver.this.armed = true;
        }
    }
}
