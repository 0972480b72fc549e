package com.elnorel.spycatsquad;

final class ImageRequestListener implements ImageRequest.Listener {
    final ImageLoader2 loader;
    final String key;
    final String url;

    ImageRequestListener(ImageLoader2 loader, String key, String url) {
        this.loader = loader;
        this.key = key;
        this.url = url;
    }

    @Override
    public final void onStart() {
        ImageLoader2.PendingRequest pending = loader.pendingRequests.get(key);
        if (pending != null) {
            for (ImageLoader2.ImageCallback callback : pending.callbacks) {
            }
        }
    }

    @Override
    public final void onSuccess(NetResponse<byte[]> response) {
        ImageLoader2.PendingRequest pending = loader.pendingRequests.remove(key);
        if (pending != null) {
            pending.response = response;
            pending.data = response.result;
            ImageLoader2.deliverResults(key, url, pending);
        }
    }

    @Override
    public final void onError(NetResponse<byte[]> response) {
        ImageLoader2.PendingRequest pending = loader.pendingRequests.remove(key);
        if (pending != null) {
            pending.response = response;
            pending.error = response.error;
            ImageLoader2.deliverResults(key, url, pending);
        }
    }
}
