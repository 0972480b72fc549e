package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.a;

/** Ends a download once its partial file has been moved into place (or failed to). */
public final class TaskDispatcherCallback2 implements DownloadCallback {
    private final TaskDispatcher dispatcher;

    public TaskDispatcherCallback2(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSuccess() {
        dispatcher.info.֏(-3);
        dispatcher.dao.onDownloadFinished(dispatcher.info.ނ(), dispatcher.info.ޣ);
        dispatcher.dao.removeAllChunks(dispatcher.info.ނ());
        dispatcher.dispatchStatus(-3, null, true);
    }

    @Override
    public void onFailure(a error) {
        dispatcher.notifyError(error);
    }
}
