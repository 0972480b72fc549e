package com.elnorel.spycatsquad;

import android.content.Context;
import android.widget.Toast;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Process-wide state of the ad download layer: the context, the download settings and the host's hooks.
 */
public final class AdDownloadContext {
    private static volatile Context context;
    // the host's download settings: no code gives any, so each setting reads its default
    private static final JSONObject config = new JSONObject();

    public static Reporter reporter;
    public static AppInfo3 appInfo;
    public static ReadyCheck checker;
    public static Guard guard;
    public static Tracker handler;
    public static Switch permissionChecker;
    public static RequestHandler requestHandler; // the host's permission checker and requester

    public interface Reporter {
        void send(String method, String url, Map params);
    }

    public interface Guard {
        boolean isBlocked();
    }

    public interface Switch {
        boolean isEnabled();
    }

    public interface MessageShower {
        void show(Context context, String message);
    }

    public interface ErrorReporter {
        void report(DownloadInfo info, BaseException error, int code);
    }

    private static final MessageShower TOAST = new MessageShower() {
        @Override
        public void show(Context context, String message) {
            if (context != null && message != null && !message.isEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private static final ErrorReporter LOG = new ErrorReporter() {
        @Override
        public void report(DownloadInfo info, BaseException error, int code) {
            Logger2.warn("AdDownloadContext", "download error " + code + ": " + (error == null ? "" : error.getMessage()));
        }
    };

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static JSONObject getConfig() {
        return config;
    }

    // Where the settings are read again: there is nothing to read them from.
    public static void refresh() {
    }

    public static MessageShower getToaster() {
        return TOAST;
    }

    public static MessageShower getErrorHandler() {
        return TOAST;
    }

    public static ErrorReporter getReporter() {
        return LOG;
    }

    public static RequestHandler getPermissionChecker() {
        return requestHandler;
    }
}
