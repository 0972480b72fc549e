package com.elnorel.spycatsquad;

import android.app.Activity;
import android.view.View;

/**
 * Per-ad action controller (app download / deep link / store link) that ad views and the
 * click router drive. Implemented by {@link AdPresenter} (app ads) and {@link UrlDownloadController}.
 */
public interface EventHost {

    void registerListener(int id, Listener listener);

    void setReporter(AppDownloadListener reporter);

    void setReporter(AppDownloadListener reporter, boolean uploadNow);

    void attach(Activity activity);

    void bindView(View view);

    /** Opens the ad's market/web link; returns true when something was opened. */
    boolean handleBackPress(boolean retry);

    void start2();

    void stop();

    void pause();

    void resume();

    boolean isReady();

    void destroy();

    void reset();

    /** The click action: deep link, installed app, link or download. */
    void clear2();

    boolean isLoaded();

    /** Starts the download (after a network prompt where needed). */
    boolean isShowing();

    /** Launches the app when it is installed. */
    boolean isClosed();

    /** Owner told when the host is done; the calls carry nothing. */
    interface Callback {
    }

    default void setCompletionListener(Callback callback) {
    }

    interface Listener {
        boolean onEvent(int type, AdRecord ad, String phase, String result);
    }
}
