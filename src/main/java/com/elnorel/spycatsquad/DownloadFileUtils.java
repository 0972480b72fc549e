/*
 * Helper routines for a chunked file downloader. They read response headers to get a content
 * length or file name, build request headers with a byte range, and link chunk records into host
 * and sub-chunk trees. They also move a finished temp file into its save path after hash checks,
 * and turn any throwable into a BaseException with a numeric code. startDownload and
 * notifyCallbacks share two static sparse arrays locked on downloadingIds, so only one call per
 * task id does the work while later calls for that id queue their callbacks. Process-name lookups
 * are cached in static fields after the first call.
 */
package com.elnorel.spycatsquad;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.ListenerType;
import com.ss.android.socialbase.downloader.b.FileCheckResult;
import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.internal.http2.StreamResetException;

import org.json.JSONObject;

public class DownloadFileUtils {
    private static final String TAG = "";
    private static final Pattern rangePattern = Pattern.compile(StringDecryptor.decrypt(""));
    /**
     * Cached process name filled by getCurrentProcessName; while it is null or empty, every call
     * repeats the lookup.
     */
    private static String processName = null;
    /**
     * Cached result of isMainProcessWithSuffix; null means it has not been computed yet.
     */
    private static Boolean mainProcessFlag = null;
    /**
     * Cached result of isMainProcess; null means it has not been computed yet, and once set it is
     * never recomputed.
     */
    private static Boolean mainProcessResult = null;
    /**
     * Task ids whose startDownload is in progress. The array object is also the monitor that
     * guards both this array and pendingCallbacks.
     */
    private static volatile SparseArray<Boolean> downloadingIds = new SparseArray<>();
    /**
     * Callbacks from repeat startDownload calls for a busy task id, keyed by that id.
     * notifyCallbacks calls them and then removes the entry.
     */
    private static volatile SparseArray<List<DownloadCallback>> pendingCallbacks = new SparseArray<>();
    /**
     * Compiled on first use by extractFileNameFromDisposition and reused afterwards, as is the
     * fallback pattern below.
     */
    private static Pattern filenamePatternPrimary = null;
    private static Pattern filenamePatternFallback = null;

    /**
     * Divides by 1024 × 1024, so 3145728 bytes gives 3.0.
     */
    public static double toMegabytes(long bytes) {
        return ((double) bytes) / 1048576;
    }

    /**
     * Returns -1 when the response is null or the header value is not a number. When the header is
     * empty and flag 1 is set, the length is worked out from the range header by parseContentRange
     * instead.
     */
    public static long getContentLength(DownloadResponseHead response) {
        if (response == null) {
            return -1;
        }
        String contentLengthHeader = response.getHeader(StringDecryptor.decrypt(""));
        long result = -1;
        // With an empty header and flag 1 clear, the else branch parses an empty or null string;
        // the NumberFormatException that follows is caught and the result stays -1.
        if (TextUtils.isEmpty(contentLengthHeader) && BitFlags.isFlagSet(1)) {
            result = parseContentRange(response);
        } else {
            try {
                result = Long.parseLong(contentLengthHeader);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Splits the header on a fixed separator and parses the second piece. A null header, fewer
     * than two pieces or a non-numeric second piece all give -1.
     */
    public static long parseRangeValue(String rangeHeader) {
        if (rangeHeader == null) {
            return -1;
        }
        String[] parts = rangeHeader.split(StringDecryptor.decrypt(""));
        if (parts.length >= 2) {
            try {
                return Long.parseLong(parts[1]);
            } catch (NumberFormatException e) {
                Logger2.verbose(TAG, StringDecryptor.decrypt("") + rangeHeader);
            }
        }
        return -1;
    }

    /**
     * Makes sure the parent directory and the file both exist, then opens a FileWriter at the
     * given offset. Each failure becomes a BaseException: 1021 for an empty name, 1035 when the
     * path is a directory, 1031 when a plain file sits where the directory should be, 1030 when
     * mkdirs fails, and 1036 for an IOException while creating.
     */
    public static FileWriter createFileWriter(String directory, String filename, int offset) {
        try {
            if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(filename)) {
                throw new BaseException(1021, new IOException(StringDecryptor.decrypt("")));
            } else {
                File file = new File(directory, filename);
                if (file.exists() && file.isDirectory()) {
                    throw new BaseException(1035, new IOException(String.format(StringDecryptor.decrypt(""), directory, file.isDirectory())));
                } else {
                    if (!file.exists()) {
                        try {
                            File dir = new File(directory);
                            if (!dir.exists() || !dir.isDirectory()) {
                                // A regular file in the directory's place is deleted, but this
                                // call still fails with 1031; only a later call reaches mkdirs and
                                // can create the directory.
                                if (dir.exists()) {
                                    dir.delete();
                                    throw new BaseException(1031, StringDecryptor.decrypt(""));
                                }

                                if (!dir.mkdirs()) {
                                    throw new BaseException(1030, StringDecryptor.decrypt(""));
                                }
                            }

                            file.createNewFile();
                        } catch (IOException e) {
                            throw new BaseException(1036, e);
                        }
                    }

                    // An existing file and a newly created empty file both end up here, so the
                    // writer is opened at the offset in either case.
                    return new FileWriter(file, offset);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the BaseException or any other throwable unchanged, without a checked
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * An empty expected hash counts as VALID without even checking that the file exists. Otherwise
     * the checks run in this order: the file exists, its hash can be read, and the hash equals the
     * expected one.
     */
    public static FileCheckResult checkFileStatus(String directory, String filename, String expectedHash) {
        if (TextUtils.isEmpty(expectedHash)) {
            return FileCheckResult.VALID;
        }
        File file = new File(directory, filename);
        if (!file.exists()) {
            return FileCheckResult.NO_FILE;
        }
        String actualHash = FileHasher.hash(file);
        if (TextUtils.isEmpty(actualHash)) {
            return FileCheckResult.HASH_UNREADABLE;
        }
        return !actualHash.equals(expectedHash) ? FileCheckResult.HASH_DIFFERS : FileCheckResult.VALID;
    }

    /**
     * Takes the file name from a response header, keeps only its last path segment, and falls back
     * to the hex digest of fallbackName. The response must not be null. A null or empty
     * fallbackName makes md5 return null, so the result can be null.
     */
    public static String resolveFileName(DownloadResponseHead response, String fallbackName) {
        String contentDisposition = response.getHeader(StringDecryptor.decrypt(""));
        String fileName = lastPathSegment(extractFileNameFromDisposition(contentDisposition));
        if (TextUtils.isEmpty(fileName)) {
            fileName = md5(fallbackName);
        }
        return fileName;
    }

    /**
     * Keeps the text after the last '/' or '\\', so "a/b\\c.apk" gives "c.apk". A bare "." or ".."
     * gives null. A name ending in a slash gives "", which resolveFileName then treats as empty.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String segment = name.substring(index + 1);
        if (segment.equals(".") || segment.equals("..")) {
            return null;
        }
        return segment;
    }

    /**
     * Returns null unless both parts are non-empty; otherwise it formats parent, the platform
     * separator and child.
     */
    public static String joinPath(String parent, String child) {
        if (!TextUtils.isEmpty(parent) && !TextUtils.isEmpty(child)) {
            return String.format(StringDecryptor.decrypt(""), parent, File.separator, child);
        }
        return null;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. For example the byte -81 masks
     * to 175; 175 >> 4 = 10 gives 'a' and 175 & 15 = 15 gives 'f', so the pair is "af". length
     * must not exceed the array size.
     */
    private static String bytesToHex(byte[] bytes, int length) {
        if (bytes == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else if (0 + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        } else {
            int hexLength = length * 2;
            char[] hexChars = new char[hexLength];
            int hexIndex = 0;

            for (int i = 0; i < length; ++i) {
                // Masking with 255 turns the signed byte into 0..255 so the shift cannot carry
                // sign bits into the table index.
                int value = bytes[i + 0] & 255;
                hexChars[hexIndex++] = hexDigits[value >> 4];
                hexChars[hexIndex++] = hexDigits[value & 15];
            }

            return new String(hexChars, 0, hexLength);
        }
    }

    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Copies entries in the array's ascending key order into a new HashMap; a null array gives
     * null.
     */
    public static <K> HashMap<Integer, K> sparseArrayToMap(SparseArray<K> array) {
        if (array == null) {
            return null;
        } else {
            HashMap<Integer, K> result = new HashMap<>();
            int size = array.size();

            for (int i = 0; i < size; ++i) {
                int key = array.keyAt(i);
                K value = array.valueAt(i);
                result.put(key, value);
            }

            return result;
        }
    }

    /**
     * Links sub-chunks to their host chunk in one pass over the list and changes the chunk objects
     * in place. A sub-chunk that comes before its host is parked in childMap and attached when the
     * host turns up. The result lists hosts in ascending chunkIndex, or is the input list itself
     * when it has no host. Sub-chunks whose host never appears are left out.
     */
    public static List<DownloadChunk> buildTaskTree(List<DownloadChunk> tasks) {
        SparseArray<DownloadChunk> rootTasks = new SparseArray<>();
        SparseArray<List<DownloadChunk>> childMap = new SparseArray<>();

        for (DownloadChunk task : tasks) {
            if (task != null) {
                // Example: [sub of host 0, host 0, sub of host 0]. The first sub is parked, host 0
                // takes it as its subChunks list, and the third is then added to that list, so
                // host 0 ends with two sub-chunks.
                if (task.isHostChunk()) {
                    rootTasks.put(task.chunkIndex, task);
                    List<DownloadChunk> orphanChildren = childMap.get(task.chunkIndex);
                    if (orphanChildren != null) {
                        for (DownloadChunk orphan : orphanChildren) {
                            orphan.setHostChunk(task);
                        }
                        // The parked list becomes the host's subChunks and replaces any list the
                        // host already had. A second host with the same chunkIndex replaces the
                        // first in rootTasks.
                        task.subChunks = orphanChildren;
                    }
                } else {
                    DownloadChunk parent = rootTasks.get(task.getHostChunkIndex());
                    if (parent != null) {
                        List<DownloadChunk> parentChildren = parent.subChunks;
                        if (parentChildren == null) {
                            parentChildren = new ArrayList<>();
                            parent.subChunks = parentChildren;
                        }
                        task.setHostChunk(parent);
                        parentChildren.add(task);
                    } else {
                        List<DownloadChunk> pendingChildren = childMap.get(task.getHostChunkIndex());
                        if (pendingChildren == null) {
                            pendingChildren = new ArrayList<>();
                            childMap.put(task.getHostChunkIndex(), pendingChildren);
                        }
                        pendingChildren.add(task);
                    }
                }
            }
        }

        List<DownloadChunk> roots = new ArrayList<>();

        for (int i = 0; i < rootTasks.size(); ++i) {
            int key = rootTasks.keyAt(i);
            roots.add(rootTasks.get(key));
        }

        return roots.isEmpty() ? tasks : roots;
    }

    /**
     * Returns a new list: the non-null caller headers, a user-agent header when one is given, one
     * fixed header, and then the range header. With end 0 the range uses the one-argument format
     * with only start, for example start 1024. Any other end uses the two-argument format, for
     * example 1024 and 2047.
     */
    public static List<DownloadHeader> buildHeaders(List<DownloadHeader> existingHeaders, String userAgent, long start, long end) {
        List<DownloadHeader> headers = new ArrayList<>();
        if (existingHeaders != null && existingHeaders.size() > 0) {
            for (DownloadHeader header : existingHeaders) {
                if (header != null) {
                    headers.add(header);
                }
            }
        }

        if (!TextUtils.isEmpty(userAgent)) {
            headers.add(new DownloadHeader(StringDecryptor.decrypt(""), userAgent));
        }

        headers.add(new DownloadHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        Logger2.debug(TAG, StringDecryptor.decrypt("") + start + StringDecryptor.decrypt("") + end);
        String range = end == 0 ? String.format(StringDecryptor.decrypt(""), String.valueOf(start)) : String.format(StringDecryptor.decrypt(""), String.valueOf(start), String.valueOf(end));
        headers.add(new DownloadHeader(StringDecryptor.decrypt(""), range));
        return headers;
    }

    /**
     * Takes the range from the chunk's request offset and endOffset; the chunk must not be null.
     */
    public static List<DownloadHeader> buildHeaders(List<DownloadHeader> existingHeaders, String userAgent, DownloadChunk task) {
        return buildHeaders(existingHeaders, userAgent, task.getRequestOffset(), task.endOffset);
    }

    /**
     * Calls each queued callback for the id with the outcome, then clears the id from both arrays
     * so the next startDownload for it does the work again. Callbacks run while the lock is held,
     * so other threads entering startDownload wait until every callback has returned. The caller's
     * own callback is not in this list; startDownload calls it directly first.
     */
    private static void notifyCallbacks(int taskId, boolean success, BaseException error) {
        synchronized (downloadingIds) {
            List<? extends DownloadCallback> callbacks = pendingCallbacks.get(taskId);
            if (callbacks != null) {
                for (DownloadCallback callback : callbacks) {
                    if (callback != null) {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(error);
                        }
                    }
                }
            }
            Logger2.debug(TAG, StringDecryptor.decrypt("") + taskId);
            downloadingIds.remove(taskId);
            pendingCallbacks.remove(taskId);
        }
    }

    /**
     * Skips null keys and overwrites keys already in the array; nothing happens when either
     * argument is null.
     */
    public static <K> void putAllToSparseArray(SparseArray<K> array, Map<Integer, K> map) {
        if (map != null && array != null) {
            for (Integer key : map.keySet()) {
                if (key != null) {
                    K value = map.get(key);
                    array.put(key, value);
                }
            }
        }
    }

    /**
     * Deletes the target file and the temp file, whose name comes from wrapInQuotes. When the
     * task's check has passed, applyExtraInfo also removes a file named in the task settings and
     * tries to remove the save directory.
     */
    public static void deleteTaskFiles(DownloadInfo task) {
        if (task == null) {
            return;
        }
        deleteFileIfExists(task.savePath, task.fileName);
        deleteFileIfExists(task.getTempPath(), wrapInQuotes(task.fileName));
        if (task.isCheckPassed()) {
            applyExtraInfo(task);
        }
    }

    /**
     * Moves a finished temp file to the save path, checking its hash first. The first call for a
     * task id marks the id busy and does the work; later calls for the same id only queue their
     * callback. Each outcome below reports to the caller's callback and then to the queued ones
     * through notifyCallbacks.
     */
    public static void startDownload(DownloadInfo task, MonitorReportListener listener, DownloadCallback callback) {
        Logger2.debug(TAG, StringDecryptor.decrypt("") + task.getName());
        try {
            boolean hasTempFile = false;

            synchronized (downloadingIds) {
                // The reference comparison works because put autoboxes true through
                // Boolean.valueOf, which always returns the shared Boolean.TRUE.
                if (downloadingIds.get(task.getId()) == Boolean.TRUE) {
                    Logger2.debug(TAG, StringDecryptor.decrypt(""));
                    List<DownloadCallback> callbacks = pendingCallbacks.get(task.getId());
                    if (callbacks == null) {
                        callbacks = new ArrayList<>();
                        pendingCallbacks.put(task.getId(), callbacks);
                    }
                    callbacks.add(callback);
                    // The queued callback gets its result when the busy call reaches
                    // notifyCallbacks.
                    return;
                }
                Logger2.debug(TAG, StringDecryptor.decrypt("") + task.getId());
                // Every outcome from here on, including the catch at the end, reaches
                // notifyCallbacks, which clears this mark.
                downloadingIds.put(task.getId(), true);
            }

            File tempFile = new File(task.getTempPath(), wrapInQuotes(task.fileName));
            File targetFile = new File(task.savePath, task.fileName);

            // A target that passes its check ends in success. Otherwise the target is deleted so
            // the temp file can take its place.
            if (targetFile.exists()) {
                Logger2.debug(TAG, StringDecryptor.decrypt(""));
                FileCheckResult targetStatus = task.checkTargetFileStatus();
                if (targetStatus == FileCheckResult.VALID) {
                    Logger2.debug(TAG, StringDecryptor.decrypt(""));
                    callback.onSuccess();
                    notifyCallbacks(task.getId(), true, null);
                    return;
                }

                // With an invalid target and no temp file, failure 1005 is reported at once, but
                // the code still goes on to delete the invalid target.
                if (!tempFile.exists()) {
                    BaseException error = new BaseException(1005, String.format(StringDecryptor.decrypt(""), task.getTempPath(), wrapInQuotes(task.fileName), task.savePath, task.fileName, targetStatus.name()));
                    callback.onFailure(error);
                    notifyCallbacks(task.getId(), false, error);
                    hasTempFile = false;
                } else {
                    hasTempFile = true;
                }

                if (!targetFile.delete()) {
                    // The callback has already failed in this case, so a failed delete is only
                    // reported to the listener, as 1038.
                    if (!hasTempFile) {
                        if (listener != null) {
                            DownloadMonitorReporter.report(listener, task, new BaseException(1038, StringDecryptor.decrypt("")), task.getStatus());
                        }
                    } else {
                        // A target that cannot be deleted blocks the move: failure 1037, and
                        // clearing hasTempFile skips the move below.
                        BaseException error = new BaseException(1037, StringDecryptor.decrypt("") + targetStatus.name() + StringDecryptor.decrypt(""));
                        callback.onFailure(error);
                        notifyCallbacks(task.getId(), false, error);
                        hasTempFile = false;
                    }
                }
            } else {
                if (tempFile.exists()) {
                    hasTempFile = true;
                } else {
                    BaseException error = new BaseException(1005, String.format(StringDecryptor.decrypt(""), task.getTempPath(), wrapInQuotes(task.fileName), task.savePath, task.fileName));
                    callback.onFailure(error);
                    notifyCallbacks(task.getId(), false, error);
                    hasTempFile = false;
                }
            }

            if (hasTempFile) {
                FileCheckResult verifyStatus = FileCheckResult.VALID;
                // Same checks as checkFileStatus, but on the temp file; an empty md5 skips the
                // hash step.
                if (!TextUtils.isEmpty(task.md5)) {
                    String computedHash = FileHasher.hash(tempFile);
                    if (TextUtils.isEmpty(computedHash)) {
                        verifyStatus = FileCheckResult.HASH_UNREADABLE;
                    } else if (!computedHash.equals(task.md5)) {
                        verifyStatus = FileCheckResult.HASH_DIFFERS;
                    }
                }
                
                if (verifyStatus != FileCheckResult.VALID) {
                    BaseException error = new BaseException(1038, String.format(StringDecryptor.decrypt(""), 
                            task.getTempPath(), wrapInQuotes(task.fileName), task.savePath, task.fileName, verifyStatus.name()));
                    callback.onFailure(error);
                    notifyCallbacks(task.getId(), false, error);
                    // A temp file that fails its hash check is deleted. The listener hears about
                    // it only when that delete fails.
                    if (!tempFile.delete() && listener != null) {
                        DownloadMonitorReporter.report(listener, task, 
                                new BaseException(1038, StringDecryptor.decrypt("")), task.getStatus());
                    }
                    return;
                }

                BaseException renameError = null;
                boolean renameResult = false;
                
                // renameOrCopy can return false or throw a BaseException from moveFile; both end
                // in failure. When no exception was thrown, a generic 1038 is built instead.
                try {
                    renameResult = renameOrCopy(tempFile, targetFile);
                } catch (BaseException e) {
                    renameError = e;
                }
                
                if (!renameResult) {
                    if (renameError == null) {
                        renameError = new BaseException(1038, String.format(StringDecryptor.decrypt(""), 
                                task.getTempPath(), wrapInQuotes(task.fileName), task.savePath, task.fileName));
                    }
                    callback.onFailure(renameError);
                    notifyCallbacks(task.getId(), false, renameError);
                    return;
                }

                callback.onSuccess();
                notifyCallbacks(task.getId(), true, null);
            }
        } catch (Throwable throwable) {
            Logger2.debug(TAG, StringDecryptor.decrypt("") + throwable.getMessage());
            BaseException newError = new BaseException(1038, appendErrorMessage(throwable, StringDecryptor.decrypt("")));
            callback.onFailure(newError);
            notifyCallbacks(task.getId(), false, newError);
        }
    }

    /**
     * Moves the temp file into place like startDownload, but coordinates through the task record
     * loaded from DownloadDatabase2 rather than the static arrays. If that record reports a save
     * in progress, the callback is handed to it with addTempFileSaveCallback. Otherwise the record
     * is marked with startSavingTempFile and closed with finishSavingTempFile. A null record means
     * no coordination at all.
     */
    public static void finalizeDownload(DownloadInfo task, DownloadCallback callback) {
        Logger2.debug(TAG, StringDecryptor.decrypt("") + task.getName());
        DownloadInfo downloadTask = null;
        
        try {
            File tempFile = new File(task.getTempPath(), wrapInQuotes(task.fileName));
            File targetFile = new File(task.savePath, task.fileName);
            
            DownloadDatabase2.init(DownloadCenter.getAppContext());
            downloadTask = DownloadDatabase2.getTask(task.getId());
            
            // With no temp file, a target that passes its check succeeds; otherwise the call joins
            // a save in progress. If there is none, it falls through to renameOrCopy.
            if (!tempFile.exists()) {
                Logger2.debug(TAG, StringDecryptor.decrypt(""));
                if (targetFile.exists()) {
                    Logger2.debug(TAG, StringDecryptor.decrypt(""));
                    FileCheckResult targetStatus = task.checkTargetFileStatus();
                    // With the temp file missing, renameTo fails and moveFile returns false, so a
                    // fallthrough reaches the 1038 error below with tempExists false.
                    if (targetStatus == FileCheckResult.VALID) {
                        Logger2.debug(TAG, StringDecryptor.decrypt(""));
                        callback.onSuccess();
                        return;
                    }
                    
                    if (downloadTask != null && downloadTask.isSavingTempFile()) {
                        downloadTask.addTempFileSaveCallback(callback);
                        return;
                    }
                } else {
                    Logger2.debug(TAG, StringDecryptor.decrypt(""));
                    if (downloadTask != null && downloadTask.isSavingTempFile()) {
                        downloadTask.addTempFileSaveCallback(callback);
                        return;
                    }
                }
            } else if (targetFile.exists()) {
                Logger2.debug(TAG, StringDecryptor.decrypt(""));
                FileCheckResult targetStatus = task.checkTargetFileStatus();
                if (targetStatus == FileCheckResult.VALID) {
                    Logger2.debug(TAG, StringDecryptor.decrypt(""));
                    callback.onSuccess();
                    return;
                }
                
                if (downloadTask != null && downloadTask.isSavingTempFile()) {
                    downloadTask.addTempFileSaveCallback(callback);
                    return;
                }
                
                // Marks the record as saving before the delete; if the delete fails, the mark is
                // ended with finishSavingTempFile(false, error).
                if (downloadTask != null) {
                    downloadTask.startSavingTempFile();
                }
                
                new StringBuilder().append(StringDecryptor.decrypt("")).append(targetFile.getPath());
                if (!targetFile.delete()) {
                    BaseException error = new BaseException(1037, StringDecryptor.decrypt("") + targetStatus.name() + StringDecryptor.decrypt(""));
                    callback.onFailure(error);
                    if (downloadTask != null) {
                        downloadTask.finishSavingTempFile(false, error);
                    }
                    return;
                }
            }
            
            // The path with a temp file and no target arrives here directly.
            if (downloadTask != null) {
                downloadTask.startSavingTempFile();
            }
            
            BaseException renameError = null;
            boolean renameResult = false;
            
            try {
                renameResult = renameOrCopy(tempFile, targetFile);
            } catch (BaseException e) {
                renameError = e;
            }
            
            if (!renameResult) {
                if (renameError == null) {
                    boolean tempExists = tempFile.exists();
                    // The message records whether the temp file still exists after the failed
                    // move.
                    renameError = new BaseException(1038, String.format(StringDecryptor.decrypt(""), 
                            task.getTempPath(), wrapInQuotes(task.fileName), task.savePath, task.fileName, tempExists));
                }
                
                callback.onFailure(renameError);
                if (downloadTask != null) {
                    downloadTask.finishSavingTempFile(false, renameError);
                }
                return;
            }
            
            callback.onSuccess();
            if (downloadTask != null) {
                downloadTask.finishSavingTempFile(true, null);
            }
        } catch (Throwable throwable) {
            // Any throwable is reported to the callback as 1038 with its text appended.
            Logger2.debug(TAG, StringDecryptor.decrypt("") + throwable.getMessage());
            BaseException newError = new BaseException(1038, appendErrorMessage(throwable, StringDecryptor.decrypt("")));
            callback.onFailure(newError);
        }
    }

    /**
     * Does nothing for a null task, an empty name or an unchanged name. Otherwise it deletes the
     * file at task.fileName in savePath (1037 if that fails), then copies the file named newName
     * from the same directory into that place with moveFile. The newName file itself stays. A
     * false result from moveFile, when the source is missing or resolves to the same path, gives
     * 1001.
     */
    public static void renameDownloadFile(DownloadInfo task, String newName) throws BaseException {
        if (task != null && !TextUtils.isEmpty(newName) && !newName.equals(task.fileName)) {
            File newFile = new File(task.savePath, newName);
            File oldFile = new File(task.savePath, task.fileName);
            new StringBuilder().append(StringDecryptor.decrypt("")).append(newFile.getPath()).append(StringDecryptor.decrypt("")).append(oldFile.getPath());
            if (oldFile.exists() && !oldFile.delete()) {
                throw new BaseException(1037, StringDecryptor.decrypt(""));
            } else if (!moveFile(newFile, oldFile)) {
                throw new BaseException(1001, String.format(StringDecryptor.decrypt(""), task.savePath, newName, task.savePath, task.fileName));
            }
        }
    }

    /**
     * Never returns normally: it always throws a BaseException coded by the IOException subclass.
     * The order matters because subclasses are tested before their parents. SocketTimeoutException
     * is tested before its superclass InterruptedIOException, so it gets 1048 rather than 1064,
     * and ConnectException is tested before SocketException. Anything unmatched gets 1006 if
     * isRetryableError finds the marker text, and 1023 otherwise.
     */
    private static void mapIoException(IOException e, String context) throws BaseException {
        // A null context still gets the separator that appendErrorMessage adds for a non-null
        // prefix.
        String prefix = context == null ? "" : context;
        String message = appendErrorMessage(e, prefix);

        if (e instanceof ConnectException) {
            throw new BaseException(1041, message);
        } else if (e instanceof UnknownHostException) {
            throw new BaseException(1055, message);
        } else if (e instanceof NoRouteToHostException) {
            throw new BaseException(1056, message);
        } else if (e instanceof UnknownServiceException) {
            throw new BaseException(1057, message);
        } else if (e instanceof PortUnreachableException) {
            throw new BaseException(1058, message);
        } else if (e instanceof SocketTimeoutException) {
            throw new BaseException(1048, message);
        } else if (e instanceof SocketException) {
            throw new BaseException(1059, message);
        } else if (e instanceof HttpRetryException) {
            throw new BaseException(1060, message);
        } else if (e instanceof ProtocolException) {
            throw new BaseException(1061, message);
        } else if (e instanceof MalformedURLException) {
            throw new BaseException(1062, message);
        } else if (e instanceof FileNotFoundException) {
            throw new BaseException(1063, message);
        } else if (e instanceof InterruptedIOException) {
            throw new BaseException(1064, message);
        } else if (e instanceof UnsupportedEncodingException) {
            throw new BaseException(1065, message);
        } else if (e instanceof EOFException) {
            throw new BaseException(1066, message);
        } else if (e instanceof StreamResetException) {
            throw new BaseException(1067, message);
        } else if (e instanceof SSLException) {
            throw new BaseException(1011, message);
        } else if (isRetryableError(e)) {
            throw new BaseException(1006, message);
        } else {
            throw new BaseException(1023, message);
        }
    }

    /**
     * Never returns normally. Type checks and text checks run in a fixed order, and the first
     * match decides the code. Because the text checks come before the IOException subclass
     * mapping, an IOException whose text matches isSocketError gets 1049, not the subclass code
     * from mapIoException. A SocketTimeoutException matches isTimeoutError and gets 1048.
     */
    public static void handleError(Throwable throwable, String context) throws BaseException {
        try {
            String ctx = TextUtils.isEmpty(context) ? "" : context;
            
            if (throwable instanceof BaseException) {
                BaseException downloadException = (BaseException) throwable;
                // The same BaseException instance is changed in place: the context is prefixed to
                // its message and it is rethrown.
                downloadException.errorMessage = ctx + StringDecryptor.decrypt("") + downloadException.errorMessage;
                throw downloadException;
            } else if (throwable instanceof SSLHandshakeException) {
                throw new BaseException(1011, appendErrorMessage(throwable, ctx));
            } else if (isTimeoutError(throwable)) {
                throw new BaseException(1048, appendErrorMessage(throwable, ctx));
            } else if (isPreconditionFailedError(throwable)) {
                // 412 and 416 become a ResponseCodeException that carries code 1004 plus the
                // status number.
                throw new com.ss.android.socialbase.downloader.e.ResponseCodeException(1004, 412, appendErrorMessage(throwable, ctx));
            } else if (isRangeErrorMessage(throwable)) {
                throw new com.ss.android.socialbase.downloader.e.ResponseCodeException(1004, 416, appendErrorMessage(throwable, ctx));
            } else if (isForbiddenError(throwable)) {
                throw new BaseException(1047, appendErrorMessage(throwable, ctx));
            } else if (isSocketError(throwable)) {
                throw new BaseException(1049, appendErrorMessage(throwable, ctx));
            } else if (isInterruptedError(throwable)) {
                throw new BaseException(1041, appendErrorMessage(throwable, ctx));
            } else if (throwable instanceof IOException) {
                mapIoException((IOException) throwable, context);
            } else {
                throw new BaseException(1000, appendErrorMessage(throwable, ctx));
            }
        } catch (Throwable thrown) {
            // Also catches the BaseException thrown just above and rethrows it unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True only when the process name is known, does not contain a fixed marker and equals the
     * package name. A null name gives false, and that false is cached like any other result.
     */
    public static boolean isMainProcess() {
        if (mainProcessResult != null) {
            return mainProcessResult;
        } else {
            String currentProcessName = getCurrentProcessName(DownloadCenter.getAppContext());
            return mainProcessResult = (currentProcessName == null || !currentProcessName.contains(StringDecryptor.decrypt(""))) && currentProcessName != null && currentProcessName.equals(DownloadCenter.getAppContext().getPackageName());
        }
    }

    public static boolean isSuccessStatus(int statusCode) {
        // A status of 0 counts as success along with 200 and 201.
        return statusCode == 200 || statusCode == 201 || statusCode == 0;
    }

    /**
     * With flag 16777216 set, only 206 or 1 count. Otherwise any status of 400 or above is
     * rejected, and 206, 1, or a rangeSupport value equal to a fixed string counts. For example,
     * 200 with that rangeSupport value is true unless the flag is set.
     */
    public static boolean isResumable(int statusCode, String rangeSupport) {
        if (BitFlags.isFlagSet(16777216)) {
            return statusCode == 206 || statusCode == 1;
        } else if (statusCode >= 400) {
            return false;
        } else {
            return statusCode == 206 || statusCode == 1 || StringDecryptor.decrypt("").equals(rangeSupport);
        }
    }

    public static boolean isMissingFile(int statusCode, String directory, String filename) {
        // True only for status -3 when the target file is absent; empty path parts count as absent
        // through fileExists.
        return statusCode == -3 && !fileExists(directory, filename);
    }

    /**
     * True only when an active network exists, is available and is of wifi type; a missing service
     * or any exception gives false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (cm == null) {
                return false;
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isAvailable() && ConnectivityManager.TYPE_WIFI == networkInfo.getType();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (cm == null) {
                return false;
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // A missing active network gives false rather than throwing.
                return networkInfo == null ? false : networkInfo.isConnected();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; a null context or empty permission gives false.
        return context != null && !TextUtils.isEmpty(permission) && context.checkCallingOrSelfPermission(permission) == 0;
    }

    public static boolean isCanceledError(BaseException exception) {
        // exception must not be null.
        return exception.errorCode == 1051;
    }

    /**
     * Codes in the first list are always retryable, and 1049, 1055 and 1006 never are. Any other
     * code is retryable only when the task is non-null and fewer than 8388608 bytes (8 MiB) have
     * been downloaded. For example, 1041 after 5 MiB gives true, but after 10 MiB gives false.
     */
    public static boolean canRetry(BaseException exception, DownloadInfo task) {
        int errorCode = exception.errorCode;
        if (errorCode != 1000 && 
            errorCode != 1032 && 
            errorCode != 1033 && 
            errorCode != 1034 && 
            errorCode != 1008 && 
            errorCode != 1026 && 
            errorCode != 1027 && 
            errorCode != 1044 && 
            errorCode != 1020) {
            
            boolean excludedError = errorCode == 1049 || errorCode == 1055 || errorCode == 1006;
            return !excludedError && task != null && task.getCurBytes() < 8388608L;
        } else {
            return true;
        }
    }

    /**
     * Always false when the second argument is true or a save path or file name is empty.
     * Otherwise the target must exist and pass checkFileStatus against expectedHash. An
     * OutOfMemoryError while hashing gives false.
     */
    public static boolean isDownloadComplete(DownloadInfo task, boolean chunkedEnabled, String expectedHash) {
        if (!chunkedEnabled && !TextUtils.isEmpty(task.savePath) && !TextUtils.isEmpty(task.fileName)) {
            try {
                File targetFile = new File(task.savePath, task.fileName);
                if (!targetFile.exists()) {
                    return false;
                } else {
                    FileCheckResult fileStatus = checkFileStatus(task.savePath, task.fileName, expectedHash);
                    return fileStatus == FileCheckResult.VALID;
                }
            } catch (OutOfMemoryError memoryError) {
                memoryError.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Copies rather than renames: the source stays, and renameOrCopy deletes it afterwards.
     * Returns false when either file is null, the source is missing or is a directory, or both
     * resolve to the same canonical path. Parent directories are created first. Other failures are
     * rethrown as BaseException through handleError.
     */
    private static boolean moveFile(File sourceFile, File targetFile) {
        try {
            try {
                if (sourceFile != null && targetFile != null && sourceFile.exists() && !sourceFile.isDirectory() && !sourceFile.getCanonicalPath().equals(targetFile.getCanonicalPath())) {
                    File parentDir = targetFile.getParentFile();
                    // mkdirs returns false when the directory already exists, so isDirectory tells
                    // that case apart from a real failure (1053).
                    if (parentDir != null && !parentDir.mkdirs() && !parentDir.isDirectory()) {
                        throw new BaseException(1053, StringDecryptor.decrypt("") + parentDir + StringDecryptor.decrypt(""));
                    } else {
                        new StringBuilder().append(StringDecryptor.decrypt("")).append(sourceFile.getPath()).append(StringDecryptor.decrypt("")).append(targetFile.getPath());
                        // An existing writable target is simply truncated and overwritten by the
                        // copy; only a read-only one that cannot be deleted is an error.
                        if (targetFile.exists() && !targetFile.canWrite() && !targetFile.delete()) {
                            throw new IOException(StringDecryptor.decrypt("") + targetFile + StringDecryptor.decrypt(""));
                        } else {
                            copyFileChannel(sourceFile, targetFile);
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            } catch (BaseException downloadException) {
                throw downloadException;
            } catch (Throwable throwable) {
                handleError(throwable, StringDecryptor.decrypt(""));
                return false;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isPreconditionFailedError(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            String errorString = throwableToString(throwable);
            // A text match on the throwable's toString, so it depends on the message wording and
            // not on the type.
            return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecryptor.decrypt(""));
        }
    }

    public static boolean canUseBackgroundDownload() {
        // False in the process that isMainProcessWithSuffix detects, or when the service has not
        // started or is not alive.
        return !isMainProcessWithSuffix() && DownloadCenter.isServiceStarted() && DownloadDatabase.getController(true).isServiceAlive();
    }

    public static boolean isPartialOrOk(int statusCode) {
        return statusCode == 206 || statusCode == 200;
    }

    public static long sumDownloadedBytes(List<DownloadChunk> segments) {
        long total = 0;
        // segments must not be null; each chunk's downloaded byte count is added up.
        for (DownloadChunk segment : segments) {
            total += segment.getDownloadedBytes();
        }
        return total;
    }

    public static String wrapInQuotes(String name) {
        // Empty names give null; otherwise the name is wrapped in a fixed format to make the temp
        // file name.
        return TextUtils.isEmpty(name) ? null : String.format(StringDecryptor.decrypt(""), name);
    }

    /** The partial file is lost or cannot be opened: it has to be written again. */
    public static boolean isFileCorruptError(BaseException exception) {
        // A null exception gives false.
        return exception != null && (exception.errorCode == 1005 || exception.errorCode == 1039);
    }

    public static boolean isRangeNotSatisfiable(BaseException exception) {
        // Only ResponseCodeException instances can match, through their errorCode field.
        if (exception instanceof com.ss.android.socialbase.downloader.e.ResponseCodeException) {
            com.ss.android.socialbase.downloader.e.ResponseCodeException status = (com.ss.android.socialbase.downloader.e.ResponseCodeException) exception;
            return status.errorCode == 412 || status.errorCode == 416;
        } else {
            return false;
        }
    }

    /**
     * Prefers the second argument: ("a", "b") gives "b", ("a", "") gives "a", and two empty values
     * give null.
     */
    public static String firstNonEmpty(String first, String second) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return null;
        } else {
            return !TextUtils.isEmpty(second) ? second : first;
        }
    }

    /**
     * A null response gives false. With flag 8 set, a fixed value in another header also counts as
     * unknown, besides a length of -1.
     */
    public static boolean isContentLengthUnknown(DownloadResponseHead response) {
        if (response == null) {
            return false;
        }
        if (BitFlags.isFlagSet(8)) {
            String contentEncoding = response.getHeader(StringDecryptor.decrypt(""));
            return StringDecryptor.decrypt("").equals(contentEncoding) || getContentLength(response) == -1;
        }
        return getContentLength(response) == -1;
    }

    public static String appendErrorMessage(Throwable throwable, String prefix) {
        // A null prefix gives the bare throwable text; an empty prefix still gets the separator.
        return prefix == null ? throwableToString(throwable) : prefix + StringDecryptor.decrypt("") + throwableToString(throwable);
    }

    /**
     * Reads a JSON object from the task's settings. If it exists, deletes the file it names inside
     * savePath, then tries to remove savePath itself through deleteDirectory.
     */
    public static void applyExtraInfo(DownloadInfo task) {
        if (task == null) {
            return;
        }
        JSONObject downloadInfo = SettingsStore.forTask(task.getId()).getObject(StringDecryptor.decrypt(""));
        if (downloadInfo != null) {
            String fileName = downloadInfo.optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(fileName)) {
                deleteFileIfExists(task.savePath, fileName);
            }
            deleteDirectory(task.savePath);
        }
    }

    /**
     * The same reference, including two nulls, gives true; one null or different sizes gives
     * false. The rest is set equality based on DownloadHeader equals and hashCode, so duplicates
     * collapse: [A, A, B] and [A, B, B] compare equal.
     */
    public static boolean isSameHeaders(List<DownloadHeader> list1, List<DownloadHeader> list2) {
        if (list1 == list2) {
            return true;
        } else {
            if (list1 != null && list2 != null) {
                if (list1.size() != list2.size()) {
                    return false;
                }
            } else {
                return false;
            }

            Set<DownloadHeader> set1 = new HashSet<>(list1);
            Set<DownloadHeader> set2 = new HashSet<>(list2);
            return set1.equals(set2);
        }
    }

    public static boolean isRangeErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            String errorString = throwableToString(throwable);
            return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Returns end − start + 1 from the pattern's first two groups, so 0 and 1023 give 1024. A
     * missing header, no match or a parse error gives -1.
     */
    private static long parseContentRange(DownloadResponseHead response) {
        if (response == null) {
            return -1;
        } else {
            String contentRange = response.getHeader(StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(contentRange)) {
                return -1;
            } else {
                StringDecryptor.decrypt("");
                try {
                    Pattern regex = Pattern.compile(StringDecryptor.decrypt(""));
                    Matcher matcher = regex.matcher(contentRange);
                    if (matcher.find()) {
                        long start = Long.parseLong(matcher.group(1));
                        long end = Long.parseLong(matcher.group(2));
                        return end - start + 1;
                    }
                } catch (Exception e) {
                    Logger2.verbose(TAG, StringDecryptor.decrypt("") + e);
                }

                return -1;
            }
        }
    }

    /**
     * Copies through FileChannel.transferFrom. The nested try/finally blocks close the output
     * channel, the output stream, the input channel and the input stream, in that order. When an
     * error is already on its way out, close failures are swallowed so the first error wins. Once
     * everything is closed, the lengths are compared and the modification time is copied.
     */
    @TargetApi(19)
    private static void copyFileChannel(File sourceFile, File targetFile) {
        try {
            if (targetFile.exists() && targetFile.isDirectory()) {
                throw new IOException(StringDecryptor.decrypt("") + targetFile + StringDecryptor.decrypt(""));
            } else {
                FileInputStream fis = new FileInputStream(sourceFile);
                Throwable fisError = null;

                try {
                    FileChannel source = fis.getChannel();
                    Throwable sourceError = null;

                    try {
                        FileOutputStream fos = new FileOutputStream(targetFile);
                        Throwable fosError = null;

                        try {
                            FileChannel destination = fos.getChannel();
                            Throwable destError = null;

                            try {
                                long totalSize = source.size();
                                long transferred;

                                // Copies in chunks of at most 30 MB and stops when nothing more is transferred.
                                for (long position = 0; position < totalSize; position += transferred) {
                                    long remaining = totalSize - position;
                                    // For 73400320 bytes the loop moves 31457280, 31457280 and
                                    // then 10485760 bytes.
                                    transferred = destination.transferFrom(source, position, remaining > 31457280L ? 31457280L : remaining);
                                    // A zero-byte transfer stops the loop early; the length
                                    // comparison below then reports the short copy.
                                    if (transferred == 0) {
                                        break;
                                    }
                                }
                            } catch (Throwable throwable) {
                                destError = throwable;
                                throw throwable;
                            } finally {
                                if (destination != null) {
                                    if (destError != null) {
                                        try {
                                            destination.close();
                                        } catch (Throwable ignored) {
                                        }
                                    } else {
                                        destination.close();
                                    }
                                }

                            }
                        } catch (Throwable throwable1) {
                            fosError = throwable1;
                            throw throwable1;
                        } finally {
                            if (fos != null) {
                                if (fosError != null) {
                                    try {
                                        fos.close();
                                    } catch (Throwable ignored) {
                                    }
                                } else {
                                    fos.close();
                                }
                            }

                        }
                    } catch (Throwable throwable2) {
                        sourceError = throwable2;
                        throw throwable2;
                    } finally {
                        if (source != null) {
                            if (sourceError != null) {
                                try {
                                    source.close();
                                } catch (Throwable ignored) {
                                }
                            } else {
                                source.close();
                            }
                        }

                    }
                } catch (Throwable throwable3) {
                    fisError = throwable3;
                    throw throwable3;
                } finally {
                    if (fisError != null) {
                        try {
                            fis.close();
                        } catch (Throwable ignored) {
                        }
                    } else {
                        fis.close();
                    }

                }

                // Runs only after every handle is closed, so the target length reflects everything
                // written.
                long srcSize = sourceFile.length();
                long dstSize = targetFile.length();
                if (srcSize != dstSize) {
                    throw new IOException(StringDecryptor.decrypt("") + sourceFile + StringDecryptor.decrypt("") + targetFile + StringDecryptor.decrypt("") + srcSize + StringDecryptor.decrypt("") + dstSize);
                } else {
                    targetFile.setLastModified(sourceFile.lastModified());
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing for empty path parts; a failed delete is ignored.
     */
    public static void deleteFileIfExists(String path, String filename) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(filename)) {
            File file = new File(path, filename);
            if (file.exists()) {
                new StringBuilder().append(StringDecryptor.decrypt("")).append(path).append(StringDecryptor.decrypt("")).append(filename);
                file.delete();
            }

        }
    }

    /**
     * Tries a plain rename first. If that fails, moveFile copies, and the source is deleted
     * afterwards whether the copy returned true or false. When moveFile throws, the delete is
     * skipped and the exception goes to the caller.
     */
    private static boolean renameOrCopy(File source, File target) throws BaseException {
        new StringBuilder().append(StringDecryptor.decrypt("")).append(source.getPath()).append(StringDecryptor.decrypt("")).append(target.getPath());
        boolean result = source.renameTo(target);
        if (!result) {
            result = moveFile(source, target);
            try {
                new StringBuilder().append(StringDecryptor.decrypt("")).append(source.getPath()).append(StringDecryptor.decrypt("")).append(target.getPath());
                source.delete();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return result;
    }

    /**
     * True when the process name equals the package name plus a fixed suffix; the result is cached
     * after the first call.
     */
    public static boolean isMainProcessWithSuffix() {
        if (mainProcessFlag != null) {
            return mainProcessFlag;
        } else {
            String currentProcessName = getCurrentProcessName(DownloadCenter.getAppContext());
            return mainProcessFlag = currentProcessName != null && 
                    currentProcessName.equals(DownloadCenter.getAppContext().getPackageName() + StringDecryptor.decrypt("")) ? 
                    Boolean.TRUE : Boolean.FALSE;
        }
    }

    public static boolean fileExists(String path, String filename) {
        // Empty path parts give false without touching the file system.
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(filename) ? new File(path, filename).exists() : false;
    }

    public static boolean isFileDownloaded(DownloadInfo task) {
        // Passes forceDownload as the second argument, so a forced task always counts as not
        // downloaded.
        return isDownloadComplete(task, task.forceDownload, task.md5);
    }

    /**
     * Returns free bytes on the volume holding path. An IllegalArgumentException, such as for a
     * bad path, gives 1050, and any other failure gives 1052.
     */
    public static long getAvailableSpace(String path) throws BaseException {
        try {
            long availableBytes = 0;

            try {
                StatFs statFs = new StatFs(path);
                if (Build.VERSION.SDK_INT >= 18) {
                    availableBytes = statFs.getAvailableBytes();
                } else {
                    // The cast to long before multiplying avoids int overflow: 2,000,000 blocks ×
                    // 4096 = 8,192,000,000, which is more than an int can hold.
                    availableBytes = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                }
            } catch (IllegalArgumentException iae) {
                throw new BaseException(1050, iae);
            } catch (Throwable throwable) {
                throw new BaseException(1052, throwable);
            }

            return availableBytes;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Code 1006 is always retryable. Codes 1023, 1039, 1040, 1054 and 1064 are retryable only when
     * the message contains a fixed marker. A plain IOException is judged by the same kind of text
     * match, and everything else is false.
     */
    public static boolean isRetryableError(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else if (throwable instanceof BaseException) {
            BaseException downloadException = (BaseException) throwable;
            int errorCode = downloadException.errorCode;
            if (errorCode == 1006) {
                return true;
            } else {
                boolean recordedError = errorCode == 1023 || 
                        errorCode == 1039 || 
                        errorCode == 1040 || 
                        errorCode == 1054 || 
                        errorCode == 1064;
                
                if (recordedError) {
                    String message = downloadException.getMessage();
                    return !TextUtils.isEmpty(message) && message.contains(StringDecryptor.decrypt(""));
                } else {
                    return false;
                }
            }
        } else if (throwable instanceof IOException) {
            String errorString = throwableToString(throwable);
            return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecryptor.decrypt(""));
        } else {
            return false;
        }
    }

    public static boolean isNetworkError(Throwable throwable) {
        // Only BaseException codes in the list below count; other throwables give false.
        if (!(throwable instanceof BaseException)) {
            return false;
        }
        int errorCode = ((BaseException) throwable).errorCode;
        return errorCode == 1055 || errorCode == 1023 || errorCode == 1041 || errorCode == 1022 || errorCode == 1048
                || errorCode == 1056 || errorCode == 1057 || errorCode == 1058 || errorCode == 1059 || errorCode == 1060
                || errorCode == 1061 || errorCode == 1067 || errorCode == 1049 || errorCode == 1047 || errorCode == 1051
                || errorCode == 1004 || errorCode == 1011 || errorCode == 1002 || errorCode == 1013;
    }

    /**
     * Compares the number with the enum ordinals; anything unmatched, including out-of-range
     * values, gives MAIN.
     */
    public static ListenerType toStatusEnum(int status) {
        ListenerType result = ListenerType.MAIN;
        if (status == ListenerType.SUB.ordinal()) {
            result = ListenerType.SUB;
        } else if (status == ListenerType.NOTIFICATION.ordinal()) {
            result = ListenerType.NOTIFICATION;
        }

        return result;
    }

    /**
     * A single-chunk task returns its current byte count. With more than one stored chunk, it
     * returns the lowest current offset among chunks that are not past their end, where an
     * endOffset of 0 means open-ended. Example: offsets 500 (end 999), 1200 (end 1999) and 2000
     * (end 1999) give 500, because the last chunk is past its end. A null task gives -1; other
     * cases give 0.
     */
    public static long getResumeOffset(DownloadInfo task) {
        long offset = -1;
        if (task == null) {
            return -1;
        } else {
            List<DownloadChunk> segments = DownloadCenter.getDownloader().getChunks(task.getId());

            long currentPosition = 0;
            if (task.chunkCount == 1) {
                currentPosition = task.getCurBytes();
            } else if (segments != null && segments.size() > 1) {
                if (segments != null && !segments.isEmpty()) {
                    for (DownloadChunk segment : segments) {
                        if (segment != null && (segment.getCurrentOffset() <= segment.endOffset || segment.endOffset == 0)) {
                            if (offset == -1 || offset > segment.getCurrentOffset()) {
                                offset = segment.getCurrentOffset();
                            }
                        }
                    }
                }

                if (offset >= 0) {
                    currentPosition = offset;
                }
            }

            return currentPosition;
        }
    }

    /**
     * Counts bytes only while the temp file exists. A multi-chunk task is summed only when the
     * stored chunk count equals chunkCount; otherwise it gives 0.
     */
    public static long getDownloadedBytes(DownloadInfo task) {
        long downloaded = 0;
        if (task == null) {
            return 0;
        }
        List<DownloadChunk> segments = DownloadCenter.getDownloader().getChunks(task.getId());
        int chunkCount = task.chunkCount;
        boolean multiChunk = chunkCount > 1;
        if (task.existsInTempPath()) {
            if (multiChunk) {
                if (segments != null && chunkCount == segments.size()) {
                    downloaded = sumDownloadedBytes(segments);
                }
            } else {
                downloaded = task.getCurBytes();
            }
        }
        return downloaded;
    }

    /**
     * Hashes the input's bytes with the digest and charset named by the two strings, then
     * hex-encodes them with bytesToHex. Null or empty input, or any exception such as an unknown
     * algorithm or charset, gives null.
     */
    public static String md5(String input) {
        try {
            if (input != null && input.length() != 0) {
                MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
                digest.update(input.getBytes(StringDecryptor.decrypt("")));
                byte[] hashBytes = digest.digest();
                if (hashBytes == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                } else {
                    return bytesToHex(hashBytes, hashBytes.length);
                }
            } else {
                return null;
            }
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * True for a SocketTimeoutException or when the throwable's text contains either of two fixed
     * markers.
     */
    private static boolean isTimeoutError(Throwable throwable) {
        String errorString;
        if (throwable == null) {
            return false;
        } else {
            errorString = throwableToString(throwable);
            return throwable instanceof SocketTimeoutException || 
                    !TextUtils.isEmpty(errorString) && 
                    (errorString.contains(StringDecryptor.decrypt("")) || 
                    errorString.contains(StringDecryptor.decrypt("")));
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Tries the primary pattern and then the fallback, returning group 1 of the first match. No
     * match, a null input or any exception gives null.
     */
    private static String extractFileNameFromDisposition(String disposition) {
        if (disposition == null) {
            return null;
        } else {
            try {
                if (filenamePatternPrimary == null) {
                    String primaryPattern = StringDecryptor.decrypt("");
                    filenamePatternPrimary = Pattern.compile(primaryPattern);
                }

                Matcher matcher = filenamePatternPrimary.matcher(disposition);
                if (matcher.find()) {
                    return matcher.group(1);
                } else {
                    if (filenamePatternFallback == null) {
                        String fallbackPattern = StringDecryptor.decrypt("");
                        filenamePatternFallback = Pattern.compile(fallbackPattern);
                    }

                    Matcher fallbackMatcher = filenamePatternFallback.matcher(disposition);
                    if (fallbackMatcher.find()) {
                        return fallbackMatcher.group(1);
                    }
                }
            } catch (Exception ignored) {
            }

            return null;
        }
    }

    /**
     * A ResponseCodeException matches on code 403 or on one marker in its text. Any throwable,
     * including a ResponseCodeException, also matches on a second marker.
     */
    private static boolean isForbiddenError(Throwable throwable) {
        String errorString;
        if (throwable == null) {
            return false;
        } else {
            errorString = throwableToString(throwable);
            if (throwable instanceof com.ss.android.socialbase.downloader.e.ResponseCodeException) {
                com.ss.android.socialbase.downloader.e.ResponseCodeException status = (com.ss.android.socialbase.downloader.e.ResponseCodeException) throwable;
                if (status.errorCode == 403 || !TextUtils.isEmpty(errorString) && errorString.contains(StringDecryptor.decrypt(""))) {
                    return true;
                }
            }
            return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Builds a path from a fixed prefix, the pid and a fixed suffix, then reads characters until
     * end of stream (-1) or a NUL (0). Content like "app:sub\0rest" therefore yields "app:sub".
     * Any error closes the reader and gives null.
     */
    private static String readCurrentProcessNameFromProc() {
        BufferedReader reader = null;
        String name = null;

        try {
            String procPath = StringDecryptor.decrypt("");
            long pid = android.os.Process.myPid();
            procPath = procPath + pid + StringDecryptor.decrypt("");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(procPath), StringDecryptor.decrypt("")));
            StringBuilder builder = new StringBuilder();

            while (true) {
                int character = reader.read();
                if (character <= 0) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + builder.toString());
                    }

                    name = builder.toString();
                    break;
                }

                builder.append((char) character);
            }
        } catch (Throwable throwable) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }

            return null;
        }

        try {
            reader.close();
        } catch (Exception ignored) {
        }

        return name;
    }

    /**
     * Returns the cached name when it is non-empty. Otherwise it looks for the current pid among
     * the running app processes, then falls back to readCurrentProcessNameFromProc, and caches
     * whatever it finds. A null process list throws inside the try and also falls back. A null
     * result is cached too, so the next call repeats the lookup.
     */
    public static String getCurrentProcessName(Context context) {
        String result = processName;
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            try {
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == pid) {
                            if (Logger2.isEnabled()) {
                                Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + info.processName);
                            }

                            processName = info.processName;
                            return result = processName;
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            result = processName = readCurrentProcessNameFromProc();
            return result;
        }
    }

    /**
     * Only a path that is a directory is deleted. File.delete removes only empty directories, so
     * one that still holds files stays.
     */
    private static void deleteDirectory(String path) {
        new StringBuilder().append(StringDecryptor.decrypt("")).append(Thread.currentThread());
        if (!TextUtils.isEmpty(path)) {
            File directory = new File(path);
            if (directory.isDirectory()) {
                boolean deleted = directory.delete();
                if (!deleted) {
                    StringDecryptor.decrypt("");
                }
            }
        }

    }

    public static boolean isUnknownLength(long bytes) {
        return bytes == -1;
    }

    /**
     * A text match on toString against one fixed marker; it is used by handleError for code 1049.
     */
    private static boolean isSocketError(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            String errorString = throwableToString(throwable);
            return !TextUtils.isEmpty(errorString) && 
                    errorString.contains(StringDecryptor.decrypt(""));
        }
    }

    /**
     * A text match against one fixed marker; handleError maps a match to 1041.
     */
    private static boolean isInterruptedError(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            String errorString = throwableToString(throwable);
            return !TextUtils.isEmpty(errorString) && 
                    errorString.contains(StringDecryptor.decrypt(""));
        }
    }

    /**
     * A null throwable gives ""; if toString itself throws, a fixed fallback string is returned.
     */
    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            try {
                return throwable.toString();
            } catch (Throwable error) {
                error.printStackTrace();
                return StringDecryptor.decrypt("");
            }
        }
    }

    /**
     * An empty name matches any process. Otherwise the result is true only when the lookup
     * succeeds and is equal to the name.
     */
    public static boolean isCurrentProcess(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return true;
        } else {
            String currentProcessName = getCurrentProcessName(DownloadCenter.getAppContext());
            return currentProcessName != null && currentProcessName.equals(processName);
        }
    }

    /**
     * Keeps printable ASCII (32 to 126) and writes every other character's code through a fixed
     * format; for example, a tab becomes the formatted value 9. The input must not be null.
     */
    public static String escapeNonPrintable(String input) {
        StringBuilder builder = new StringBuilder();
        int length = input.length();

        for (int i = 0; i < length; ++i) {
            char ch = input.charAt(i);
            if (ch > 31 && ch < 127) {
                builder.append(ch);
            } else {
                builder.append(String.format(StringDecryptor.decrypt(""), (int) ch));
            }
        }

        return builder.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler
        // sees that the method ends there.
        throw (T) thrown;
    }

}
