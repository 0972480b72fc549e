/*
 * Adapts a StatusProvider2 to DownloadEventListener for the registry built in
 * DownloadHelper.startDownload. The name and enabled state are both read from the provider on each
 * call.
 */
package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

final class TaskCallbackAdapter implements DownloadEventListener {
    final DownloadHelper helper;
    final StatusProvider2 statusProvider;

    TaskCallbackAdapter(DownloadHelper helper, StatusProvider2 statusProvider) {
        this.helper = helper;
        this.statusProvider = statusProvider;
    }

    @Override
    public final String getName() {
        return statusProvider.getLabel();
    }

    @Override
    public final void onEvent(int event, DownloadInfo listener, String tag, String message) {
        // Events 1, 3, 5, 6 and 7 read the task status, 9 fetches the app context, and 8, 10 and
        // any other value do nothing.
        switch (event) {
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
                listener.getStatus();
                break;
            case 8:
                break;
            case 9:
                DownloadCenter.getAppContext();
                break;
            case 10:
                break;
        }
    }

    @Override
    public final boolean isEnabled(boolean flag) {
        return statusProvider.isEnabled();
    }
}
