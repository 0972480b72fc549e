package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;

/** Ends a download once its partial file has been moved into place (or failed to). */
public final class DownloadFinishCallback implements DownloadCallback {
    private final TaskDispatcher dispatcher;

    public DownloadFinishCallback(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSuccess() {
        dispatcher.info.setStatus(-3);
        dispatcher.dao.onDownloadFinished(dispatcher.info.getId(), dispatcher.info.totalBytes);
        dispatcher.dao.removeAllChunks(dispatcher.info.getId());
        dispatcher.dispatchStatus(-3, null, true);
    }

    @Override
    public void onFailure(BaseException error) {
        dispatcher.notifyError(error);
    }
}
