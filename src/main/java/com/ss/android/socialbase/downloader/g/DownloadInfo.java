package com.ss.android.socialbase.downloader.g;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.BytesCheckStatus;
import com.ss.android.socialbase.downloader.b.FileCheckResult;
import com.ss.android.socialbase.downloader.e.BaseException;
import com.elnorel.spycatsquad.DownloadCallback;
import com.elnorel.spycatsquad.DownloadFileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The record of one download. The first {@link #COLUMN_COUNT} fields are the stored columns, in the order
 * {@link #bindTo(SQLiteStatement)} binds them and {@link #c(Cursor)} reads them back.
 */
public class DownloadInfo implements Parcelable {
    /** Number of stored columns. */
    public static final int COLUMN_COUNT = 37;

    public int id;                 // id
    public String url;              // url
    public String savePath;              // save directory
    public String tempPath;              // temp directory (empty: save directory)
    public String fileName;              // file name
    public int chunkCount = 1;             // chunk count
    private final AtomicInteger status = new AtomicInteger(0);
    private final AtomicLong curBytes = new AtomicLong(0);
    public long totalBytes;                // total bytes
    public String eTag;              // ETag of the remote file
    public boolean onlyWifi;             // only on wifi
    public boolean forceDownload;             // force (re)download
    public int maxRetryCount;                 // max retry count
    public String extra;              // extra (caller data)
    public String mimeType;              // mime type
    public String title;              // title
    public boolean showNotification;             // notification enabled
    public int notificationVisibility;                 // notification visibility
    public boolean firstDownload;             // first download
    public boolean firstSuccess;             // first success
    public boolean httpsToHttpRetry;             // retry https as http
    public long downloadTime;                // download time (ms)
    public String packageName;              // package name of the apk
    public String md5;              // md5 of the file
    public boolean retryDelayEnabled;             // retry delay enabled
    public int curRetryCount;                 // current retry count
    public RetryDelayStatus retryDelayStatus = RetryDelayStatus.NONE;
    public boolean httpServiceFallback;             // fall back to the default http service
    public boolean reuseRunnable;             // reuse chunk workers
    public String retryDelaySchedule;              // retry delay schedule
    public boolean chunkDowngradeRetry;             // chunk downgrade retry allowed
    public List<String> backupUrls;        // backup urls
    public int backupUrlRetryCount;                 // backup url retry count
    public long realDownloadTime;                // real download time (ms)
    public int retryScheduleMinutes;                 // retry schedule minutes
    public boolean independentProcess;             // runs in the independent process
    public boolean ࢬ;             // the last three: carried over when a download is retried (DownloadRetryHandler),
    public boolean ތ;             // read by nothing that shows their meaning
    public boolean ޜ;
    public JSONObject downloadSettings;          // auxiliary JSON
    public String downloadSettingsString;              // auxiliary JSON as read back

    public List<DownloadHeader> requestHeaders;             // request headers
    public int curBackupUrlIndex = -1;            // index of the backup url in use
    public boolean chunkDowngradeRetryUsed;             // chunk downgrade retry used
    public boolean httpsToHttpRetryUsed;             // https to http retry used
    public boolean headConnectionUsed;             // head connection used
    public boolean autoResumed;             // auto resumed
    public boolean retriedFromStart;             // retried from the start
    public boolean ࢧ;             // open after install
    public boolean ࢨ;             // opened
    public String networkQuality;              // network quality at start
    public String lastErrorMessage;              // last error message
    public AsyncHandleStatus asyncHandleStatus = AsyncHandleStatus.NONE;
    public BytesCheckStatus bytesCheckStatus = BytesCheckStatus.NONE;
    public JSONObject timingDetails;          // timing details
    public List<String> candidateUrls;  // urls offered after a 403, the first one already tried
    public boolean backupUrlUsed;
    public boolean forbiddenHandled;    // the 403 handler was asked once
    public boolean allowChunkSplit = true;
    public boolean chunked;             // length unknown, read to the end
    public boolean notifyListenerOnComplete;
    public boolean checkPermission;
    public boolean headConnectionEnabled;
    public String headConnectionError;
    public boolean reuseFirstConnection;
    public boolean supportPartial;
    public int httpStatusCode;
    public String httpStatusMessage;
    public long startUptime;
    public long prepareDuration;
    private int reuseType;
    private int checkCode;
    private boolean checkPassed;
    private int retryRemaining;
    private final Bundle extras = new Bundle();
    private boolean savingTempFile;
    private List<DownloadCallback> tempFileCallbacks;
    private long notifiedBytes = -1;
    private int notifiedStatus;

    /** Builds the record of a download request (DownloadHelper fills it as TaskRegistry.statsHolder). */
    public static final class Builder {
        public String tag;               // url
        public String url;               // save directory
        public String fileName;
        public String title;
        public List<String> pathList;    // backup urls
        public List<DownloadHeader> downloadInfos;    // request headers
        public int threadCount = 1;
        public int maxRetryCount;
        public String extraJson;
        public String mimeType;
        public JSONObject extraObject;
        public boolean httpsToHttpRetry, autoRetry, forceDownload, showNotification = true;
        public boolean onlyWifi;
        public boolean cacheOrCheck, autoInstall, showToast, hideIcon, showProgress, pauseOnWifi, resumeEnabled, debugMode;
        public int bufferSize, timeoutSeconds;
        public int progressInterval, progressCount;  // for the download's TaskDispatcher: ms and reports per file
        public String successMessage, errorMessage, cancelText;
        public com.ss.android.socialbase.downloader.b.DownloadPriority priority;
        public String packageName, retryDelayConfig, md5;
        public int backupRetryCount;
        public boolean headConnection, reuseRunnable;
        public boolean httpServiceFallback, autoResumed, independentProcess, ࢬ, ތ, ޜ;

        public Builder() {
        }

        public Builder(String url) {
            this.tag = url;
        }

        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.url = tag;
            info.savePath = url;
            info.fileName = fileName;
            info.title = title;
            info.chunkCount = threadCount;
            info.backupUrls = pathList;
            info.requestHeaders = downloadInfos;
            info.maxRetryCount = maxRetryCount;
            info.extra = extraJson;
            info.mimeType = mimeType;
            info.downloadSettings = extraObject;
            info.httpsToHttpRetry = httpsToHttpRetry;
            info.retryDelayEnabled = autoRetry;
            info.forceDownload = forceDownload;
            info.showNotification = showNotification;
            info.onlyWifi = onlyWifi;
            info.packageName = packageName;
            info.md5 = md5;
            info.retryDelaySchedule = retryDelayConfig;
            info.backupUrlRetryCount = backupRetryCount;
            info.headConnectionEnabled = headConnection;
            info.reuseRunnable = reuseRunnable;
            info.httpServiceFallback = httpServiceFallback;
            info.autoResumed = autoResumed;
            info.independentProcess = independentProcess;
            info.ࢬ = ࢬ;
            info.ތ = ތ;
            info.ޜ = ޜ;
            info.id = com.elnorel.spycatsquad.DownloadCenter.resolvePath(tag, url);
            return info;
        }
    }

    public DownloadInfo() {
    }

    public DownloadInfo(Cursor cursor) {
        id = cursor.getInt(0);
        url = cursor.getString(1);
        savePath = cursor.getString(2);
        tempPath = cursor.getString(3);
        fileName = cursor.getString(4);
        chunkCount = cursor.getInt(5);
        status.set(cursor.getInt(6));
        curBytes.set(cursor.getLong(7));
        totalBytes = cursor.getLong(8);
        eTag = cursor.getString(9);
        onlyWifi = cursor.getInt(10) != 0;
        forceDownload = cursor.getInt(11) != 0;
        maxRetryCount = cursor.getInt(12);
        extra = cursor.getString(13);
        mimeType = cursor.getString(14);
        title = cursor.getString(15);
        showNotification = cursor.getInt(16) != 0;
        notificationVisibility = cursor.getInt(17);
        firstDownload = cursor.getInt(18) != 0;
        firstSuccess = cursor.getInt(19) != 0;
        httpsToHttpRetry = cursor.getInt(20) != 0;
        downloadTime = cursor.getLong(21);
        packageName = cursor.getString(22);
        md5 = cursor.getString(23);
        retryDelayEnabled = cursor.getInt(24) != 0;
        curRetryCount = cursor.getInt(25);
        retryDelayStatus = RetryDelayStatus.values()[cursor.getInt(26)];
        httpServiceFallback = cursor.getInt(27) != 0;
        reuseRunnable = cursor.getInt(28) != 0;
        retryDelaySchedule = cursor.getString(29);
        chunkDowngradeRetry = cursor.getInt(30) != 0;
        setBackupUrls(cursor.getString(31));
        backupUrlRetryCount = cursor.getInt(32);
        realDownloadTime = cursor.getLong(33);
        retryScheduleMinutes = cursor.getInt(34);
        independentProcess = cursor.getInt(35) != 0;
        downloadSettingsString = cursor.getString(36);
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        url = in.readString();
        savePath = in.readString();
        tempPath = in.readString();
        fileName = in.readString();
        chunkCount = in.readInt();
        status.set(in.readInt());
        curBytes.set(in.readLong());
        totalBytes = in.readLong();
        eTag = in.readString();
        onlyWifi = in.readInt() != 0;
        forceDownload = in.readInt() != 0;
        maxRetryCount = in.readInt();
        extra = in.readString();
        mimeType = in.readString();
        title = in.readString();
        showNotification = in.readInt() != 0;
        notificationVisibility = in.readInt();
        firstDownload = in.readInt() != 0;
        firstSuccess = in.readInt() != 0;
        httpsToHttpRetry = in.readInt() != 0;
        downloadTime = in.readLong();
        packageName = in.readString();
        md5 = in.readString();
        retryDelayEnabled = in.readInt() != 0;
        curRetryCount = in.readInt();
        retryDelayStatus = RetryDelayStatus.values()[in.readInt()];
        httpServiceFallback = in.readInt() != 0;
        reuseRunnable = in.readInt() != 0;
        retryDelaySchedule = in.readString();
        chunkDowngradeRetry = in.readInt() != 0;
        setBackupUrls(in.readString());
        backupUrlRetryCount = in.readInt();
        realDownloadTime = in.readLong();
        retryScheduleMinutes = in.readInt();
        independentProcess = in.readInt() != 0;
        downloadSettingsString = in.readString();
        requestHeaders = new ArrayList<>();
        int headers = in.readInt();
        for (int i = 0; i < headers; i++) {
            requestHeaders.add(new DownloadHeader(in.readString(), in.readString()));
        }
        curBackupUrlIndex = in.readInt();
        asyncHandleStatus = AsyncHandleStatus.values()[in.readInt()];
        bytesCheckStatus = BytesCheckStatus.values()[in.readInt()];
        extras.putAll(in.readBundle(getClass().getClassLoader()));
    }

    /** Binds the stored columns 1..{@link #COLUMN_COUNT} of an insert/update statement. */
    public void bindTo(SQLiteStatement st) {
        st.clearBindings();
        st.bindLong(1, id);
        bind(st, 2, url);
        bind(st, 3, savePath);
        bind(st, 4, tempPath);
        bind(st, 5, fileName);
        st.bindLong(6, chunkCount);
        st.bindLong(7, status.get());
        st.bindLong(8, curBytes.get());
        st.bindLong(9, totalBytes);
        bind(st, 10, eTag);
        st.bindLong(11, onlyWifi ? 1 : 0);
        st.bindLong(12, forceDownload ? 1 : 0);
        st.bindLong(13, maxRetryCount);
        bind(st, 14, extra);
        bind(st, 15, mimeType);
        bind(st, 16, title);
        st.bindLong(17, showNotification ? 1 : 0);
        st.bindLong(18, notificationVisibility);
        st.bindLong(19, firstDownload ? 1 : 0);
        st.bindLong(20, firstSuccess ? 1 : 0);
        st.bindLong(21, httpsToHttpRetry ? 1 : 0);
        st.bindLong(22, downloadTime);
        bind(st, 23, packageName);
        bind(st, 24, md5);
        st.bindLong(25, retryDelayEnabled ? 1 : 0);
        st.bindLong(26, curRetryCount);
        st.bindLong(27, retryDelayStatus.ordinal());
        st.bindLong(28, httpServiceFallback ? 1 : 0);
        st.bindLong(29, reuseRunnable ? 1 : 0);
        bind(st, 30, retryDelaySchedule);
        st.bindLong(31, chunkDowngradeRetry ? 1 : 0);
        bind(st, 32, getBackupUrlsJson());
        st.bindLong(33, backupUrlRetryCount);
        st.bindLong(34, realDownloadTime);
        st.bindLong(35, retryScheduleMinutes);
        st.bindLong(36, independentProcess ? 1 : 0);
        bind(st, 37, getDownloadSettingsString());
    }

    private static void bind(SQLiteStatement st, int index, String value) {
        if (value == null) {
            st.bindNull(index);
        } else {
            st.bindString(index, value);
        }
    }

    private void setBackupUrls(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            backupUrls = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                backupUrls.add(array.getString(i));
            }
        } catch (Exception ignored) {
            backupUrls = null;
        }
    }

    /** The backup urls as a JSON array, null when there are none. */
    public String getBackupUrlsJson() {
        if (backupUrls == null || backupUrls.isEmpty()) {
            return null;
        }
        return new JSONArray(backupUrls).toString();
    }

    public int getId() {
        return id;
    }

    /** Reuses chunk workers. */
    public boolean isReuseRunnable() {
        return reuseRunnable;
    }

    /** Path of the target file. */
    public String getFilePath() {
        return savePath + "/" + fileName;
    }

    /** The download shows notifications. */
    public boolean isShowNotification() {
        return showNotification;
    }

    /** Status as shown to callers: a task interrupted by a process death (-5) reads as paused (-2). */
    public int getStatus() {
        int s = status.get();
        return s == -5 ? -2 : s;
    }

    /** Stored status, -5 included. */
    public int getRealStatus() {
        return status.get();
    }

    public void setStatus(int newStatus) {
        status.set(newStatus);
    }

    /** Downloaded bytes. */
    public long getCurBytes() {
        return curBytes.get();
    }

    public void setCurBytes(long bytes) {
        curBytes.set(bytes);
    }

    public void increaseCurBytes(long delta) {
        curBytes.addAndGet(delta);
    }

    /** Copies the progress of another record of the same download; its status too when asked. */
    public void copyFrom(DownloadInfo other, boolean withStatus) {
        if (other == null || other == this) {
            return;
        }
        curBytes.set(other.getCurBytes());
        totalBytes = other.totalBytes;
        eTag = other.eTag;
        chunkCount = other.chunkCount;
        firstDownload = other.firstDownload;
        curRetryCount = other.curRetryCount;
        realDownloadTime = other.realDownloadTime;
        retryDelayStatus = other.retryDelayStatus;
        if (withStatus) {
            status.set(other.getRealStatus());
        }
    }

    /** Another record of this download has progress worth taking over. */
    public boolean canReuseRecord() {
        return getCurBytes() > 0 && getRealStatus() != -3;
    }

    /** Started again by a delayed retry or an async step rather than by the user. */
    public boolean isResumeFromRetry() {
        int s = getRealStatus();
        return s == 7 || s == 8 || retryDelayStatus == RetryDelayStatus.WAITING || asyncHandleStatus == AsyncHandleStatus.PENDING
                || asyncHandleStatus == AsyncHandleStatus.RUNNING || bytesCheckStatus == BytesCheckStatus.INVALID;
    }

    /** A wifi-only download waits while there is no wifi. */
    public boolean isDownloadAllowed(Context context) {
        return !onlyWifi || context == null || DownloadFileUtils.isWifiConnected(context);
    }

    /** How the first connection was obtained: 0 new, 1 cached HEAD response, 2 cached connection. */
    public void setReuseType(int type) {
        reuseType = type;
    }

    public void setRetryRemaining(int remaining) {
        retryRemaining = remaining;
        curRetryCount = maxRetryCount - remaining;
    }

    public int getBackoffAttempt() {
        return Math.max(maxRetryCount - retryRemaining, 1);
    }

    public int getBackoffLimit() {
        return maxRetryCount;
    }

    public boolean hasNextBackupUrl() {
        return backupUrls != null && curBackupUrlIndex + 1 < backupUrls.size();
    }

    /** Moves on to the next backup url, if there is one. */
    public boolean trySwitchToNextBackupUrl() {
        if (!hasNextBackupUrl()) {
            return false;
        }
        curBackupUrlIndex++;
        backupUrlUsed = true;
        return true;
    }

    /** An https download that failed on TLS may be retried once over http. */
    public boolean canReplaceHttpsForRetry() {
        return httpsToHttpRetry && !httpsToHttpRetryUsed && url != null && url.startsWith("https");
    }

    public String getTargetFilePath() {
        return new File(savePath, fileName).getAbsolutePath();
    }

    public String getDebugInfo() {
        return "id=" + id + " url=" + getCurrentUrl() + " status=" + getRealStatus() + " bytes=" + getCurBytes() + "/" + totalBytes + " chunks=" + chunkCount
                + " reuse=" + reuseType + " retryLeft=" + retryRemaining + " check=" + bytesCheckStatus;
    }

    /** Url to connect to: the backup url in use, else the main url. */
    public String getCurrentUrl() {
        if (backupUrls != null && curBackupUrlIndex >= 0 && curBackupUrlIndex < backupUrls.size()) {
            return backupUrls.get(curBackupUrlIndex);
        }
        return url;
    }

    /** Directory of the partial file. */
    public String getTempPath() {
        return TextUtils.isEmpty(tempPath) ? savePath : tempPath;
    }

    /** Title shown to the user, the file name when none is set. */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? fileName : title;
    }

    /** Auxiliary JSON as text. */
    public String getDownloadSettingsString() {
        return downloadSettings != null ? downloadSettings.toString() : downloadSettingsString;
    }

    // Auto-retry and install-reminder bookkeeping (DownloadRetryHandler), kept in the auxiliary JSON
    private JSONObject retryState() {
        try {
            if (downloadSettings == null) {
                downloadSettings = TextUtils.isEmpty(downloadSettingsString) ? new JSONObject() : new JSONObject(downloadSettingsString);
            }
            JSONObject state = downloadSettings.optJSONObject("retry_state");
            if (state == null) {
                state = new JSONObject();
                downloadSettings.put("retry_state", state);
            }
            return state;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void putRetryState(String key, long value) {
        try {
            retryState().put(key, value);
        } catch (Exception ignored) {
        }
    }

    /** Auto-retries made. */
    public int getAutoRetryCount() {
        return retryState().optInt("retries");
    }

    public void setAutoRetryCount(int retries) {
        putRetryState("retries", retries);
    }

    /** Time of the last auto-retry. */
    public long getLastAutoRetryTime() {
        return retryState().optLong("retry_time");
    }

    public void setLastAutoRetryTime(long time) {
        putRetryState("retry_time", time);
    }

    /** Install reminders shown. */
    public int getInstallReminderCount() {
        return retryState().optInt("reminders");
    }

    public void setInstallReminderCount(int reminders) {
        putRetryState("reminders", reminders);
    }

    /** Time of the last install reminder. */
    public long getLastInstallReminderTime() {
        return retryState().optLong("reminder_time");
    }

    public void setLastInstallReminderTime(long time) {
        putRetryState("reminder_time", time);
    }

    /** When the retry and reminder checks first saw this record. */
    public long getFirstSeenTime() {
        long first = retryState().optLong("first_seen");
        if (first == 0) {
            first = System.currentTimeMillis();
            putRetryState("first_seen", first);
        }
        return first;
    }

    /** Writes the record back to the engine's store. */
    public void saveToStore() {
        com.elnorel.spycatsquad.DownloadDao dao = com.elnorel.spycatsquad.DownloadCenter.getDownloader();
        if (dao != null) {
            dao.updateDownloadInfo(this);
        }
    }

    /** Extra values kept with the record (installed package, version...). */
    public Bundle getExtras() {
        return extras;
    }

    /** Records the result of the install check made when the download was requested. */
    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public void setCheckPassed(boolean checkPassed) {
        this.checkPassed = checkPassed;
    }

    /** The install check passed. */
    public boolean isCheckPassed() {
        return checkPassed;
    }

    /** Code of the install check. */
    public int getCheckCode() {
        return checkCode;
    }

    /** The partial file is there. */
    public boolean existsInTempPath() {
        return !TextUtils.isEmpty(getTempPath()) && !TextUtils.isEmpty(fileName) && new File(getTempPath(), fileName).exists();
    }

    /** The file, finished or partial, is there. */
    public boolean existsInTempOrSavePath() {
        return existsInTempPath() || (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName) && new File(savePath, fileName).exists());
    }

    /** Forgets the progress, so the download starts over. */
    public void resetProgress() {
        curBytes.set(0);
        eTag = null;
        chunkCount = 1;
    }

    /** Progress or status moved since the last notification. */
    public boolean hasChangedSinceNotified() {
        return curBytes.get() != notifiedBytes || status.get() != notifiedStatus;
    }

    /** Marks the current progress as notified. */
    public void markNotified() {
        notifiedBytes = curBytes.get();
        notifiedStatus = status.get();
    }

    /** Name of the download for the logs. */
    public String getName() {
        return fileName;
    }

    /** Checks the target file against the expected md5. */
    public FileCheckResult checkTargetFileStatus() {
        return DownloadFileUtils.checkFileStatus(savePath, fileName, md5);
    }

    /** The partial file is being moved to the target file. */
    public synchronized boolean isSavingTempFile() {
        return savingTempFile;
    }

    /** Told when the partial file has been moved. */
    public synchronized void addTempFileSaveCallback(DownloadCallback callback) {
        if (tempFileCallbacks == null) {
            tempFileCallbacks = new ArrayList<>();
        }
        tempFileCallbacks.add(callback);
    }

    public synchronized void startSavingTempFile() {
        savingTempFile = true;
    }

    /** The partial file has been moved (or not): tells the waiting callbacks. */
    public void finishSavingTempFile(boolean success, BaseException error) {
        List<DownloadCallback> callbacks;
        synchronized (this) {
            savingTempFile = false;
            callbacks = tempFileCallbacks;
            tempFileCallbacks = null;
        }
        if (callbacks != null) {
            for (DownloadCallback callback : callbacks) {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(error);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(tempPath);
        dest.writeString(fileName);
        dest.writeInt(chunkCount);
        dest.writeInt(status.get());
        dest.writeLong(curBytes.get());
        dest.writeLong(totalBytes);
        dest.writeString(eTag);
        dest.writeInt(onlyWifi ? 1 : 0);
        dest.writeInt(forceDownload ? 1 : 0);
        dest.writeInt(maxRetryCount);
        dest.writeString(extra);
        dest.writeString(mimeType);
        dest.writeString(title);
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeInt(notificationVisibility);
        dest.writeInt(firstDownload ? 1 : 0);
        dest.writeInt(firstSuccess ? 1 : 0);
        dest.writeInt(httpsToHttpRetry ? 1 : 0);
        dest.writeLong(downloadTime);
        dest.writeString(packageName);
        dest.writeString(md5);
        dest.writeInt(retryDelayEnabled ? 1 : 0);
        dest.writeInt(curRetryCount);
        dest.writeInt(retryDelayStatus.ordinal());
        dest.writeInt(httpServiceFallback ? 1 : 0);
        dest.writeInt(reuseRunnable ? 1 : 0);
        dest.writeString(retryDelaySchedule);
        dest.writeInt(chunkDowngradeRetry ? 1 : 0);
        dest.writeString(getBackupUrlsJson());
        dest.writeInt(backupUrlRetryCount);
        dest.writeLong(realDownloadTime);
        dest.writeInt(retryScheduleMinutes);
        dest.writeInt(independentProcess ? 1 : 0);
        dest.writeString(getDownloadSettingsString());
        List<DownloadHeader> headers = requestHeaders != null ? requestHeaders : new ArrayList<DownloadHeader>();
        dest.writeInt(headers.size());
        for (DownloadHeader h : headers) {
            dest.writeString(h.name);
            dest.writeString(h.value);
        }
        dest.writeInt(curBackupUrlIndex);
        dest.writeInt(asyncHandleStatus.ordinal());
        dest.writeInt(bytesCheckStatus.ordinal());
        dest.writeBundle(extras);
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
