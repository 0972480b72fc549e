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
import com.ss.android.socialbase.downloader.b.i;
import com.ss.android.socialbase.downloader.e.a;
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
 * The record of one download. The first {@link #ࢦ} fields are the stored columns, in the order
 * {@link #֏(SQLiteStatement)} binds them and {@link #c(Cursor)} reads them back.
 */
public class c implements Parcelable {
    /** Number of stored columns. */
    public static final int ࢦ = 37;

    public int ֏;                 // id
    public String ށ;              // url
    public String ނ;              // save directory
    public String ރ;              // temp directory (empty: save directory)
    public String ؠ;              // file name
    public int ޢ = 1;             // chunk count
    private final AtomicInteger status = new AtomicInteger(0);
    private final AtomicLong curBytes = new AtomicLong(0);
    public long ޣ;                // total bytes
    public String ޗ;              // ETag of the remote file
    public boolean ބ;             // only on wifi
    public boolean ފ;             // force (re)download
    public int ވ;                 // max retry count
    public String ޅ;              // extra (caller data)
    public String ޏ;              // mime type
    public String ހ;              // title
    public boolean ގ;             // notification enabled
    public int ޡ;                 // notification visibility
    public boolean ޤ;             // first download
    public boolean ޥ;             // first success
    public boolean ސ;             // retry https as http
    public long ޱ;                // download time (ms)
    public String ޑ;              // package name of the apk
    public String ޒ;              // md5 of the file
    public boolean ޓ;             // retry delay enabled
    public int ޘ;                 // current retry count
    public RetryDelayStatus ޙ = RetryDelayStatus.NONE;
    public boolean ޕ;             // fall back to the default http service
    public boolean ޖ;             // reuse chunk workers
    public String ޔ;              // retry delay schedule
    public boolean ྈ;             // chunk downgrade retry allowed
    public List<String> ލ;        // backup urls
    public int މ;                 // backup url retry count
    public long ࢠ;                // real download time (ms)
    public int ဢ;                 // retry schedule minutes
    public boolean ࢫ;             // runs in the independent process
    public boolean ࢬ;             // the last three: carried over when a download is retried (DownloadRetryHandler),
    public boolean ތ;             // read by nothing that shows their meaning
    public boolean ޜ;
    public JSONObject ဨ;          // auxiliary JSON
    public String ၚ;              // auxiliary JSON as read back

    public List<e> ކ;             // request headers
    public int ޠ = -1;            // index of the backup url in use
    public boolean ྉ;             // chunk downgrade retry used
    public boolean ࢣ;             // https to http retry used
    public boolean ࢢ;             // head connection used
    public boolean ޚ;             // auto resumed
    public boolean ໟ;             // retried from the start
    public boolean ࢧ;             // open after install
    public boolean ࢨ;             // opened
    public String ޟ;              // network quality at start
    public String ೱ;              // last error message
    public AsyncHandleStatus ࢪ = AsyncHandleStatus.NONE;
    public BytesCheckStatus ޛ = BytesCheckStatus.NONE;
    public JSONObject ࢩ;          // timing details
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
    public static final class u58f {
        public String tag;               // url
        public String url;               // save directory
        public String fileName;
        public String title;
        public List<String> pathList;    // backup urls
        public List<e> downloadInfos;    // request headers
        public int threadCount = 1;
        public int maxRetryCount;
        public String extraJson;
        public String nameOverride;      // mime type
        public JSONObject extraObject;
        public boolean retryOnFail, autoRetry, forceDownload, showNotification = true;
        public boolean allowMobileData;  // the wifi-only flag (DownloadConfig2.allowMobileData)
        public boolean cacheOrCheck, autoInstall, showToast, hideIcon, showProgress, pauseOnWifi, resumeEnabled, debugMode;
        public int bufferSize, timeoutSeconds;
        public int progressInterval, progressCount;  // for the download's TaskDispatcher: ms and reports per file
        public String successMessage, errorMessage, cancelText;
        public com.ss.android.socialbase.downloader.b.g priority;
        public String packageName, retryDelayConfig, md5;
        public int backupRetryCount;
        public boolean headConnection, reuseRunnable;
        public boolean httpServiceFallback, autoResumed, independentProcess, ࢬ, ތ, ޜ;

        public u58f() {
        }

        public u58f(String url) {
            this.tag = url;
        }

        public c ֏() {
            c info = new c();
            info.ށ = tag;
            info.ނ = url;
            info.ؠ = fileName;
            info.ހ = title;
            info.ޢ = threadCount;
            info.ލ = pathList;
            info.ކ = downloadInfos;
            info.ވ = maxRetryCount;
            info.ޅ = extraJson;
            info.ޏ = nameOverride;
            info.ဨ = extraObject;
            info.ސ = retryOnFail;
            info.ޓ = autoRetry;
            info.ފ = forceDownload;
            info.ގ = showNotification;
            info.ބ = allowMobileData;
            info.ޑ = packageName;
            info.ޒ = md5;
            info.ޔ = retryDelayConfig;
            info.މ = backupRetryCount;
            info.headConnectionEnabled = headConnection;
            info.ޖ = reuseRunnable;
            info.ޕ = httpServiceFallback;
            info.ޚ = autoResumed;
            info.ࢫ = independentProcess;
            info.ࢬ = ࢬ;
            info.ތ = ތ;
            info.ޜ = ޜ;
            info.֏ = com.elnorel.spycatsquad.DownloadCenter.resolvePath(tag, url);
            return info;
        }
    }

    public c() {
    }

    public c(Cursor cursor) {
        ֏ = cursor.getInt(0);
        ށ = cursor.getString(1);
        ނ = cursor.getString(2);
        ރ = cursor.getString(3);
        ؠ = cursor.getString(4);
        ޢ = cursor.getInt(5);
        status.set(cursor.getInt(6));
        curBytes.set(cursor.getLong(7));
        ޣ = cursor.getLong(8);
        ޗ = cursor.getString(9);
        ބ = cursor.getInt(10) != 0;
        ފ = cursor.getInt(11) != 0;
        ވ = cursor.getInt(12);
        ޅ = cursor.getString(13);
        ޏ = cursor.getString(14);
        ހ = cursor.getString(15);
        ގ = cursor.getInt(16) != 0;
        ޡ = cursor.getInt(17);
        ޤ = cursor.getInt(18) != 0;
        ޥ = cursor.getInt(19) != 0;
        ސ = cursor.getInt(20) != 0;
        ޱ = cursor.getLong(21);
        ޑ = cursor.getString(22);
        ޒ = cursor.getString(23);
        ޓ = cursor.getInt(24) != 0;
        ޘ = cursor.getInt(25);
        ޙ = RetryDelayStatus.values()[cursor.getInt(26)];
        ޕ = cursor.getInt(27) != 0;
        ޖ = cursor.getInt(28) != 0;
        ޔ = cursor.getString(29);
        ྈ = cursor.getInt(30) != 0;
        setBackupUrls(cursor.getString(31));
        މ = cursor.getInt(32);
        ࢠ = cursor.getLong(33);
        ဢ = cursor.getInt(34);
        ࢫ = cursor.getInt(35) != 0;
        ၚ = cursor.getString(36);
    }

    protected c(Parcel in) {
        ֏ = in.readInt();
        ށ = in.readString();
        ނ = in.readString();
        ރ = in.readString();
        ؠ = in.readString();
        ޢ = in.readInt();
        status.set(in.readInt());
        curBytes.set(in.readLong());
        ޣ = in.readLong();
        ޗ = in.readString();
        ބ = in.readInt() != 0;
        ފ = in.readInt() != 0;
        ވ = in.readInt();
        ޅ = in.readString();
        ޏ = in.readString();
        ހ = in.readString();
        ގ = in.readInt() != 0;
        ޡ = in.readInt();
        ޤ = in.readInt() != 0;
        ޥ = in.readInt() != 0;
        ސ = in.readInt() != 0;
        ޱ = in.readLong();
        ޑ = in.readString();
        ޒ = in.readString();
        ޓ = in.readInt() != 0;
        ޘ = in.readInt();
        ޙ = RetryDelayStatus.values()[in.readInt()];
        ޕ = in.readInt() != 0;
        ޖ = in.readInt() != 0;
        ޔ = in.readString();
        ྈ = in.readInt() != 0;
        setBackupUrls(in.readString());
        މ = in.readInt();
        ࢠ = in.readLong();
        ဢ = in.readInt();
        ࢫ = in.readInt() != 0;
        ၚ = in.readString();
        ކ = new ArrayList<>();
        int headers = in.readInt();
        for (int i = 0; i < headers; i++) {
            ކ.add(new e(in.readString(), in.readString()));
        }
        ޠ = in.readInt();
        ࢪ = AsyncHandleStatus.values()[in.readInt()];
        ޛ = BytesCheckStatus.values()[in.readInt()];
        extras.putAll(in.readBundle(getClass().getClassLoader()));
    }

    /** Binds the stored columns 1..{@link #ࢦ} of an insert/update statement. */
    public void ֏(SQLiteStatement st) {
        st.clearBindings();
        st.bindLong(1, ֏);
        bind(st, 2, ށ);
        bind(st, 3, ނ);
        bind(st, 4, ރ);
        bind(st, 5, ؠ);
        st.bindLong(6, ޢ);
        st.bindLong(7, status.get());
        st.bindLong(8, curBytes.get());
        st.bindLong(9, ޣ);
        bind(st, 10, ޗ);
        st.bindLong(11, ބ ? 1 : 0);
        st.bindLong(12, ފ ? 1 : 0);
        st.bindLong(13, ވ);
        bind(st, 14, ޅ);
        bind(st, 15, ޏ);
        bind(st, 16, ހ);
        st.bindLong(17, ގ ? 1 : 0);
        st.bindLong(18, ޡ);
        st.bindLong(19, ޤ ? 1 : 0);
        st.bindLong(20, ޥ ? 1 : 0);
        st.bindLong(21, ސ ? 1 : 0);
        st.bindLong(22, ޱ);
        bind(st, 23, ޑ);
        bind(st, 24, ޒ);
        st.bindLong(25, ޓ ? 1 : 0);
        st.bindLong(26, ޘ);
        st.bindLong(27, ޙ.ordinal());
        st.bindLong(28, ޕ ? 1 : 0);
        st.bindLong(29, ޖ ? 1 : 0);
        bind(st, 30, ޔ);
        st.bindLong(31, ྈ ? 1 : 0);
        bind(st, 32, ֏());
        st.bindLong(33, މ);
        st.bindLong(34, ࢠ);
        st.bindLong(35, ဢ);
        st.bindLong(36, ࢫ ? 1 : 0);
        bind(st, 37, ތ());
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
            ލ = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                ލ.add(array.getString(i));
            }
        } catch (Exception ignored) {
            ލ = null;
        }
    }

    /** The backup urls as a JSON array, null when there are none. */
    public String ֏() {
        if (ލ == null || ލ.isEmpty()) {
            return null;
        }
        return new JSONArray(ލ).toString();
    }

    public int ނ() {
        return ֏;
    }

    /** Reuses chunk workers. */
    public boolean ޖ() {
        return ޖ;
    }

    /** Path of the target file. */
    public String ދ() {
        return ނ + "/" + ؠ;
    }

    /** The download shows notifications. */
    public boolean ޏ() {
        return ގ;
    }

    /** Status as shown to callers: a task interrupted by a process death (-5) reads as paused (-2). */
    public int ކ() {
        int s = status.get();
        return s == -5 ? -2 : s;
    }

    /** Stored status, -5 included. */
    public int އ() {
        return status.get();
    }

    public void ֏(int newStatus) {
        status.set(newStatus);
    }

    /** Downloaded bytes. */
    public long ގ() {
        return curBytes.get();
    }

    public void setCurBytes(long bytes) {
        curBytes.set(bytes);
    }

    public void increaseCurBytes(long delta) {
        curBytes.addAndGet(delta);
    }

    /** Copies the progress of another record of the same download; its status too when asked. */
    public void copyFrom(c other, boolean withStatus) {
        if (other == null || other == this) {
            return;
        }
        curBytes.set(other.ގ());
        ޣ = other.ޣ;
        ޗ = other.ޗ;
        ޢ = other.ޢ;
        ޤ = other.ޤ;
        ޘ = other.ޘ;
        ࢠ = other.ࢠ;
        ޙ = other.ޙ;
        if (withStatus) {
            status.set(other.އ());
        }
    }

    /** Another record of this download has progress worth taking over. */
    public boolean canReuseRecord() {
        return ގ() > 0 && އ() != -3;
    }

    /** Started again by a delayed retry or an async step rather than by the user. */
    public boolean isResumeFromRetry() {
        int s = އ();
        return s == 7 || s == 8 || ޙ == RetryDelayStatus.WAITING || ࢪ == AsyncHandleStatus.PENDING
                || ࢪ == AsyncHandleStatus.RUNNING || ޛ == BytesCheckStatus.INVALID;
    }

    /** A wifi-only download waits while there is no wifi. */
    public boolean isDownloadAllowed(Context context) {
        return !ބ || context == null || DownloadFileUtils.isWifiConnected(context);
    }

    /** How the first connection was obtained: 0 new, 1 cached HEAD response, 2 cached connection. */
    public void setReuseType(int type) {
        reuseType = type;
    }

    public void setRetryRemaining(int remaining) {
        retryRemaining = remaining;
        ޘ = ވ - remaining;
    }

    public int getBackoffAttempt() {
        return Math.max(ވ - retryRemaining, 1);
    }

    public int getBackoffLimit() {
        return ވ;
    }

    public boolean hasNextBackupUrl() {
        return ލ != null && ޠ + 1 < ލ.size();
    }

    /** Moves on to the next backup url, if there is one. */
    public boolean trySwitchToNextBackupUrl() {
        if (!hasNextBackupUrl()) {
            return false;
        }
        ޠ++;
        backupUrlUsed = true;
        return true;
    }

    /** An https download that failed on TLS may be retried once over http. */
    public boolean canReplaceHttpsForRetry() {
        return ސ && !ࢣ && ށ != null && ށ.startsWith("https");
    }

    public String getTargetFilePath() {
        return new File(ނ, ؠ).getAbsolutePath();
    }

    public String getDebugInfo() {
        return "id=" + ֏ + " url=" + ފ() + " status=" + އ() + " bytes=" + ގ() + "/" + ޣ + " chunks=" + ޢ
                + " reuse=" + reuseType + " retryLeft=" + retryRemaining + " check=" + ޛ;
    }

    /** Url to connect to: the backup url in use, else the main url. */
    public String ފ() {
        if (ލ != null && ޠ >= 0 && ޠ < ލ.size()) {
            return ލ.get(ޠ);
        }
        return ށ;
    }

    /** Directory of the partial file. */
    public String ބ() {
        return TextUtils.isEmpty(ރ) ? ނ : ރ;
    }

    /** Title shown to the user, the file name when none is set. */
    public String ރ() {
        return TextUtils.isEmpty(ހ) ? ؠ : ހ;
    }

    /** Auxiliary JSON as text. */
    public String ތ() {
        return ဨ != null ? ဨ.toString() : ၚ;
    }

    // Auto-retry and install-reminder bookkeeping (DownloadRetryHandler), kept in the auxiliary JSON
    private JSONObject retryState() {
        try {
            if (ဨ == null) {
                ဨ = TextUtils.isEmpty(ၚ) ? new JSONObject() : new JSONObject(ၚ);
            }
            JSONObject state = ဨ.optJSONObject("retry_state");
            if (state == null) {
                state = new JSONObject();
                ဨ.put("retry_state", state);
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
    public int ޣ() {
        return retryState().optInt("retries");
    }

    public void ހ(int retries) {
        putRetryState("retries", retries);
    }

    /** Time of the last auto-retry. */
    public long ޤ() {
        return retryState().optLong("retry_time");
    }

    public void ހ(long time) {
        putRetryState("retry_time", time);
    }

    /** Install reminders shown. */
    public int ޥ() {
        return retryState().optInt("reminders");
    }

    public void ށ(int reminders) {
        putRetryState("reminders", reminders);
    }

    /** Time of the last install reminder. */
    public long ޱ() {
        return retryState().optLong("reminder_time");
    }

    public void ށ(long time) {
        putRetryState("reminder_time", time);
    }

    /** When the retry and reminder checks first saw this record. */
    public long ࢠ() {
        long first = retryState().optLong("first_seen");
        if (first == 0) {
            first = System.currentTimeMillis();
            putRetryState("first_seen", first);
        }
        return first;
    }

    /** Writes the record back to the engine's store. */
    public void ޢ() {
        com.elnorel.spycatsquad.DownloadDao dao = com.elnorel.spycatsquad.DownloadCenter.getDownloader();
        if (dao != null) {
            dao.updateDownloadInfo(this);
        }
    }

    /** Extra values kept with the record (installed package, version...). */
    public Bundle ࢤ() {
        return extras;
    }

    /** Records the result of the install check made when the download was requested. */
    public void ނ(int checkCode) {
        this.checkCode = checkCode;
    }

    public void ؠ(boolean checkPassed) {
        this.checkPassed = checkPassed;
    }

    /** The install check passed. */
    public boolean ࢣ() {
        return checkPassed;
    }

    /** Code of the install check. */
    public int ࢢ() {
        return checkCode;
    }

    /** The partial file is there. */
    public boolean ޜ() {
        return !TextUtils.isEmpty(ބ()) && !TextUtils.isEmpty(ؠ) && new File(ބ(), ؠ).exists();
    }

    /** The file, finished or partial, is there. */
    public boolean ޝ() {
        return ޜ() || (!TextUtils.isEmpty(ނ) && !TextUtils.isEmpty(ؠ) && new File(ނ, ؠ).exists());
    }

    /** Forgets the progress, so the download starts over. */
    public void ޛ() {
        curBytes.set(0);
        ޗ = null;
        ޢ = 1;
    }

    /** Progress or status moved since the last notification. */
    public boolean ؠ() {
        return curBytes.get() != notifiedBytes || status.get() != notifiedStatus;
    }

    /** Marks the current progress as notified. */
    public void ހ() {
        notifiedBytes = curBytes.get();
        notifiedStatus = status.get();
    }

    /** Name of the download for the logs. */
    public String ޅ() {
        return ؠ;
    }

    /** Checks the target file against the expected md5. */
    public i ޡ() {
        return DownloadFileUtils.checkFileStatus(ނ, ؠ, ޒ);
    }

    /** The partial file is being moved to the target file. */
    public synchronized boolean ޞ() {
        return savingTempFile;
    }

    /** Told when the partial file has been moved. */
    public synchronized void ֏(DownloadCallback callback) {
        if (tempFileCallbacks == null) {
            tempFileCallbacks = new ArrayList<>();
        }
        tempFileCallbacks.add(callback);
    }

    public synchronized void ޟ() {
        savingTempFile = true;
    }

    /** The partial file has been moved (or not): tells the waiting callbacks. */
    public void ֏(boolean success, a error) {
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
        dest.writeInt(֏);
        dest.writeString(ށ);
        dest.writeString(ނ);
        dest.writeString(ރ);
        dest.writeString(ؠ);
        dest.writeInt(ޢ);
        dest.writeInt(status.get());
        dest.writeLong(curBytes.get());
        dest.writeLong(ޣ);
        dest.writeString(ޗ);
        dest.writeInt(ބ ? 1 : 0);
        dest.writeInt(ފ ? 1 : 0);
        dest.writeInt(ވ);
        dest.writeString(ޅ);
        dest.writeString(ޏ);
        dest.writeString(ހ);
        dest.writeInt(ގ ? 1 : 0);
        dest.writeInt(ޡ);
        dest.writeInt(ޤ ? 1 : 0);
        dest.writeInt(ޥ ? 1 : 0);
        dest.writeInt(ސ ? 1 : 0);
        dest.writeLong(ޱ);
        dest.writeString(ޑ);
        dest.writeString(ޒ);
        dest.writeInt(ޓ ? 1 : 0);
        dest.writeInt(ޘ);
        dest.writeInt(ޙ.ordinal());
        dest.writeInt(ޕ ? 1 : 0);
        dest.writeInt(ޖ ? 1 : 0);
        dest.writeString(ޔ);
        dest.writeInt(ྈ ? 1 : 0);
        dest.writeString(֏());
        dest.writeInt(މ);
        dest.writeLong(ࢠ);
        dest.writeInt(ဢ);
        dest.writeInt(ࢫ ? 1 : 0);
        dest.writeString(ތ());
        List<e> headers = ކ != null ? ކ : new ArrayList<e>();
        dest.writeInt(headers.size());
        for (e h : headers) {
            dest.writeString(h.֏);
            dest.writeString(h.ؠ);
        }
        dest.writeInt(ޠ);
        dest.writeInt(ࢪ.ordinal());
        dest.writeInt(ޛ.ordinal());
        dest.writeBundle(extras);
    }

    public static final Creator<c> CREATOR = new Creator<c>() {
        @Override
        public c createFromParcel(Parcel in) {
            return new c(in);
        }

        @Override
        public c[] newArray(int size) {
            return new c[size];
        }
    };
}
