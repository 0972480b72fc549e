package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.request.config.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Video pre-download thread: each task (state 0) fetches the first source.b bytes of the video
 * source.a into the app's cache dir (video/ + source.c or a hash of the URL). Used tasks go back to
 * {@link DownloadQueue#tasks} for reuse.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    public DownloadQueue thread;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Starts the download thread if needed; false when there is no context to cache into. */
    public synchronized boolean isRunning() {
        if (thread == null && Services.getAppContext() != null) {
            thread = new DownloadQueue(new File(Services.getAppContext().getCacheDir(), "video"));
            thread.start();
        }
        return thread != null;
    }

    public final class DownloadQueue extends Thread {
        public final Queue<DownloadTask> tasks = new ArrayBlockingQueue<>(10);
        private final LinkedBlockingQueue<DownloadTask> pending = new LinkedBlockingQueue<>();
        private final File dir;

        DownloadQueue(File dir) {
            super("video-preload");
            setDaemon(true);
            this.dir = dir;
        }

        public void enqueue(DownloadTask task) {
            pending.add(task);
        }

        @Override
        public void run() {
            while (true) {
                DownloadTask task;
                try {
                    task = pending.take();
                } catch (InterruptedException e) {
                    return;
                }
                if (task.state == 0 && task.source != null && !TextUtils.isEmpty(task.source.a)) {
                    fetch(task.source);
                }
                task.source = null;
                task.state = -1;
                tasks.offer(task);
            }
        }

        private void fetch(b source) {
            String name = TextUtils.isEmpty(source.c) ? DigestUtils.hashString(source.a) : source.c;
            File file = new File(dir, name);
            if (file.exists() || (!dir.exists() && !dir.mkdirs())) {
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(source.a).openConnection();
                if (source.b > 0) {
                    conn.setRequestProperty("Range", "bytes=0-" + (source.b - 1));
                }
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int total = 0;
                for (int n; (n = in.read(buf)) != -1 && (source.b <= 0 || total < source.b); total += n) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
                conn.disconnect();
            } catch (Exception e) {
                file.delete();
            }
        }

        public final class DownloadTask {
            public int state;
            public b source;
        }
    }
}
