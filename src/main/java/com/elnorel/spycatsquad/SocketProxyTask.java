package com.elnorel.spycatsquad;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.openadsdk.h.c.ProxyStoppedException;
import com.bytedance.sdk.openadsdk.h.c.VideoLengthChangedException;
import com.bytedance.sdk.openadsdk.h.c.SourceHostException;
import com.bytedance.sdk.openadsdk.request.VideoPreloader;
import com.bytedance.sdk.openadsdk.request.VideoCacheFile;
import com.bytedance.sdk.openadsdk.request.ProxyRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

final class SocketProxyTask extends BaseNetworkRequest {
    private final Socket socket;
    private final TaskListener listener;
    private final VideoPreloader downloadManager;

    private volatile CacheTask cacheTask;

    private volatile boolean cacheEnabled = true;

    SocketProxyTask(Config config) {
        super(config.fileProvider, config.settings);
        socket = config.socket;
        listener = config.listener;
        downloadManager = VideoPreloader.getInstance();
    }

    static final class Config {
        PathProvider fileProvider;
        CacheStore settings;
        Socket socket;
        TaskListener listener;
    }

    @Override
    public final void run() {
        ResponseWriter writer = parseRequest();
        if (writer == null) {
            return;
        }


        if (listener != null) {
            listener.onTaskStart(this);
        }

        fileProvider.onStart(url);

        if (AppProvider.cacheMode != 0) {
            CacheEntry entry = options.get(url, client.target.cacheType);
            if (entry == null || fileProvider.getSavePath(url).length() < entry.length) {
                downloadManager.setPlayingFile(isWifi(), url);
            }
        }

        try {
            // lets the VAdError handler below compile
            if (false) {
                throw (VAdError) null;
            }
            processHosts(writer);
        } catch (ProxyStoppedException e) {
            if (AppProvider.debug) {
                StringDecryptor.decrypt("");
                Log.getStackTraceString(e);
            }
        } catch (VAdError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            if (AppProvider.debug) {
                StringDecryptor.decrypt("");
                Log.getStackTraceString(e);
            }
        }

        fileProvider.onFinish(url);
        downloadManager.setPlayingFile(isWifi(), null);
        cancel();
        HttpUtils.closeQuietly(socket);

        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        cancelCacheTask();
    }

    private void cancelCacheTask() {
        CacheTask task = cacheTask;
        cacheTask = null;
        if (task != null) {
            task.cancel();
        }
    }

    private boolean processHosts(ResponseWriter writer) throws ProxyStoppedException {
        boolean result = false;
        while (spec.hasNext()) {
            throwIfDone();
            HostSelector.Host host = spec.next();
            try {
                // lets the handlers below compile for exceptions thrown without being declared
                if (false) {
                    throw (VideoCacheFile.CacheFileException) null;
                }
                if (false) {
                    throw (com.bytedance.sdk.adnet.err.ProxyNetworkException) null;
                }
                if (StringDecryptor.decrypt("").equalsIgnoreCase(client.requestLine.method)) {
                    byte[] data = fetchBytes(options.get(url, client.target.cacheType), writer, host);

                    if (data != null) {
                        writer.writeFirst(data, data.length);
                    }
                    result = true;
                    break;
                }

                if (cacheEnabled) {
                    File file = fileProvider.getSavePath(url);
                    long length = file.length();
                    CacheEntry entry = options.get(url, client.target.cacheType);
                    int written = writer.offset;
                    if (length > written) {

                        if (AppProvider.debug) {
                            StringDecryptor.decrypt("");
                            new StringBuilder().append(StringDecryptor.decrypt(""))
                                    .append(length - written);
                        }

                        serveFromCache(entry, file, writer, host);
                        result = true;
                        break;
                    }
                }

                streamFromRemote(writer, host);
                result = true;
                break;
            } catch (SourceHostException err) {

                host.markDeprioritized();

            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    host.markTimeout();
                }

                if (isDone()) {
                    if (AppProvider.debug) {
                        if (StringDecryptor.decrypt("").equalsIgnoreCase(e.getMessage())) {
                            StringDecryptor.decrypt("");
                            StringDecryptor.decrypt("");
                        } else {
                            StringDecryptor.decrypt("");
                            Log.getStackTraceString(e);
                        }
                    }
                    continue;
                }

            } catch (com.bytedance.sdk.openadsdk.h.c.PlayerWriteException e) {
                if (AppProvider.debug) {
                    StringDecryptor.decrypt("");
                    Log.getStackTraceString(e);
                }
                result = true;
                break;
            } catch (VideoCacheFile.CacheFileException e) {
                if (AppProvider.debug) {
                    StringDecryptor.decrypt("");
                    Log.getStackTraceString(e);
                }
                cacheEnabled = false;
            } catch (VideoLengthChangedException e) {
                if (AppProvider.debug) {
                    StringDecryptor.decrypt("");
                    Log.getStackTraceString(e);
                }
                result = false;
                break;
            } catch (com.bytedance.sdk.adnet.err.ProxyNetworkException e) {
                if (AppProvider.debug) {
                    StringDecryptor.decrypt("");
                    Log.getStackTraceString(e);
                }
                continue;
            } catch (Exception e) {
                if (AppProvider.debug) {
                    StringDecryptor.decrypt("");
                    Log.getStackTraceString(e);
                }
                continue;
            }
            isWifi();
        }
        return result;
    }

    private void serveFromCache(CacheEntry entry, File file, ResponseWriter writer, HostSelector.Host host) {
        try {
            if (!writer.written) {
                byte[] data = fetchBytes(entry, writer, host);
                throwIfDone();

                if (data == null) {
                    return;
                }

                writer.writeFirst(data, data.length);
            }

            if (entry == null) {
                entry = options.get(url, client.target.cacheType);
                if (entry == null) {
                    if (AppProvider.debug) {
                        StringDecryptor.decrypt("");
                        StringDecryptor.decrypt("");
                    }

                    fetchBytes(null, writer, host);
                    entry = options.get(url, client.target.cacheType);
                    if (entry == null) {
                        throw new SourceHostException(StringDecryptor.decrypt("") + method
                            + StringDecryptor.decrypt("") + host);
                    }
                }
            }

            CacheFuture future = null;

            CacheTask task = cacheTask;
            if (file.length() < entry.length) {
                if (task == null || task.isDone() || task.isCancelled()) {
                    CacheTask.CacheTaskBuilder builder = new CacheTask.CacheTaskBuilder()
                            .fileProvider(fileProvider)
                            .cacheManager(options)
                            .method(method)
                            .url(url);
                    builder.spec = new HostSelector(client.target.urls);
                    builder.requestHeaders = requestHeaders;
                    builder.client = this.client;
                    builder.callback = new CacheTask.CacheTaskCallback() {
                        @Override
                        public final void onComplete(CacheTask task) {
                            progressCount.addAndGet(task.progressCount.get());
                            totalBytes.addAndGet(task.totalBytes.get());
                            synchronized (task.lock) {
                                task.lock.notifyAll();
                            }

                            if (task.isCancelled()) {
                                downloadManager.setPlayingFile(isWifi(), null);
                            }
                        }
                    };

                    CacheTask newTask = cacheTask = builder.build();
                    future = new CacheFuture<>(newTask);

                    MainThreadScheduler.start();
                    final CacheFuture future1 = future;
                    MainThreadScheduler.post(new Task() {
                        @Override
                        public final void run() {
                            future1.run();
                        }
                    });

                    if (AppProvider.debug) {
                        StringDecryptor.decrypt("");
                        StringDecryptor.decrypt("");
                    }
                }
            }

            int count = 0;
            int end = entry.length;
            byte[] buf = new byte[8192];
            VideoCacheFile rf = null;
            try {
                rf = new VideoCacheFile(file, StringDecryptor.decrypt(""));
                rf.seek(writer.offset);
                if (client.target.rangeEnd > 0) {
                    end = Math.min(end, client.target.rangeEnd);
                }

                while (writer.offset < end) {
                    throwIfDone();
                    count = rf.read(buf);
                    if (count > 0) {
                        writer.write(buf, count);
                    } else {
                        CacheTask _task = cacheTask;
                        if (_task != null) {
                            if (_task.retryError != null) {
                                throw _task.retryError;
                            }
                            if (_task.fileError != null) {
                                throw _task.fileError;
                            }
                        }
                        if (_task == null || _task.isDone() || _task.isCancelled()) {
                            if (AppProvider.debug) {
                                StringDecryptor.decrypt("");
                                StringDecryptor.decrypt("");
                            }
                            throw new SourceHostException(StringDecryptor.decrypt("")
                                    + method + StringDecryptor.decrypt("") + host);
                        }

                        throwIfDone();

                        synchronized (_task.lock) {
                            try {
                                _task.lock.wait(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    throwIfDone();
                }

                if (AppProvider.debug) {
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(writer.offset)
                            .append(StringDecryptor.decrypt("")).append(end);
                }
                markCancelled();
            } finally {
                if (rf != null) {
                    HttpUtils.closeQuietly(rf.randomAccessFile);
                }

                if (future != null) {
                    try {
                        future.get();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void streamFromRemote(ResponseWriter writer, HostSelector.Host host)
            throws ProxyStoppedException, VideoLengthChangedException, com.bytedance.sdk.openadsdk.h.c.PlayerWriteException, IOException {
        try {
            cancelCacheTask();

            int total = 0;
            long start = SystemClock.elapsedRealtime();

            VideoCacheFile rf = null;
            SourceResponse response = fetch(host, writer.offset, client.target.rangeEnd, StringDecryptor.decrypt(""));
            if (response == null) {
                return;
            }
            try {

                String err = HttpUtils.checkError(response, false, true);
                if (err != null) {
                    throw new SourceHostException(err + StringDecryptor.decrypt("") + method
                        + StringDecryptor.decrypt("") + host);
                }

                CacheEntry entry = options.get(url, getNetworkType());

                int contentLength = HttpUtils.getTotalLength(response);
                if (entry != null && entry.length != contentLength) {
                    if (AppProvider.debug) {
                        StringDecryptor.decrypt("");
                        new StringBuilder().append(StringDecryptor.decrypt(""))
                                .append(entry.length)
                                .append(StringDecryptor.decrypt(""))
                                .append(contentLength)
                                .append(StringDecryptor.decrypt(""))
                                .append(url);
                    }
                    throw new VideoLengthChangedException(StringDecryptor.decrypt("")
                            + entry.length + StringDecryptor.decrypt("")
                            + contentLength
                            + StringDecryptor.decrypt("")
                            + method + StringDecryptor.decrypt("")
                            + host + StringDecryptor.decrypt("")
                            + entry.info);
                }

                if (!writer.written) {
                    String s = HttpUtils.buildResponseHeader(response, writer.offset);
                    throwIfDone();
                    byte[] buf = s.getBytes(HttpUtils.charset);
                    writer.writeFirst(buf, buf.length);
                }

                throwIfDone();

                File savePath = fileProvider.getTempPath(url);
                if (cacheEnabled && savePath != null && savePath.length() >= writer.offset) {
                    entry = HttpUtils.readToCache(response, options, url, client.target.cacheType);

                    try {
                        rf = new VideoCacheFile(savePath, StringDecryptor.decrypt(""));
                        rf.seek(writer.offset);
                    } catch (VideoCacheFile.CacheFileException e) {
                        e.printStackTrace();
                        rf = null;
                    }

                    if (AppProvider.debug) {
                        StringDecryptor.decrypt("");
                        new StringBuilder().append(StringDecryptor.decrypt(""))
                                .append(savePath.length())
                                .append(StringDecryptor.decrypt(""))
                                .append(writer.offset);
                    }
                } else {
                    if (AppProvider.debug) {
                        StringDecryptor.decrypt("");
                        new StringBuilder().append(StringDecryptor.decrypt(""))
                                .append(savePath == null ? 0 : savePath.length())
                                .append(StringDecryptor.decrypt(""))
                                .append(writer.offset);
                    }
                }

                entry = options.get(url, getNetworkType());

                int cacheLength = entry == null ? 0 : entry.length;
                byte[] buf = new byte[8192];

                InputStream is = response.openStream();

                while (true) {
                    int count;
                    if ((count = is.read(buf)) < 0) {
                        if (AppProvider.debug) {
                            StringDecryptor.decrypt("");
                            StringDecryptor.decrypt("");
                        }
                        markCancelled();
                        break;
                    }

                    throwIfDone();

                    if (count > 0) {
                        writer.write(buf, count);
                        total += count;
                        if (rf != null) {
                            try {
                                rf.write(buf, count);
                            } catch (Throwable e) {
                                HttpUtils.closeQuietly(rf.randomAccessFile);
                                if (AppProvider.debug) {
                                    StringDecryptor.decrypt("");
                                    new StringBuilder().append(StringDecryptor.decrypt(""))
                                            .append(Log.getStackTraceString(e));
                                }
                                rf = null;
                            }
                        }
                        reportProgress(cacheLength, writer.offset);
                    }

                    throwIfDone();
                }
            } finally {
                HttpUtils.closeQuietly(response.openStream());
                if (rf != null) {
                    HttpUtils.closeQuietly(rf.randomAccessFile);
                }

                progressCount.addAndGet(total);
                totalBytes.addAndGet(SystemClock.elapsedRealtime() - start);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private byte[] fetchBytes(CacheEntry entry, ResponseWriter writer, HostSelector.Host host) throws IOException {
        byte[] data = null;

        if (entry != null) {

            if (AppProvider.debug) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }

            data = HttpUtils.entryText(entry, writer.offset).getBytes(HttpUtils.charset);
            return data;
        }

        SourceResponse response = fetch(host, 0, -1, StringDecryptor.decrypt(""));
        if (response == null) {
            return null;
        }

        try {
            String err = HttpUtils.checkError(response, false, false);
            if (err != null) {
                throw new SourceHostException(err + StringDecryptor.decrypt("") + method
                    + StringDecryptor.decrypt("") + host);
            }

            entry = HttpUtils.readToCache(response, options, url, client.target.cacheType);
            if (AppProvider.debug) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }

            data = HttpUtils.entryText(entry, writer.offset).getBytes(HttpUtils.charset);

        } finally {
            HttpUtils.closeQuietly(response.openStream());
        }

        return data;
    }

    private ResponseWriter parseRequest() {
        try {
            InputStream is = socket.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, HttpUtils.charset));

            ArrayList<ProxyRequest.Header> headers = new ArrayList<>();
            ProxyRequest.RequestLine appInfo = null;
            String line;

            while (!TextUtils.isEmpty(line = br.readLine())) {
                line = line.trim();
                if (appInfo == null) {
                    int i = line.indexOf(' ');
                    if (i == -1) {
                        throw new ProxyRequest.BadRequestException(StringDecryptor.decrypt("") + line);
                    }

                    int j = line.lastIndexOf(' ');
                    if (j <= i) {
                        throw new ProxyRequest.BadRequestException(StringDecryptor.decrypt("") + line);
                    }

                    String method = line.substring(0, i).trim();
                    String path = line.substring(i + 1, j).trim();
                    String httpVersion = line.substring(j + 1).trim();
                    if (method.length() == 0 || path.length() == 0 || httpVersion.length() == 0) {
                        throw new ProxyRequest.BadRequestException(StringDecryptor.decrypt("") + line);
                    }

                    appInfo = new ProxyRequest.RequestLine(method, path, httpVersion);
                    continue;
                }

                int i = line.indexOf(StringDecryptor.decrypt(""));
                if (i == -1) {
                    throw new ProxyRequest.BadRequestException(StringDecryptor.decrypt("") + line);
                }

                String name = line.substring(0, i).trim();
                String value = line.substring(i + 1).trim();
                if (name.length() == 0 || value.length() == 0) {
                    throw new ProxyRequest.BadRequestException(StringDecryptor.decrypt("") + line);
                }

                headers.add(new ProxyRequest.Header(name, value));
            }

            if (appInfo == null) {
                throw new ProxyRequest.BadRequestException(StringDecryptor.decrypt(""));
            }

            client = new ProxyRequest(appInfo, headers, ProxyRequest.Target.parse(appInfo, headers));
            OutputStream outputStream = socket.getOutputStream();

            PathProvider fileProvider1 = client.target.cacheType == 1 ? AppProvider.primary : AppProvider.secondary;
            if (fileProvider1 == null) {
                HttpUtils.closeQuietly(socket);
                if (AppProvider.debug) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                }
                return null;
            }
            fileProvider = fileProvider1;

            method = client.target.key;
            url = client.target.fileName;
            spec = new HostSelector(client.target.urls);
            requestHeaders = client.headers;

            if (AppProvider.debug) {
                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt("")).append(client.toString());
            }

            return new ResponseWriter(outputStream, client.target.rangeStart);
        } catch (IOException e) {
            HttpUtils.closeQuietly(socket);
            if (AppProvider.debug) {
                StringDecryptor.decrypt("");
                Log.getStackTraceString(e);
            }

            if (fileProvider == null) {
                return null;
            }
        } catch (ProxyRequest.BadRequestException e) {
            HttpUtils.closeQuietly(socket);
            if (AppProvider.debug) {
                StringDecryptor.decrypt("");
                Log.getStackTraceString(e);
            }

            if (fileProvider == null) {
                return null;
            }
        }

        isWifi();
        return null;
    }

    // Throws any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class ResponseWriter {
        private final OutputStream stream;
        int offset;
        boolean written;

        ResponseWriter(OutputStream stream, int offset) {
            this.stream = stream;
            this.offset = offset;
        }

        final void writeFirst(byte[] src, int count) throws com.bytedance.sdk.openadsdk.h.c.PlayerWriteException {
            if (!written) {
                try {
                    stream.write(src, 0, count);
                    written = true;
                } catch (IOException e) {
                    throw new com.bytedance.sdk.openadsdk.h.c.PlayerWriteException(e);
                }
            }
        }

        final void write(byte[] src, int count) throws com.bytedance.sdk.openadsdk.h.c.PlayerWriteException {
            try {
                stream.write(src, 0, count);
                offset += count;
            } catch (IOException e) {
                throw new com.bytedance.sdk.openadsdk.h.c.PlayerWriteException(e);
            }
        }
    }

    public interface TaskListener {
        void onTaskStart(SocketProxyTask task);

        void onTaskEnd(SocketProxyTask task);
    }
}
