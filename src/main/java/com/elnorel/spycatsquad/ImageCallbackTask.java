package com.elnorel.spycatsquad;

public final class ImageCallbackTask implements Runnable {
    final ImageLoader2 loader;
    final ImageLoader2.ImageCallback callback;

    public ImageCallbackTask(ImageLoader2 loader, ImageLoader2.ImageCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void run() {
    }
}
