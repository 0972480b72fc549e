package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UrlDownloadController implements EventHost {
    private DownloadTaskInfo adModel;
    private WeakReference<Context> contextRef;
    private String codeId;
    private AtomicBoolean loading = new AtomicBoolean(false);
    private String tag;

    public UrlDownloadController(Context context, String codeId, String tag) {
        this.contextRef = new WeakReference<>(context);
        this.codeId = codeId;
        this.tag = tag;
        UrlDownloadModel.Builder builder = new UrlDownloadModel.Builder();
        builder.appId = codeId;
        builder.showAds = true;
        builder.autoPlay = SdkConfig.getInstance().isAutoPlayEnabled();
        builder.sendEnabled = !SdkConfig.getInstance().isAutoPlayEnabled();
        builder.channel = DownloadInitializer.DEFAULT_CHANNEL;
        if (AppStateChecker.isProviderEnabled()) {
            builder.allowRetry = true;
        }
        adModel = new UrlDownloadModel(builder, (byte) 0);
        load();
    }

    @Override
    public final void registerListener(int adType, Listener adIssueListener) {
    }

    @Override
    public final void setReporter(AppDownloadListener adInfo) {
    }

    @Override
    public final void setReporter(AppDownloadListener adInfo, boolean z) {
    }

    @Override
    public final void attach(Activity curActivity) {
    }

    @Override
    public final void bindView(View view) {
    }

    @Override
    public final boolean handleBackPress(boolean adViewBack) {
        return false;
    }

    @Override
    public final void start2() {
        load();
    }

    @Override
    public final void stop() {
        load();
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
        stopLoad();

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void destroy() {
        SdkConfig.getInstance().disableTracking();

        DownloadInitializer.getDownloader().taskHandler.finish(codeId, adModel.getTotalBytes());
    }

    @Override
    public final void reset() {
        DownloadInitializer.getDownloader().cancel(codeId);
    }

    @Override
    public final void clear2() {
    }

    @Override
    public final boolean isLoaded() {
        return false;
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final boolean isClosed() {
        return false;
    }

    private synchronized void stopLoad() {
        if (!loading.get()) {
            return;
        }

        loading.set(false);

        DownloadInitializer.getDownloader().release(codeId, hashCode());
    }

    private synchronized void load() {
        if (loading.get()) {
        }

        loading.set(true);

        DownloadInitializer.getDownloader().start(contextRef == null || contextRef.get() == null ? Services.getAppContext() : contextRef.get(), hashCode(), null, adModel);
    }
}
