package com.elnorel.spycatsquad;

public final class ListenerNotifier implements Runnable {
    final DownloadTaskManager manager;

    public ListenerNotifier(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdEventListener adEventListener : DownloadTaskHandler.toListenerList(manager.listeners)) {
            adEventListener.onRewardVerify(manager.getListenerHolder());
        }
    }
}
