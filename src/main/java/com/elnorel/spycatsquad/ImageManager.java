package com.elnorel.spycatsquad;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images into views. Every URL first goes through the transformer (set by Services from the
 * host map), then through the SDK's {@link ImageLoader} (request queue, {@link FileImageCache}).
 */
public final class ImageManager {
    private static volatile Context appContext;
    private static volatile StringTransformer transformer;
    private static volatile ImageManager instance;
    private ImageLoader imageLoader;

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
        loader().get(transform(url), new ImageLoader.ImageListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer container) {
                if (container.bitmap != null) {
                    view.setImageBitmap(container.bitmap);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(NetResponse<Bitmap> response) {
            }

            @Override
            public void onFailure(NetResponse<Bitmap> response) {
                Logger6.error("image load failed", url, response.error);
            }
        });
    }

    /** The SDK's image loader: its request queue, with images kept in memory and in files. */
    private synchronized ImageLoader loader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(AdManager.getRequestQueue(appContext), new FileImageCache());
        }
        return imageLoader;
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
