package com.elnorel.spycatsquad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images into views. Every URL first goes through the transformer (set by Services from the
 * host map), then is fetched on a worker thread and shown on the main thread.
 */
public final class ImageManager {
    private static volatile Context appContext;
    private static volatile StringTransformer transformer;
    private static volatile ImageManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setTransformer(StringTransformer value) {
        transformer = value;
    }

    public static ImageManager getInstance(Context context) {
        if (appContext == null) {
            setContext(context);
        }
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    static String transform(String url) {
        StringTransformer t = transformer;
        String mapped = t == null ? null : t.transform(url);
        return TextUtils.isEmpty(mapped) ? url : mapped;
    }

    public void load(final String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        new Thread("image-load") {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(transform(url));
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }.start();
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            Logger6.error("image load failed", url, t);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Downloads a URL into a file on a worker thread, reporting to the callback (see {@link DownloadCallbacks.Callback}). */
    public void download(final String url, final DownloadCallbacks.Callback callback) {
        new Thread("file-download") {
            @Override
            public void run() {
                java.io.File target = callback.getTargetFile();
                if (target != null && target.isFile()) {
                    callback.onResponse(NetResponse.success(target, null));
                    return;
                }
                java.io.File temp = callback.execute();
                java.io.File file = temp != null ? temp : target;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(transform(url)).openConnection();
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; done += n) {
                        out.write(buf, 0, n);
                        callback.onProgress(done + n, total);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    if (target != null && !file.equals(target) && !file.renameTo(target)) {
                        throw new java.io.IOException("cannot move " + file);
                    }
                    callback.onCleanup(target != null ? target : file);
                    callback.onResponse(NetResponse.success(target != null ? target : file, null));
                } catch (Exception e) {
                    if (file != null) {
                        file.delete();
                    }
                    callback.onError(NetResponse.<java.io.File>error(new com.bytedance.sdk.adnet.err.VAdError(e)));
                }
            }
        }.start();
    }
}
