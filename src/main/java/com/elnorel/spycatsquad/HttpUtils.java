package com.elnorel.spycatsquad;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.request.ProxyRequest;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 一些常用方法的统一处理
 */
public final class HttpUtils {

    // 主线程Handler
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 字符集
    public static final Charset charset = Charset.forName(StringDecryptor.decrypt(""));

    // 异步任务
    private static final ExecutorService workerExecutor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    // 获取CPU核心数
    public static int getCoreCount() {
        if (Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        }
        try {
            File cpuFile = new File(StringDecryptor.decrypt(""));
            if (cpuFile.exists()) {
                File[] cores = cpuFile.listFiles(new FilenameFilter() {
                    private Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""));

                    @Override
                    public final boolean accept(File dir, String fileName) {
                        return pattern.matcher(fileName).matches();
                    }
                });
                if (cores != null) {
                    return Math.max(cores.length, 1);
                }
            }
        } catch (Throwable ignored) {

        }
        return 1;
    }

    // 文件总长度
    public static int getTotalLength(SourceResponse response) {
        if (response == null) {
            return -1;
        }
        String totalStr;
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // 完整请求的时候直接返回数据的长度
            totalStr = response.getHeader(StringDecryptor.decrypt(""));
        } else if (response.getStatusCode() == HttpURLConnection.HTTP_PARTIAL) {
            // 断点续传的时候从范围头部中获取总长度
            String range = response.getHeader(StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(range)) {
                return -1;
            }
            // 取最后一个分隔符后面的数字
            int index = range.lastIndexOf(StringDecryptor.decrypt(""));
            if (index < 0 || index >= range.length() - 1) {
                return -1;
            }
            totalStr = range.substring(index + 1);
        } else {
            return -1;
        }
        return parseIntOrDefault(totalStr, -1);
    }

    // 转换为int
    public static int parseIntOrZero(String str) {
        return parseIntOrDefault(str, 0);
    }

    // 转换为int，可以设置默认值
    private static int parseIntOrDefault(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // 加载本地缓存信息或最新的缓存信息
    public static CacheEntry readToCache(SourceResponse response, CacheStore adapter, String url, int position) {
        CacheEntry mapping = adapter.get(url, position);
        if (mapping == null) {
            int length = getTotalLength(response);
            String validator = response.getHeader(StringDecryptor.decrypt(""));
            if (length <= 0 || TextUtils.isEmpty(validator)) {
                return null;
            }
            // 请求信息
            String requestUrl = "";
            String requestHeaders = "";
            HttpRequest request = response.request;
            if (request != null) {
                requestUrl = request.url;
                Map<String, String> headers = request.headers;
                if (headers == null || headers.size() == 0) {
                    requestHeaders = "";
                } else {
                    StringBuilder buffer = new StringBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        buffer.append(header.getKey()).append(StringDecryptor.decrypt("")).append(header.getValue()).append("\r\n");
                    }
                    requestHeaders = buffer.toString();
                }
            }
            String requestHeaderText = joinHeaders(response.getHeaders());
            String requestInfo = "";
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecryptor.decrypt(""), requestUrl);
                json.put(StringDecryptor.decrypt(""), requestHeaders);
                json.put(StringDecryptor.decrypt(""), requestHeaderText);
                requestInfo = json.toString();
            } catch (Throwable ignored) {

            }
            // 创建新的对应信息
            mapping = new CacheEntry(url, validator, length, position, requestInfo);
            Map<String, CacheEntry> mappings = adapter.entries.get(mapping.group);
            if (mappings != null) {
                mappings.put(mapping.key, mapping);
            }
            // 立即写入数据库
            adapter.executor.execute(new CacheStore.Task(adapter, mapping));
        }
        return mapping;
    }

    public static String buildRangeValue(int start, int end) {
        String range = null;
        if (start >= 0 && end > 0) {
            range = start + StringDecryptor.decrypt("") + end;
        } else if (start > 0) {
            range = start + StringDecryptor.decrypt("");
        } else if (start < 0 && end > 0) {
            range = StringDecryptor.decrypt("") + end;
        }
        if (range == null) {
            return null;
        }
        return StringDecryptor.decrypt("") + range;
    }

    // 构建缓存请求的头部
    public static String buildResponseHeader(SourceResponse response, int position) {
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // 状态行
        builder.append(response.getMethod().toUpperCase()).append(' ').append(response.getStatusCode()).append(' ').append(response.getProtocol()).append("\r\n");
        if (VideoProxyConfig.debug) {
            // 状态行
            StringDecryptor.decrypt("");
            new StringBuilder().append(response.getMethod().toUpperCase()).append(" ").append(response.getStatusCode()).append(" ").append(response.getProtocol());
        }
        boolean needRange = true;
        // HTTP Header
        List<ProxyRequest.Header> headers = filterHeaders(response.getHeaders());
        if (headers != null) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                ProxyRequest.Header header = headers.get(i);
                if (header != null) {
                    String name = header.name;
                    String value = header.value;
                    builder.append(name).append(StringDecryptor.decrypt("")).append(value).append("\r\n");
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(name) ||
                            StringDecryptor.decrypt("").equalsIgnoreCase(name) && StringDecryptor.decrypt("").equalsIgnoreCase(value)) {
                        needRange = false;
                    }
                }
            }
        }
        if (needRange) {
            // 响应中没有范围相关的头部时补充一个
            int total = HttpUtils.getTotalLength(response);
            if (total > 0) {
                builder.append(StringDecryptor.decrypt("")).append(Math.max(position, 0)).append(StringDecryptor.decrypt("")).append(total - 1).append(StringDecryptor.decrypt("")).append(total).append("\r\n");
            }
        }
        builder.append(StringDecryptor.decrypt("")).append("\r\n").append("\r\n");
        if (VideoProxyConfig.debug) {
            StringDecryptor.decrypt("");
        }
        return builder.toString();
    }

    // 验证响应的基本项
    public static String checkError(SourceResponse response, boolean checkEtag, boolean checkBody) {
        if (response == null) {
            if (VideoProxyConfig.debug) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
            return StringDecryptor.decrypt("");
        }
        if (!response.isSuccessful()) {
            if (VideoProxyConfig.debug) {
                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt("")).append(response.getStatusCode());
            }
            return StringDecryptor.decrypt("") + response.getStatusCode();
        }
        String contentType = response.getHeader(StringDecryptor.decrypt(""));
        if (!(contentType != null && (contentType.startsWith(StringDecryptor.decrypt("")) || StringDecryptor.decrypt("").equals(contentType) || StringDecryptor.decrypt("").equals(contentType)))) {
            if (VideoProxyConfig.debug) {
                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt("")).append(contentType);
            }
            return StringDecryptor.decrypt("") + contentType;
        }
        int length = HttpUtils.getTotalLength(response);
        if (length <= 0) {
            if (VideoProxyConfig.debug) {
                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt("")).append(length);
            }
            return StringDecryptor.decrypt("") + length;
        }
        if (checkEtag) {
            String etag = response.getHeader(StringDecryptor.decrypt(""));
            if (etag == null || !etag.contains(StringDecryptor.decrypt(""))) {
                if (VideoProxyConfig.debug) {
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(etag);
                }
                return StringDecryptor.decrypt("") + etag;
            }
        }
        if (checkBody && response.getBody() == null) {
            if (VideoProxyConfig.debug) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
            return StringDecryptor.decrypt("");
        }
        return null;
    }

    // 构建缓存请求的头部
    public static String entryText(CacheEntry mapping, int position) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(position <= 0 ? "" : "")).append("\r\n");
        // Header
        builder.append(StringDecryptor.decrypt("")).append("\r\n");
        builder.append(StringDecryptor.decrypt("")).append(mapping.validator).append("\r\n");
        if (position <= 0) {
            builder.append(StringDecryptor.decrypt("")).append(mapping.length);
        } else {
            builder.append(StringDecryptor.decrypt("")).append(position).append(StringDecryptor.decrypt("")).append(mapping.length - 1).append(StringDecryptor.decrypt("")).append(mapping.length).append("\r\n");
            builder.append(StringDecryptor.decrypt("")).append(mapping.length - position);
        }
        builder.append("\r\n");
        builder.append(StringDecryptor.decrypt("")).append("\r\n");
        // 空行
        builder.append("\r\n");
        if (VideoProxyConfig.debug) {
            StringDecryptor.decrypt("");
        }
        return builder.toString();
    }

    // 移除响应中的部分头部
    public static List<ProxyRequest.Header> filterHeaders(List<ProxyRequest.Header> headers) {
        if (headers == null || headers.size() == 0) {
            return null;
        }
        if (VideoProxyConfig.debug) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                ProxyRequest.Header header = headers.get(i);
                if (header != null) {
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(header.name).append(StringDecryptor.decrypt("")).append(header.name);
                }
            }
        }

        List<ProxyRequest.Header> redundantHeaders = new ArrayList<>();
        for (ProxyRequest.Header header : headers) {
            if (StringDecryptor.decrypt("").equals(header.name) ||
                    StringDecryptor.decrypt("").equals(header.name) || StringDecryptor.decrypt("").equals(header.name) ||
                    StringDecryptor.decrypt("").equals(header.name)) {
                redundantHeaders.add(header);
            }
        }
        headers.removeAll(redundantHeaders);

        if (VideoProxyConfig.debug) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                ProxyRequest.Header header = headers.get(i);
                if (header != null) {
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(header.name).append(StringDecryptor.decrypt("")).append(header.value);
                }
            }
        }
        return headers;
    }

    // Map转换为List
    public static List<ProxyRequest.Header> toHeaderList(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return null;
        }
        try {
            Set<Map.Entry<String, String>> entrySet = headers.entrySet();
            List<ProxyRequest.Header> headerList = new ArrayList<>();
            for (Map.Entry<String, String> entry : entrySet) {
                headerList.add(new ProxyRequest.Header(entry.getKey(), entry.getValue()));
            }
            return headerList;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 清除其他资源
    public static List<String> filterUrls(String... urls) {
        if (urls == null || urls.length == 0) {
            return null;
        }
        // 过滤无效资源
        List<String> urlList = new ArrayList<>(urls.length);
        for (String url : urls) {
            if (isSupportedUrl(url)) {
                urlList.add(url);
            }
        }
        if (urlList.isEmpty()) {
            return null;
        }
        return urlList;
    }

    // 静默关闭资源
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {

            }
        }
    }

    // 静默关闭资源
    public static void closeQuietly(RandomAccessFile file) {
        if (file != null) {
            try {
                file.getFD().sync(); // 强制文件系统写入磁盘
            } catch (Throwable ignored) {
            }
            try {
                file.close();
            } catch (Throwable ignored) {
            }
        }
    }

    // 静默关闭资源
    public static void closeQuietly(ServerSocket server) {
        if (server != null) {
            try {
                server.close();
            } catch (Throwable ignored) {

            }
        }
    }

    // 静默关闭资源
    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable ignored) {

            }
        }
    }

    // 判断是否为支持的地址
    public static boolean isSupportedUrl(String url) {
        return url != null && (url.startsWith(StringDecryptor.decrypt("")) || url.startsWith(StringDecryptor.decrypt("")));
    }

    // 主线程
    private static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // 异步运行代码
    public static void runInBackground(Runnable task) {
        if (isMainThread()) {
            workerExecutor.execute(task);
            if (VideoProxyConfig.debug) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
        } else {
            task.run();
            if (VideoProxyConfig.debug) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
        }
    }

    // 运行在主线程
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    // 拼接Header
    private static String joinHeaders(List<ProxyRequest.Header> headers) {
        if (headers == null || headers.size() == 0) {
            return "";
        }
        StringBuilder headerInfo = new StringBuilder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            ProxyRequest.Header header = headers.get(i);
            if (header != null) {
                headerInfo.append(header.name).append(StringDecryptor.decrypt("")).append(header.value).append("\r\n");
            }
        }
        return headerInfo.toString();
    }
}
