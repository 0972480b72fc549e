package com.ss.android.socialbase.downloader.impls;

import com.elnorel.spycatsquad.DownloadConfig;
import com.elnorel.spycatsquad.DownloadController;

final class DownloadHandleService$1 implements Runnable {final DownloadHandleService service;
    final int taskId;

    DownloadHandleService$1(DownloadHandleService handlerService, int taskId) {
        this.service = handlerService;
        this.taskId = taskId;
    }
    
    @Override
    public final void run() {
        try {
            DownloadConfig downloadConfig = DownloadConfig.getInstance();
            int id = this.taskId;
            DownloadController dc = downloadConfig.getController(id);
            if (dc != null) {
                dc.resumeTask(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
