package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MediaFileCache {

    @SuppressLint("StaticFieldLeak")
    private static volatile MediaFileCache instance;

    private final Context context;
    public final PrefsStore2 prefs;
    private Map<AdRecord, Long> requestStartTimes = Collections.synchronizedMap(new HashMap<AdRecord, Long>());

    public static MediaFileCache getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaFileCache.class) {
                if (instance == null) {
                    instance = new MediaFileCache(context);
                }
            }
        }
        return instance;
    }

    private MediaFileCache(Context context) {
        this.context = context == null ? Services.getAppContext() : context.getApplicationContext();
        this.prefs = new PrefsStore2(this.context, StringDecryptor.decrypt(""));
    }

    private static File resolveCacheFile(Context context, String paramString1, String paramString2) {
        return CacheFiles.getFile(context, AppStateChecker.isForeground(), paramString1, paramString2);
    }

    private static String buildPath(String paramString, boolean paramBoolean) {
        return paramBoolean
                ? StringDecryptor.decrypt("") + paramString + StringDecryptor.decrypt("")
                : StringDecryptor.decrypt("") + paramString + StringDecryptor.decrypt("");
    }

    private void reportResult(boolean paramBoolean, AdRecord paramAdInfo, long paramInt, NetResponse paramResponse) {
        Long localObject = this.requestStartTimes.remove(paramAdInfo);
        long l2 = (localObject == null) ? 0L : (SystemClock.elapsedRealtime() - localObject);
        String str3 = StringDecryptor.decrypt(paramBoolean ? "" : "");
        String str1 = null;
        if (!paramBoolean && paramResponse != null && paramResponse.error != null)
            str1 = paramResponse.error.getMessage();
        Map<String, Object> paramMap = AppUtils.buildEventMap(paramBoolean, paramAdInfo, l2, paramInt, str1);
        EventReporter.reportWrappedMapEventThird(this.context, paramAdInfo, StringDecryptor.decrypt(""), str3, paramMap);
    }

    public final AdRecord getCachedRecord(String paramString) {
        long l = this.prefs.loadLong(paramString);
        boolean isDelayed = this.prefs.getFlag(paramString);
        if ((System.currentTimeMillis() - l < 10800000L) && !isDelayed) {
            try {
                String info = this.prefs.loadString(paramString);
                if (!TextUtils.isEmpty(info)) {
                    AdRecord localAdInfo = JsonModelParser.parseAdRecord(new JSONObject(info));
                    if (localAdInfo != null && localAdInfo.rule != null) {
                        Telemetry meta = localAdInfo.rule;
                        if (!TextUtils.isEmpty(getCachedPath(meta.message, meta.url, paramString)))
                            return localAdInfo;
                    }
                }
            } catch (Exception localException) {
            }
        }
        return null;
    }

    public final String getCachedPath(String paramString1, String paramString2, String paramString3) {
        if (TextUtils.isEmpty(paramString1))
            return null;
        if (TextUtils.isEmpty(paramString2))
            paramString2 = DigestUtils.hashString(paramString1);
        paramString3 = buildPath(String.valueOf(paramString3), AppStateChecker.isForeground());
        File file = resolveCacheFile(this.context, paramString3, paramString2);
        if ((file != null) && (file.exists()) && (file.isFile()))
            return file.getAbsolutePath();
        return null;
    }

    public final void saveMediaConfig(MediaConfig mediaConfig, AdRecord localAdInfo) {
        this.prefs.saveBackupInfo(mediaConfig);
        if (localAdInfo != null)
            try {
                this.prefs.saveRecord(mediaConfig.id, localAdInfo.toJson().toString());
            } catch (Throwable localThrowable) {
            }
    }

    public final void preload(final AdRecord entry, final CompletionCallback<Object> callback) {
        this.requestStartTimes.put(entry, SystemClock.elapsedRealtime());

        if (entry == null || entry.rule == null || TextUtils.isEmpty(entry.rule.message)) {
            if (callback != null) callback.onResult(false);
            reportResult(false, entry, -1, null);
            return;
        }

        final String url = entry.rule.message;
        final String fileName = TextUtils.isEmpty(entry.rule.url) ? DigestUtils.hashString(url) : entry.rule.url;
        final int etype = AppUtils.getEventCode(entry.requestId);
        String dirName = buildPath(String.valueOf(etype), AppStateChecker.isForeground());

        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt("") + etype + StringDecryptor.decrypt("") + dirName);

        final File cacheFile = resolveCacheFile(this.context, dirName, fileName);

        ImageManager.getInstance(this.context).download(url, new DownloadCallbacks.Callback() {
            @Override
            public File getTargetFile() {
                return cacheFile;
            }

            @Override
            public void onResponse(NetResponse<File> result) {

                if (result == null || result.result == null) {
                    if (callback != null) callback.onResult(false);
                    reportResult(false, entry, result == null ? -3 : result.serverDate, result);
                } else {
                    if (callback != null) callback.onResult(true);
                    reportResult(true, entry, 0, result);
                }
            }

            @Override
            public void onError(NetResponse<File> result) {
                if (callback != null) callback.onResult(false);
                reportResult(false, entry, result == null ? -2 : result.serverDate, result);
            }

            @Override
            public File execute() {
                try {
                    // keeps the IOException handler valid when the callee declares no checked exception
                    if (false) {
                        throw (IOException) null;
                    }
                    File dir = cacheFile.getParentFile();
                    if (dir != null && dir.exists()) {

                        return AdConfigManager.getInstance().getFileDeleter().resolveFile(fileName, dir);
                    }
                } catch (IOException e) {
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt("") + e.toString());

                }
                return null;
            }

            @Override
            public void onCleanup(File downloadedFile) {
                if (downloadedFile != null) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }

                        AdConfigManager.getInstance().getFileDeleter().consume(downloadedFile);
                    } catch (IOException e) {
                        StringDecryptor.decrypt("");
                        Logger6.log(StringDecryptor.decrypt("") + e.toString());

                    }
                }
            }

            @Override
            public void onProgress(long current, long total) {
            }
        });
    }


    interface CompletionCallback<T> {

        void onResult(boolean success);
    }
}
