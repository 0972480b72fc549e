/*
 * Runs one download from start to finish on a background thread. It reconciles the in-memory
 * DownloadInfo with the stored record, probes the server with a cached, head or full response, and
 * reserves disk space. It then either streams through one SegmentWriter or splits the file into
 * DownloadChunk ranges run by DownloadThread workers. Workers call back through the
 * SegmentCoordinator methods, which change the shared volatile state and the retry counter. After
 * each pass finishDownload turns that state into dispatcher notifications, and a restart request
 * makes run() start another pass.
 */
package com.ss.android.socialbase.downloader.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elnorel.spycatsquad.AbstractStringList;
import com.elnorel.spycatsquad.RetryDelayPolicy;
import com.elnorel.spycatsquad.BaseDispatcher;
import com.elnorel.spycatsquad.DownloadResponseHead;
import com.elnorel.spycatsquad.CacheLimits;
import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.DownloadDao;
import com.elnorel.spycatsquad.DownloadDispatcher;
import com.elnorel.spycatsquad.SegmentCoordinator;
import com.elnorel.spycatsquad.DownloadFileUtils;
import com.elnorel.spycatsquad.MonitorReportListener;
import com.elnorel.spycatsquad.DownloadMonitorReporter;
import com.elnorel.spycatsquad.DownloadResponse;
import com.elnorel.spycatsquad.DownloadThread;
import com.elnorel.spycatsquad.FileWriter;
import com.elnorel.spycatsquad.Filter;
import com.elnorel.spycatsquad.BitFlags;
import com.elnorel.spycatsquad.LightTask;
import com.elnorel.spycatsquad.Logger2;
import com.elnorel.spycatsquad.LongArrayStepper;
import com.elnorel.spycatsquad.LongToIntMapper;
import com.elnorel.spycatsquad.MessageLooper;
import com.elnorel.spycatsquad.NetworkCallback;
import com.elnorel.spycatsquad.NetworkQualityMonitor;
import com.elnorel.spycatsquad.NotifierHolder;
import com.elnorel.spycatsquad.SegmentWriter;
import com.elnorel.spycatsquad.SettingsStore;
import com.elnorel.spycatsquad.StateCheck;
import com.elnorel.spycatsquad.ChunkCountAdjuster;
import com.elnorel.spycatsquad.StatusMapper;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.TaskCache;
import com.elnorel.spycatsquad.TaskDispatcher;
import com.elnorel.spycatsquad.DownloadFinishCallback;
import com.elnorel.spycatsquad.TaskEntry;
import com.elnorel.spycatsquad.TaskRegistry;
import com.elnorel.spycatsquad.TaskScheduler;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.BytesCheckStatus;
import com.ss.android.socialbase.downloader.constants.DownloadRunStatus;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadFileExistException;
import com.ss.android.socialbase.downloader.exception.DownloadNotAllowedException;
import com.ss.android.socialbase.downloader.e.WorkerAction;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.exception.NonRetryableException;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.g.DownloadHeader;
import com.ss.android.socialbase.downloader.i.NetworkQuality;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;

public class DownloadTask implements SegmentCoordinator, Runnable {
	private static final String TAG = "";
	/**
	 * Store for the task record and its chunk rows. It is read to reconcile progress, and written
	 * after every change of bytes, eTag or chunk layout so a later pass can resume.
	 */
	private final DownloadDao cacheStore;
	/**
	 * Set only on the single-segment path. It is volatile because cancel() may run on another
	 * thread and must see the writer to cancel it instead of finishing the task itself.
	 */
	public volatile SegmentWriter segmentRunner;
	public Future future;
	public final TaskDispatcher dispatcher;
	public final TaskRegistry request;
	/**
	 * Starts true; finishDownload clears it once a pass ends without asking for another one.
	 */
	public final AtomicBoolean started;
	private final LongToIntMapper defaultThreadCalc;
	/**
	 * When supplied by the request, threadCalc replaces defaultThreadCalc for turning the total
	 * length into a segment count. customSplitter likewise replaces defaultSplitter for adjusting
	 * that count by network quality.
	 */
	private LongToIntMapper threadCalc;
	private final ChunkCountAdjuster defaultSplitter;
	private ChunkCountAdjuster customSplitter;
	/**
	 * Consulted only for error 1047, which handleResponse raises on a 403 reply; it may supply
	 * replacement URLs through applyBackupUrls.
	 */
	private Filter authorizer;
	/**
	 * Consulted for network errors in handleError; without it such errors end the task.
	 */
	private NotifierHolder networkWaiter;
	private RetryDelayPolicy retryPolicy;
	/**
	 * Holds the path of an already complete file found while preparing. handleState either reports
	 * it as done or renames it to the task's target.
	 */
	private String finalUrl;
	/**
	 * These three are set by handleResponse from the first reply and decide in doDownload whether
	 * the file may be split into several ranges.
	 */
	private boolean lengthUnknown;
	private boolean partialSupported;
	private boolean rangeSupported;
	/**
	 * Byte count after which onBytesRead measures free space again; 0 turns the check off. Only
	 * the lenient space mode in doDownload sets it above 0.
	 */
	private long pauseThreshold;
	/**
	 * True when bytes already exist on disk for this task, so the request starts at an offset and
	 * stored chunks are reused.
	 */
	private boolean resumed;
	private DownloadResponse connection;
	private DownloadResponseHead response;
	/**
	 * Error behind the current ERROR, RESTART or retry; handleState reports it.
	 */
	private volatile BaseException lastError;
	/**
	 * Run state shared by the preparing thread, worker callbacks and cancel(). Every pass resets
	 * it to NONE, and finishDownload acts on its final value.
	 */
	public volatile DownloadRunStatus state;
	private DownloadInfo downloadInfo;
	/**
	 * True when the current pass uses one SegmentWriter instead of DownloadThread workers.
	 */
	private boolean singleSegment;
	private AlarmManager alarmManager;
	/**
	 * Retries left before backup URLs or the HTTPS fallback are tried; null only when the task had
	 * no DownloadInfo at construction.
	 */
	private AtomicInteger retryCount;
	/**
	 * Makes canRetryError delete the partial files at most once per task for a corrupt
	 * single-segment file.
	 */
	private volatile boolean aborted = false;
	/**
	 * Workers of the current multi-segment pass. removeSegmentRunner removes finished ones under
	 * the task lock, while pause and cancel iterate over a clone.
	 */
	private final ArrayList<DownloadThread> workers = new ArrayList<>();
	/**
	 * Number of extra passes run() grants straight away after a pass asks to restart, before it
	 * checks the byte counts itself.
	 */
	private volatile int retryLeft = 5;
	/**
	 * Set by finishDownload when a pass ended in a restart request. run() loops on it, and
	 * doDownload skips its prepare notifications while it is set.
	 */
	private boolean running = false;
	/**
	 * Set after the early response could not be used. It suppresses the head connection on later
	 * iterations and lets the first worker reuse the opened connection.
	 */
	private boolean retryOnce = false;

	/**
	 * Copies the request's collaborators. A null request leaves downloadInfo null, so
	 * initRetryCount creates no counter and retryCount stays null.
	 */
	public DownloadTask(TaskRegistry request, Handler eventCallback) {
		this.state = DownloadRunStatus.NONE;
		this.request = request;
		if (request != null) {
			downloadInfo = request.downloadInfo;
			threadCalc = request.networkConfig;
			customSplitter = request.splitter;
			authorizer = request.storage;
			networkWaiter = request.notifier;
			retryPolicy = request.eventSink;
			// With no retry policy supplied, a non-empty retryDelaySchedule on the task builds a
			// LongArrayStepper; otherwise the shared policy from DownloadCenter is used.
			if (retryPolicy == null) {
				if (request.downloadInfo != null) {
					String schedule = request.downloadInfo.retryDelaySchedule;
					if (!TextUtils.isEmpty(schedule)) {
						retryPolicy = new LongArrayStepper(schedule);
					} else {
						retryPolicy = DownloadCenter.getNotificationHelper();
					}
				} else {
					retryPolicy = DownloadCenter.getNotificationHelper();
				}
			}
		}

		initRetryCount();
		this.cacheStore = DownloadCenter.getDownloader();
		this.defaultThreadCalc = DownloadCenter.getTaskStore();
		this.defaultSplitter = DownloadCenter.getDataHelper();
		this.dispatcher = new TaskDispatcher(request, eventCallback);
		this.alarmManager = DownloadCenter.getAlarmManager();
		this.started = new AtomicBoolean(true);
	}

	/**
	 * Entry point on the worker thread. It turns away blocked or wrongly-stated tasks, then
	 * repeats doDownload while finishDownload asks for another pass.
	 */
	@Override
	public void run() {
		// 10 is Android's background thread priority, so downloads yield to foreground work.
		android.os.Process.setThreadPriority(10);
		boolean blocked = false;
		try {
			StateCheck check = this.request.stateCheck;
			// A check that throws counts as not blocked, so the download proceeds.
			blocked = check != null && check.check();
		} catch (Throwable tx) {
			tx.printStackTrace();
		}
		// A blocked task is marked -7, recorded as stopped and reported, and no download work
		// starts.
		if (blocked) {
			TaskDispatcher blockedDispatcher = this.dispatcher;
			blockedDispatcher.info.setStatus(-7);
			try {
				blockedDispatcher.dao.onDownloadStopped(blockedDispatcher.info.getId());
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			blockedDispatcher.dispatchStatus(-7, null, true);
			return;
		}

		boolean validState;
		int currentStatus = this.downloadInfo.getStatus();
		// Only status 1 or a resume from retry may run. Statuses -2 and -4, which this class sets
		// alongside CANCEL and PAUSE, are turned away quietly. Any other status is also marked as
		// an error through removeTask. Every refusal reports error 1003 to the monitor listener.
		if (currentStatus != 1 && !this.downloadInfo.isResumeFromRetry()) {
			if (currentStatus != -2 && currentStatus != -4) {
				this.removeTask(new BaseException(1000,
						StringDecryptor.decrypt("") + currentStatus));
			}
			validState = false;
		} else {
			validState = true;
		}

		if (!validState) {
			DownloadMonitorReporter.report(this.request.listener, this.downloadInfo,
					new BaseException(1003, StringDecryptor.decrypt("")),
					this.downloadInfo != null ? this.downloadInfo.getStatus() : 0);
			return;
		}

		// Each iteration is one full pass, and running is true only when that pass asked to
		// restart. retryLeft grants five such restarts at once. After that, a mismatch between
		// current and total bytes ends with 1027, no bytes with 1026, and an unknown total with
		// 1044. When the counts match and are positive, the loop runs another pass.
		while (true) {
			this.doDownload();
			if (!this.running) {
				return;
			}

			if (this.retryLeft > 0) {
				--retryLeft;
				continue;
			}

			if (this.downloadInfo.getCurBytes() != this.downloadInfo.totalBytes) {
				Logger2.info(TAG, this.downloadInfo.getDebugInfo());
				this.dispatcher.notifyError(new NonRetryableException(1027,
						StringDecryptor.decrypt("") + this.downloadInfo.bytesCheckStatus));
				return;
			}
			if (this.downloadInfo.getCurBytes() <= 0L) {
				Logger2.info(TAG, this.downloadInfo.getDebugInfo());
				this.dispatcher.notifyError(new NonRetryableException(1026,
						StringDecryptor.decrypt("") + this.downloadInfo.bytesCheckStatus));
				return;
			}
			if (this.downloadInfo.totalBytes <= 0L) {
				break;
			}
		}

		Logger2.info(TAG, this.downloadInfo.getDebugInfo());
		this.dispatcher.notifyError(new NonRetryableException(1044,
				StringDecryptor.decrypt("") + this.downloadInfo.bytesCheckStatus));
	}

	/**
	 * One pass: reconcile the stored record, prepare the target, probe the server, reserve space
	 * and run the segments. The outer finally always calls finishDownload, so every return path
	 * below is reported through handleState.
	 */
	private void doDownload() {
		try {
			boolean existingFileFound = false;
			this.state = DownloadRunStatus.NONE;
			// Timing restarts for each pass, and prepareDuration is cleared.
			this.downloadInfo.startUptime = SystemClock.uptimeMillis();
			this.downloadInfo.getExtras().putLong(StringDecryptor.decrypt(""),
					Long.valueOf(System.currentTimeMillis()));
			this.downloadInfo.prepareDuration = 0L;

			try {
				int taskId = this.downloadInfo.getId();
				if (this.cacheStore != null) {
					if (BitFlags.isFlagSet(2048)) {
						this.cacheStore.isEmpty();
					}

					DownloadInfo cached = this.cacheStore.queryTaskById(taskId);
					boolean needSave;
					// A missing or status-0 stored record means a fresh start: progress is reset
					// and the record is saved.
					if (cached == null || cached.getStatus() == 0) {
						this.downloadInfo.resetProgress();
						needSave = true;
					} else {
						// savePath and md5 are read before copyFrom overwrites them. A completed
						// cached file therefore counts only if it sits in the directory the caller
						// asked for and passes the caller's checksum.
						String savePath = this.downloadInfo.savePath;
						String checksum = this.downloadInfo.md5;
						this.downloadInfo.copyFrom(cached, true);
						if (savePath.equals(cached.savePath) && DownloadFileUtils.isDownloadComplete(cached, false, checksum)) {
							throw new DownloadFileExistException(cached.fileName);
						}

						// A record whose computed id differs from the task id is deleted, and this
						// task's info is saved under its own id.
						if (DownloadCenter.resolveTaskId(cached) != taskId) {
							try {
								this.cacheStore.removeDownloadInfo(taskId);
							} catch (SQLiteException e) {
								e.printStackTrace();
							}
							needSave = true;
						} else {
							needSave = false;
						}

						// cached comes from the store, so this compares references, not contents;
						// with flag 4096 set a differing object forces a rewrite.
						if (BitFlags.isFlagSet(4096) && cached != this.downloadInfo) {
							needSave = true;
						}
					}

					if (needSave) {
						try {
							this.cacheStore.updateDownloadInfo(this.downloadInfo);
						} catch (SQLiteException e) {
							e.printStackTrace();
						}
					}
				}

				// Recomputes the retry budget from the retry counts, which copyFrom may have
				// replaced.
				this.initRetryCount();
			} catch (DownloadFileExistException existException) {
				Logger2.info(TAG, StringDecryptor.decrypt("") + existException.existingFile);
				this.finalUrl = existException.existingFile;
				existingFileFound = true;
			} catch (Throwable prepareError) {
				if (this.request != null && this.downloadInfo != null) {
					DownloadMonitorReporter.report(this.request.listener, this.downloadInfo,
							new BaseException(1003, DownloadFileUtils.appendErrorMessage(prepareError, StringDecryptor.decrypt(""))),
							this.downloadInfo.getStatus());
				}
			}

			// Prepare notifications go out only on the first pass, not on passes started by a
			// restart.
			if (!this.running) {
				TaskDispatcher prepareDispatcher = this.dispatcher;
				// A task resumed from a retry advances its markers instead of announcing a new
				// start. A waiting retry delay becomes running, a pending or running async handle
				// becomes finished, and an invalid byte check becomes retried.
				if (prepareDispatcher.info.isResumeFromRetry()) {
					DownloadInfo retryInfo = prepareDispatcher.info;
					int status = retryInfo.getStatus();
					if (status == 7 || retryInfo.retryDelayStatus == RetryDelayStatus.WAITING) {
						retryInfo.retryDelayStatus = RetryDelayStatus.RUNNING;
					}
					if (status == 8 || (retryInfo.asyncHandleStatus == AsyncHandleStatus.PENDING
							|| retryInfo.asyncHandleStatus == AsyncHandleStatus.RUNNING)) {
						retryInfo.asyncHandleStatus = AsyncHandleStatus.FINISHED;
					}
					if (retryInfo.bytesCheckStatus == BytesCheckStatus.INVALID) {
						retryInfo.bytesCheckStatus = BytesCheckStatus.RETRIED;
					}
				} else {
					prepareDispatcher.dao.onDownloadPrepare(prepareDispatcher.info.getId());
					DownloadInfo freshInfo = prepareDispatcher.info;
					// Status 6 is sent before status 2 only for a first download whose temp file
					// does not exist yet.
					boolean tempFileMissing = freshInfo.firstDownload
							&& !TextUtils.isEmpty(freshInfo.getTempPath())
							&& !TextUtils.isEmpty(DownloadFileUtils.wrapInQuotes(freshInfo.fileName))
							&& !new File(freshInfo.getTempPath(), DownloadFileUtils.wrapInQuotes(freshInfo.fileName)).exists();
					if (tempFileMissing) {
						prepareDispatcher.notifyStatus(6);
					}
					prepareDispatcher.notifyStatus(2);
				}
			}

			// Cleared here so that only a restart requested by this pass's finishDownload sets it
			// again.
			this.running = false;
			if (this.isInterrupted()) {
				return;
			}

			// ALREADY_COMPLETED when the found file is the target itself; otherwise
			// REUSE_EXISTING_FILE, so that handleState renames it into place.
			if (!TextUtils.isEmpty(this.finalUrl) && existingFileFound) {
				this.state = this.finalUrl.equals(this.downloadInfo.getTargetFilePath())
						? DownloadRunStatus.ALREADY_COMPLETED : DownloadRunStatus.REUSE_EXISTING_FILE;
				return;
			}

			MessageLooper looper = MessageLooper.getInstance();
			try {
				// Counts active tasks in the shared MessageLooper. Only the task that raises the
				// count from 0 sends message 1 and records the start time. handleState calls
				// release() when the pass ends.
				if (looper.activeCount.getAndIncrement() == 0) {
					if (Logger2.isEnabled()) {
						Logger2.info(MessageLooper.TAG, StringDecryptor.decrypt(""));
					}
					looper.handler.sendEmptyMessage(1);
					looper.startTime = SystemClock.uptimeMillis();
				}
			} catch (Throwable ignored) {
			}

			// Each iteration probes the server and starts the download once. Iterations repeat
			// only when an error still allows a retry without leaving this method.
			while (true) {
				if (this.isInterrupted()) {
					return;
				}

				try {
					// savePath and fileName are required. A missing directory is created, and a
					// path that exists but is not a directory is an error.
					if (TextUtils.isEmpty(this.downloadInfo.savePath)) {
						throw new BaseException(1028, StringDecryptor.decrypt(""));
					}
					if (TextUtils.isEmpty(this.downloadInfo.fileName)) {
						throw new BaseException(1029, StringDecryptor.decrypt(""));
					}

					File saveDir = new File(this.downloadInfo.savePath);
					if (!saveDir.exists()) {
						if (!saveDir.mkdirs()) {
							throw new BaseException(1030, StringDecryptor.decrypt(""));
						}
					} else if (!saveDir.isDirectory()) {
						throw new BaseException(1031, StringDecryptor.decrypt(""));
					}

					// May end the pass as complete, adopt another record's progress by throwing
					// RetryException, or return quietly.
					this.checkExistingTask();
					if (this.downloadInfo.checkPermission && !DownloadFileUtils.hasPermission(DownloadCenter.getAppContext(),
							StringDecryptor.decrypt(""))) {
						throw new NonRetryableException(1019,
								String.format(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
					}
					if (!this.downloadInfo.isDownloadAllowed(DownloadCenter.getAppContext())) {
						throw new DownloadNotAllowedException();
					}

					// The file on disk, not the stored record, decides whether this is a resume.
					// With no bytes present, every stored chunk and partial file is removed.
					List<DownloadChunk> chunks = this.cacheStore.getChunks(this.downloadInfo.getId());
					long existingBytes = DownloadFileUtils.getDownloadedBytes(this.downloadInfo);
					this.downloadInfo.setCurBytes(existingBytes);
					this.resumed = existingBytes > 0L;
					if (!this.resumed) {
						this.cacheStore.removeAllChunks(this.downloadInfo.getId());
						DownloadFileUtils.deleteTaskFiles(this.downloadInfo);
					}

					String url = this.downloadInfo.getCurrentUrl();
					if (this.isInterrupted()) {
						break;
					}

					// The probe chunk has index -1 and end offset 0, meaning it runs to the end of
					// the file. Its length is what remains after the resume offset: a total of
					// 10,000 with offset 4,000 gives 6,000.
					long resumeOffset = this.resumed ? DownloadFileUtils.getResumeOffset(this.downloadInfo) : 0L;
					DownloadChunk.Builder builder = new DownloadChunk.Builder(this.downloadInfo.getId());
					builder.chunkIndex = -1;
					builder.startOffset = 0L;
					builder.currentOffset = resumeOffset;
					builder.oldOffset = resumeOffset;
					builder.endOffset = 0L;
					builder.contentLength = this.downloadInfo.totalBytes - resumeOffset;
					DownloadChunk firstChunk = builder.build();
					// The header list carries the stored eTag and the range of the probe chunk.
					List<DownloadHeader> headers = DownloadFileUtils.buildHeaders(this.downloadInfo.requestHeaders,
							this.downloadInfo.eTag, firstChunk);
					this.downloadInfo.setReuseType(0);
					// Only a single-chunk task may take a response prepared in TaskCache; using
					// one marks the task with reuse type 1.
					if (this.downloadInfo.chunkCount == 1) {
						TaskEntry cachedResponse = TaskCache.SingletonHolder.getInstance().takeTask(url, headers);
						if (cachedResponse != null) {
							this.response = cachedResponse;
							this.downloadInfo.setReuseType(1);
						}
					}

					// The head connection is tried only when no cached response exists and no
					// earlier fallback happened. Its failure is only recorded on the task.
					if (this.response == null && !this.retryOnce && this.downloadInfo.headConnectionEnabled) {
						try {
							this.response = DownloadCenter.fetchWithFallback(url, headers);
						} catch (Throwable headError) {
							this.downloadInfo.headConnectionError = DownloadFileUtils.throwableToString(headError);
						}
					}

					// Without an early response, the full connection serves as the probe. An early
					// response that fails validation is dropped in favour of a full connection.
					// This includes one needing a restart, which throws instead.
					if (this.response == null) {
						this.prepareConnection(url, headers);
						this.handleResponse(this.connection, resumeOffset);
					} else {
						try {
							this.handleResponse(this.response, resumeOffset);
						} catch (Throwable responseError) {
							// The cached or HEAD response was unusable; fall back to a full connection.
							this.retryOnce = true;
							this.prepareConnection(url, headers);
							this.handleResponse(this.connection, resumeOffset);
						}
					}

					if (this.isInterrupted()) {
						return;
					}

					long totalBytes = this.downloadInfo.totalBytes;
					String tempPath = this.downloadInfo.getTempPath();
					String tempName = DownloadFileUtils.wrapInQuotes(this.downloadInfo.fileName);
					// Space is checked and the temp file sized only when the total length is
					// known.
					if (!DownloadFileUtils.isUnknownLength(totalBytes)) {
						FileWriter writer = DownloadFileUtils.createFileWriter(tempPath, tempName, -1);
						try {
							long existingLength = new File(tempPath, tempName).length();
							long required = totalBytes - existingLength;
							long available = DownloadFileUtils.getAvailableSpace(tempPath);
							SettingsStore settings = SettingsStore.forTask(this.downloadInfo.getId());
							long allocateLength = totalBytes;
							boolean failOnAllocateError = true;
							// A per-task setting equal to 1 selects lenient space handling: a
							// short disk may still proceed with a partial allocation, and
							// onBytesRead measures space again as bytes arrive. Otherwise any
							// shortfall fails at once.
							if (settings.getInt(StringDecryptor.decrypt(""), 0) == 1) {
								this.pauseThreshold = 0L;
								if (required <= 0L) {
									// A temp file already as long as the total says nothing about
									// progress, so the remaining bytes fall back to total minus
									// current bytes.
									required = this.downloadInfo.totalBytes - this.downloadInfo.getCurBytes();
								}
								if (available < required) {
									Logger2.verbose(TAG, StringDecryptor.decrypt("")
											+ DownloadFileUtils.toMegabytes(totalBytes)
											+ StringDecryptor.decrypt("")
											+ DownloadFileUtils.toMegabytes(existingLength)
											+ StringDecryptor.decrypt("")
											+ DownloadFileUtils.toMegabytes(required)
											+ StringDecryptor.decrypt("")
											+ DownloadFileUtils.toMegabytes(available) + StringDecryptor.decrypt(""));
									// With no free space at all, a second setting decides between
									// failing with 1052 and continuing while ignoring allocation
									// failures.
									if (available <= 0L) {
										if (settings.getInt(StringDecryptor.decrypt(""), 0) != 1) {
											throw new BaseException(1052, StringDecryptor.decrypt("")
													+ StringDecryptor.decrypt(available == 0L ? "" : "")
													+ StringDecryptor.decrypt(""));
										}
										failOnAllocateError = false;
									} else {
										// A reserve, 100 MB unless configured, is kept free.
										// Example: 300 MB free gives 200 MB usable. With nothing
										// yet downloaded, the pause threshold becomes 200 MB, and
										// for a 500 MB file only 200 MB are allocated.
										int reserveMb = settings.getInt(StringDecryptor.decrypt(""), 100);
										long usable;
										if (reserveMb > 0) {
											usable = available - reserveMb * 1048576L;
											Logger2.verbose(TAG, StringDecryptor.decrypt("") + reserveMb
													+ StringDecryptor.decrypt("") + DownloadFileUtils.toMegabytes(usable)
													+ StringDecryptor.decrypt(""));
											if (usable <= 0L) {
												throw new InsufficientSpaceException(available, required);
											}
											this.pauseThreshold = this.downloadInfo.getCurBytes() + usable;
										} else {
											usable = available;
										}
										// Partial allocation applies only when the existing file
										// is shorter than the total and the usable space does not
										// reach past it.
										if (existingLength < totalBytes && existingLength + usable <= totalBytes) {
											allocateLength = existingLength + usable;
										}
									}
								}
							} else {
								// Strict mode: no free space gives 1052, and less than the
								// remaining bytes gives InsufficientSpaceException.
								if (available <= 0L) {
									throw new BaseException(1052, StringDecryptor.decrypt("")
											+ StringDecryptor.decrypt(available == 0L ? "" : "")
											+ StringDecryptor.decrypt(""));
								}
								if (available < required) {
									throw new InsufficientSpaceException(available, required);
								}
							}

							// The full length is tried first. On failure, the smaller allocation
							// computed above is tried if it is positive and larger than the
							// existing file. An error is raised only while failOnAllocateError
							// holds.
							try {
								writer.setLength(totalBytes);
							} catch (Throwable fullAllocateError) {
								Logger2.error(TAG, StringDecryptor.decrypt("") + fullAllocateError
										+ StringDecryptor.decrypt("") + failOnAllocateError);
								if (allocateLength < totalBytes && allocateLength > 0L && allocateLength > existingLength) {
									// Fall back to reserving only the space that is available.
									try {
										writer.setLength(allocateLength);
									} catch (Throwable partialAllocateError) {
										Logger2.error(TAG, StringDecryptor.decrypt("") + partialAllocateError
												+ StringDecryptor.decrypt("") + failOnAllocateError);
										if (failOnAllocateError) {
											throw new BaseException(1040, partialAllocateError);
										}
									}
								} else if (failOnAllocateError) {
									throw new BaseException(1040, fullAllocateError);
								}
							}
						} finally {
							// The writer is closed on every path, so the temp file is not held
							// open while segments start.
							try {
								writer.close();
							} catch (Exception closeError) {
								closeError.printStackTrace();
							}
						}
					}

					DownloadInfo current = this.downloadInfo;
					// Several segments need all of the following: a range-capable server, a known
					// length, and no earlier downgrade to one chunk by pauseTask. The pass must
					// also be either a fresh start or a resume that already used more than one
					// chunk.
					boolean multiChunkAllowed = current != null && (!this.resumed || this.downloadInfo.chunkCount > 1)
							&& !this.downloadInfo.chunkDowngradeRetryUsed && this.rangeSupported && !this.lengthUnknown;
					int segmentCount;
					if (multiChunkAllowed) {
						// A resume keeps the stored chunk layout. A fresh start asks the length
						// calculator, then lets the splitter adjust by the current network
						// quality, which is recorded on the task. A result of 0 or less becomes 1.
						if (this.resumed) {
							segmentCount = chunks != null ? chunks.size() : this.downloadInfo.chunkCount;
						} else {
							int countByLength = (this.threadCalc != null ? this.threadCalc : this.defaultThreadCalc).calculate(totalBytes);
							NetworkQuality quality = NetworkQualityMonitor.getInstance().getCurrentQuality();
							Logger2.info(TAG, String.format(StringDecryptor.decrypt(""), quality.name()));
							this.downloadInfo.networkQuality = quality.name();
							segmentCount = (this.customSplitter != null ? this.customSplitter : this.defaultSplitter)
									.apply(countByLength, quality);
						}
						if (segmentCount <= 0) {
							segmentCount = 1;
						}
					} else {
						segmentCount = 1;
					}

					if (Logger2.isEnabled()) {
						Logger2.info(TAG, String.format(StringDecryptor.decrypt(""), String.valueOf(segmentCount),
								this.downloadInfo.fileName, String.valueOf(totalBytes)));
					}
					if (this.isInterrupted()) {
						return;
					}
					if (segmentCount <= 0) {
						throw new BaseException(1032, StringDecryptor.decrypt(""));
					}

					// Single segment: the probe connection is handed to a SegmentWriter covering
					// the rest of the file; it is opened here if the early response was used. A
					// pause or cancel that arrived meanwhile is applied to the writer instead of
					// starting it.
					this.singleSegment = segmentCount == 1;
					if (this.singleSegment) {
						this.prepareConnection(url, headers);
						if (this.isInterrupted()) {
							return;
						}

						DownloadResponse singleConnection = this.connection;
						firstChunk.contentLength = this.downloadInfo.totalBytes - firstChunk.getCurrentOffset();
						this.downloadInfo.chunkCount = 1;
						this.cacheStore.updateChunkCount(this.downloadInfo.getId(), 1);
						this.segmentRunner = new SegmentWriter(this.downloadInfo, singleConnection, firstChunk, this);
						if (this.segmentRunner != null) {
							if (this.state == DownloadRunStatus.PAUSE) {
								this.downloadInfo.setStatus(-4);
								this.segmentRunner.pause();
							} else if (this.state == DownloadRunStatus.CANCEL) {
								this.downloadInfo.setStatus(-2);
								this.segmentRunner.cancel();
							} else {
								this.segmentRunner.start();
							}
						}
						return;
					}

					// The probe connection stays open only when the first worker may reuse it in
					// runSegments.
					if (!this.downloadInfo.reuseFirstConnection) {
						this.releaseConnection();
					}
					if (this.isInterrupted()) {
						return;
					}

					// A resume must find exactly as many stored chunks as segments; otherwise
					// error 1033 goes through the retry handling below.
					if (this.resumed) {
						if (chunks.size() != segmentCount) {
							throw new BaseException(1033, new IllegalArgumentException());
						}
						this.runSegments(chunks, this.downloadInfo.totalBytes);
					} else {
						this.createSegments(totalBytes, segmentCount);
					}
					// Returning here ends the pass once all segments have been run.
					return;
				} catch (BaseException error) {
					// Cancel wins over every error. 1025 and 1009, which checkExistingTask raises,
					// end the pass as already completed. Other errors are retried through
					// handleError only while canRetryError allows. An error matched by
					// isRangeNotSatisfiable first wipes the partial data.
					Logger2.verbose(TAG, StringDecryptor.decrypt("") + error);
					if (this.state == DownloadRunStatus.CANCEL) {
						return;
					}
					if (error.errorCode == 1025 || error.errorCode == 1009) {
						this.state = DownloadRunStatus.ALREADY_COMPLETED;
						return;
					}
					if (!this.canRetryError(error)) {
						this.removeTask(error);
						return;
					}
					if (DownloadFileUtils.isRangeNotSatisfiable(error)) {
						this.clearTaskData();
					}
					if (this.handleError(error, 0L) == WorkerAction.RETURN) {
						return;
					}
				} catch (RetryException retry) {
					// A restart request spends one retry and loops. With none left, a backup URL
					// refills the budget from maxRetryCount. Without one, the task fails with
					// 1018, or with 1043 if no counter exists.
					Logger2.verbose(TAG, StringDecryptor.decrypt("") + retry.message);
					if (this.state != DownloadRunStatus.CANCEL) {
						if (this.retryCount != null && this.retryCount.get() > 0) {
							this.downloadInfo.setRetryRemaining(this.retryCount.decrementAndGet());
							this.downloadInfo.setStatus(5);
							continue;
						}

						BaseException giveUpError;
						if (this.retryCount != null) {
							if (this.downloadInfo.trySwitchToNextBackupUrl()) {
								this.downloadInfo.setStatus(5);
								this.retryCount.set(this.downloadInfo.maxRetryCount);
								this.downloadInfo.setRetryRemaining(this.retryCount.get());
								continue;
							}
							giveUpError = new BaseException(1018, String.format(StringDecryptor.decrypt(""),
									String.valueOf(this.downloadInfo.maxRetryCount), retry.message));
						} else {
							giveUpError = new BaseException(1043, StringDecryptor.decrypt("") + retry.message);
						}
						this.removeTask(giveUpError);
					}
					return;
				} catch (Throwable unexpected) {
					// Anything else fails the task with 1045 unless it was cancelled.
					Logger2.verbose(TAG, StringDecryptor.decrypt("") + unexpected);
					if (this.state != DownloadRunStatus.CANCEL) {
						this.removeTask(new BaseException(1045, unexpected));
					}
					return;
				} finally {
					// Connections are released after every iteration, including one that continues
					// the loop, so each retry opens a fresh one.
					this.releaseAll();
				}
			}
		} finally {
			this.finishDownload();
		}
	}

	/**
	 * Called by a worker whose chunk failed. Errors other than 1047 and network errors are retried
	 * in place. The failed bytes are subtracted, one retry is spent, and status 9 is sent, or 10
	 * during a retry delay. When retry delay is enabled but not active, the worker thread sleeps
	 * for the policy's delay before returning CONTINUE. 1047 and network errors go to handleError.
	 */
	@Override
	public final WorkerAction handleChunkError(BaseException error, long failedBytes) {
		if (this.isStopping()) {
			return WorkerAction.RETURN;
		}
		if (error.errorCode != 1047 && !DownloadFileUtils.isNetworkError(error)) {
			this.lastError = error;
			this.downloadInfo.increaseCurBytes(-failedBytes);
			this.cacheStore.updateDownloadInfo(this.downloadInfo);
			// shouldRetry returns true only after it has already failed the task, so the worker
			// must stop.
			if (this.shouldRetry(error)) {
				return WorkerAction.RETURN;
			}

			TaskDispatcher retryDispatcher = this.dispatcher;
			boolean delayRetry = this.state == DownloadRunStatus.RETRY_DELAY;
			retryDispatcher.info.firstDownload = false;
			// Unreported progress is cleared, so progress counting starts over after the retry.
			retryDispatcher.unreportedBytes.set(0L);
			retryDispatcher.dao.onRetry(retryDispatcher.info.getId());
			retryDispatcher.dispatchStatus(delayRetry ? 10 : 9, error, true);
			if (this.state != DownloadRunStatus.RETRY_DELAY && this.downloadInfo.retryDelayEnabled) {
				long delay = this.getRetryDelay();
				if (delay > 0L) {
					Logger2.warn(TAG, StringDecryptor.decrypt("") + delay);

					try {
						Thread.sleep(delay);
					} catch (Throwable sleepError) {
						Logger2.verbose(TAG, StringDecryptor.decrypt("") + sleepError.getMessage());
					}
				}
			}

			return WorkerAction.CONTINUE;
		}
		return this.handleError(error, failedBytes);
	}

	/**
	 * Turns the final state of a pass into notifications. It returns false to ask run() for
	 * another pass: after RESTART, when a retry-delay alarm could not be set, or when
	 * prepareResume rejected the bytes. Otherwise it returns true.
	 */
	private boolean handleState() {
		MessageLooper.getInstance().release();
		if (this.state == DownloadRunStatus.ERROR) {
			this.dispatcher.notifyError(this.lastError);
		} else if (this.state == DownloadRunStatus.PAUSE) {
			this.dispatcher.notifyPause();
		} else if (this.state == DownloadRunStatus.CANCEL) {
			this.dispatcher.notifyCancel();
		} else if (this.state == DownloadRunStatus.ALREADY_COMPLETED) {
			TaskDispatcher completedDispatcher = this.dispatcher;
			Logger2.info(TaskDispatcher.TAG, StringDecryptor.decrypt(""));
			completedDispatcher.dispatchStatus(-3, null, true);
			completedDispatcher.dao.onDownloadFinished(completedDispatcher.info.getId(), completedDispatcher.info.totalBytes);
			completedDispatcher.dao.removeAllChunks(completedDispatcher.info.getId());
		} else if (this.state == DownloadRunStatus.REUSE_EXISTING_FILE) {
			try {
				TaskDispatcher reuseDispatcher = this.dispatcher;
				String existingFile = this.finalUrl;
				Logger2.info(TaskDispatcher.TAG, StringDecryptor.decrypt("") + existingFile
						+ StringDecryptor.decrypt("") + reuseDispatcher.info.fileName);
				// Flag 16384 only changes the order, reporting completion before or after saving
				// and renaming the existing file. A copy failure reports that error instead.
				if (BitFlags.isFlagSet(16384)) {
					reuseDispatcher.notifyStatus(-3);
					reuseDispatcher.dao.updateDownloadInfo(reuseDispatcher.info);
					DownloadFileUtils.renameDownloadFile(reuseDispatcher.info, existingFile);
				} else {
					reuseDispatcher.dao.updateDownloadInfo(reuseDispatcher.info);
					DownloadFileUtils.renameDownloadFile(reuseDispatcher.info, existingFile);
					reuseDispatcher.notifyStatus(-3);
				}
			} catch (BaseException copyError) {
				this.dispatcher.notifyError(copyError);
			}
		} else {
			// RESTART is reported as a retry without delay and handed back to run().
			if (this.state == DownloadRunStatus.RESTART) {
				this.dispatcher.notifyRetry(this.lastError, false);
				return false;
			}

			// WAITING_ASYNC leaves the task idle until a network or URL callback resumes it
			// through the engine.
			if (this.state == DownloadRunStatus.WAITING_ASYNC) {
				return true;
			}

			// A retry delay is scheduled only if the segments are not already complete; complete
			// segments fall through to the normal finish.
			if (this.state == DownloadRunStatus.RETRY_DELAY && !this.isSegmentsComplete()) {
				Logger2.info(TAG, StringDecryptor.decrypt(""));
				long delay = this.getRetryDelay();
				boolean scheduled = true;

				try {
					// The alarm targets DownloadHandleService, using the task id both as extra and
					// as the PendingIntent request code, so each task has its own pending retry.
					// setExact is used from API 19 on, and set before that.
					Intent retryIntent = new Intent(StringDecryptor.decrypt(""));
					retryIntent.putExtra(StringDecryptor.decrypt(""), this.downloadInfo.getId());
					retryIntent.setClass(DownloadCenter.getAppContext(), DownloadHandleService.class);
					if (Build.VERSION.SDK_INT >= 19) {
						this.alarmManager.setExact(2, SystemClock.elapsedRealtime() + delay,
								PendingIntent.getService(DownloadCenter.getAppContext(), this.downloadInfo.getId(), retryIntent, 1073741824));
					} else {
						this.alarmManager.set(2, SystemClock.elapsedRealtime() + delay,
								PendingIntent.getService(DownloadCenter.getAppContext(), this.downloadInfo.getId(), retryIntent, 1073741824));
					}
				} catch (Throwable alarmError) {
					// A NoSuchMethodError gets one more attempt with set; any other failure leaves
					// the alarm unscheduled.
					if (alarmError instanceof NoSuchMethodError) {
						try {
							Intent fallbackIntent = new Intent(StringDecryptor.decrypt(""));
							fallbackIntent.setClass(DownloadCenter.getAppContext(), DownloadHandleService.class);
							fallbackIntent.putExtra(StringDecryptor.decrypt(""), this.downloadInfo.getId());
							this.alarmManager.set(2, SystemClock.elapsedRealtime() + delay,
									PendingIntent.getService(DownloadCenter.getAppContext(), this.downloadInfo.getId(), fallbackIntent, 1073741824));
						} catch (Throwable fallbackError) {
							scheduled = false;
						}
					} else {
						scheduled = false;
					}
				} finally {
					// On success the wait is persisted as WAITING. On failure the state becomes
					// NONE, this method returns false, and run() retries at once.
					if (scheduled) {
						this.state = DownloadRunStatus.RETRY_DELAY;
						this.downloadInfo.retryDelayStatus = RetryDelayStatus.WAITING;
						this.cacheStore.updateDownloadInfo(this.downloadInfo);
					} else {
						this.state = DownloadRunStatus.NONE;
					}
				}

				return this.state == DownloadRunStatus.RETRY_DELAY;
			}

			try {
				// Bytes rejected by prepareResume have already been wiped, and run() starts
				// another pass.
				if (!this.prepareResume()) {
					return false;
				}

				TaskDispatcher finishDispatcher = this.dispatcher;
				finishDispatcher.info.firstDownload = false;
				// Completion checks: a non-chunked body must match the total (1027), some bytes
				// must exist (1026), and the total must be known unless chunked (1044). Otherwise
				// the file is finalized, through the listener when notifyListenerOnComplete is
				// set.
				if (!finishDispatcher.info.chunked && finishDispatcher.info.getCurBytes() != finishDispatcher.info.totalBytes) {
					Logger2.info(TaskDispatcher.TAG, finishDispatcher.info.getDebugInfo());
					NonRetryableException sizeMismatch = new NonRetryableException(1027,
							StringDecryptor.decrypt("") + finishDispatcher.info.bytesCheckStatus);
					finishDispatcher.notifyError(sizeMismatch);
				} else if (finishDispatcher.info.getCurBytes() <= 0L) {
					Logger2.info(TaskDispatcher.TAG, finishDispatcher.info.getDebugInfo());
					NonRetryableException emptyFile = new NonRetryableException(1026,
							StringDecryptor.decrypt("") + finishDispatcher.info.bytesCheckStatus);
					finishDispatcher.notifyError(emptyFile);
				} else if (finishDispatcher.info.chunked || finishDispatcher.info.totalBytes > 0L) {
					Logger2.info(TaskDispatcher.TAG, finishDispatcher.info.fileName + StringDecryptor.decrypt(""));
					MonitorReportListener completeListener = finishDispatcher.defaultListener;
					if (finishDispatcher.holder != null) {
						completeListener = finishDispatcher.holder.listener;
					}

					if (finishDispatcher.info.notifyListenerOnComplete) {
						DownloadFileUtils.startDownload(finishDispatcher.info, completeListener,
								new DownloadFinishCallback(finishDispatcher));
					} else {
						DownloadFileUtils.finalizeDownload(finishDispatcher.info,
								new DownloadFinishCallback(finishDispatcher));
					}
				} else {
					Logger2.info(TaskDispatcher.TAG, finishDispatcher.info.getDebugInfo());
					NonRetryableException unknownLength = new NonRetryableException(1044,
							StringDecryptor.decrypt("") + finishDispatcher.info.bytesCheckStatus);
					finishDispatcher.notifyError(unknownLength);
				}

				// The scheduler runs after every finish attempt, whichever check applied.
				TaskScheduler.getInstance().schedule();
			} catch (Throwable finishError) {
				// A failure while finishing is recorded as 1008 through removeTask. That only sets
				// state and pauses workers, and this method still returns true.
				this.removeTask(new BaseException(1008,
						DownloadFileUtils.appendErrorMessage(finishError, StringDecryptor.decrypt(""))));
			}
		}

		return true;
	}

	/**
	 * Single chunk: complete when current bytes are positive and equal the total. Several chunks:
	 * every stored chunk must be complete, and fewer than two stored chunks count as incomplete.
	 */
	private boolean isSegmentsComplete() {
		if (this.downloadInfo.chunkCount <= 1) {
			return this.downloadInfo.getCurBytes() > 0L && this.downloadInfo.getCurBytes() == this.downloadInfo.totalBytes;
		}

		List<DownloadChunk> chunks = this.cacheStore.getChunks(this.downloadInfo.getId());
		if (chunks != null && chunks.size() > 1) {
			for (DownloadChunk chunk : chunks) {
				if (chunk == null || !chunk.isComplete()) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Decides whether the downloaded bytes can be finalized. An unknown total is replaced by the
	 * current count, so a stream of unknown length that delivered 2,048 bytes is accepted with
	 * total 2,048. Zero bytes, or a count different from a known total when not chunked, marks the
	 * check INVALID and wipes all progress.
	 */
	private boolean prepareResume() {
		if (DownloadFileUtils.isUnknownLength(this.downloadInfo.totalBytes)) {
			this.downloadInfo.totalBytes = this.downloadInfo.getCurBytes();
		}

		if (this.downloadInfo.getCurBytes() > 0L && (this.downloadInfo.chunked
				|| this.downloadInfo.totalBytes > 0L && this.downloadInfo.getCurBytes() == this.downloadInfo.totalBytes)) {
			return true;
		} else {
			this.downloadInfo.bytesCheckStatus = BytesCheckStatus.INVALID;
			this.downloadInfo.resetProgress();
			this.cacheStore.updateDownloadInfo(this.downloadInfo);
			this.cacheStore.removeAllChunks(this.downloadInfo.getId());
			DownloadFileUtils.deleteTaskFiles(this.downloadInfo);
			return false;
		}
	}

	/**
	 * Delay in milliseconds from the retry policy, for the task's current backoff attempt and
	 * limit.
	 */
	private long getRetryDelay() {
		return this.retryPolicy.computeDelay(this.downloadInfo.getBackoffAttempt(), this.downloadInfo.getBackoffLimit());
	}

	/**
	 * Looks for another stored record that resolves to the same id and targets the same url and
	 * savePath. If that task is downloading now, this record is dropped and 1025 ends the pass.
	 * Otherwise the other record is removed, and if reusable its progress is copied in.
	 * RetryException then restarts the iteration.
	 */
	private void checkExistingTask() throws BaseException, RetryException {
		int taskId = this.downloadInfo.getId();
		int resolvedId = DownloadCenter.resolveTaskId(this.downloadInfo);
		if (DownloadFileUtils.isFileDownloaded(this.downloadInfo)) {
			throw new BaseException(1009, StringDecryptor.decrypt(""));
		}

		DownloadInfo other = this.cacheStore.queryTaskById(resolvedId);
		if (other == null) {
			return;
		}

		BaseDispatcher engine = DownloadCenter.getFileStore();
		// Without an engine, or when the found record is this task's own, nothing is merged.
		if (engine == null || other.getId() == taskId) {
			return;
		}

		// Another record points at the same url and save path.
		DownloadInfo current = this.downloadInfo;
		boolean sameTarget = current != null && other.url != null && other.url.equals(current.url)
				&& other.savePath != null && other.savePath.equals(current.savePath);
		if (!sameTarget) {
			return;
		}

		if (engine.isDownloading(other.getId())) {
			this.cacheStore.removeDownloadInfo(taskId);
			throw new BaseException(1025, StringDecryptor.decrypt(""));
		}

		// Chunks are read before the other record is deleted, so they can be re-keyed to this
		// task's id when its progress is adopted.
		List<DownloadChunk> chunks = this.cacheStore.getChunks(resolvedId);
		DownloadFileUtils.deleteTaskFiles(this.downloadInfo);
		this.cacheStore.removeDownloadInfo(resolvedId);
		if (other != null && other.canReuseRecord()) {
			this.downloadInfo.copyFrom(other, false);
			this.cacheStore.updateDownloadInfo(this.downloadInfo);
			if (chunks != null) {
				for (DownloadChunk chunk : chunks) {
					chunk.id = taskId;
					this.cacheStore.insertChunk(chunk);
				}
			}
			throw new RetryException(StringDecryptor.decrypt(""));
		}
	}

	/**
	 * Wipes chunks, partial files and the eTag so the next attempt downloads from zero; failures
	 * are only printed.
	 */
	private void clearTaskData() {
		try {
			this.cacheStore.removeAllChunks(this.downloadInfo.getId());
			DownloadFileUtils.deleteTaskFiles(this.downloadInfo);
			this.resumed = false;
			this.downloadInfo.eTag = "";
			this.cacheStore.updateDownloadInfo(this.downloadInfo);
		} catch (Throwable clearError) {
			clearError.printStackTrace();
		}

	}

	/**
	 * May be called from any thread. With a SegmentWriter, the writer's own cancel ends the pass.
	 * Without one, this method releases connections and runs finishDownload itself, which reports
	 * the cancel. Workers are then cancelled from a copy of the list.
	 */
	public final void cancel() {
		this.state = DownloadRunStatus.CANCEL;
		if (this.segmentRunner != null) {
			this.segmentRunner.cancel();
		} else {
			this.releaseAll();
			// Set again right before finishDownload reads it, so the cancel is what gets reported.
			this.state = DownloadRunStatus.CANCEL;
			this.finishDownload();
		}

		try {
			for (DownloadThread worker : (ArrayList<DownloadThread>) this.workers.clone()) {
				if (worker != null) {
					worker.cancel();
				}
			}
		} catch (Throwable cancelError) {
			cancelError.printStackTrace();
		}

	}

	private boolean isStopping() {
		return this.state == DownloadRunStatus.PAUSE || this.state == DownloadRunStatus.CANCEL;
	}

	/**
	 * True when the task is pausing or cancelling, or when the stored status is -2. That status is
	 * turned into CANCEL here, so later checks and handleState see it.
	 */
	private boolean isInterrupted() {
		if (this.isStopping() || this.downloadInfo.getStatus() == -2) {
			if (!this.isStopping()) {
				if (this.downloadInfo.getStatus() == -2) {
					this.state = DownloadRunStatus.CANCEL;
				} else {
					if (this.downloadInfo.getStatus() != -4) {
						return true;
					}

					this.state = DownloadRunStatus.PAUSE;
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ends a pass based on handleState's result. False without an exception sets running, so run()
	 * starts another pass. Otherwise started is cleared and, unless the pass was paused or
	 * cancelled, the engine's cancelSchedule is called with this task. Pause and cancel are read
	 * before handleState runs.
	 */
	public final void finishDownload() {
		boolean notifyEngine = false;
		if (this.state != DownloadRunStatus.CANCEL && this.state != DownloadRunStatus.PAUSE) {
			notifyEngine = true;
		}

		boolean failed = false;
		boolean handled;

		try {
			handled = this.handleState();
		} catch (Exception stateError) {
			// Exceptions from handleState are reported, with non-BaseExceptions wrapped as 1046,
			// and count as handled.
			if (stateError instanceof BaseException) {
				this.dispatcher.notifyError((BaseException) stateError);
			} else {
				this.dispatcher.notifyError(new BaseException(1046, stateError));
			}

			handled = true;
			failed = true;
		}

		if (!handled && !failed) {
			this.running = true;
			Logger2.info(TAG, StringDecryptor.decrypt(""));
		} else {
			this.started.set(false);
			if (notifyEngine) {
				try {
					BaseDispatcher engine = DownloadCenter.getFileStore();
					if (engine != null) {
						engine.cancelSchedule(this);
					}
				} catch (Throwable engineError) {
					engineError.printStackTrace();
					DownloadMonitorReporter.report(this.request.listener, this.downloadInfo,
							new BaseException(1014,
									DownloadFileUtils.appendErrorMessage(engineError, StringDecryptor.decrypt(""))),
							this.downloadInfo != null ? this.downloadInfo.getStatus() : 0);
				}
			}
		}

	}

	/**
	 * Cancels and forgets the early response; calling it again does nothing.
	 */
	private void releaseResponse() {
		DownloadResponseHead current = this.response;
		if (current != null) {
			current.cancel();
			this.response = null;
		}

	}

	@Override
	public final void setResponseInfo(DownloadResponseHead httpResponse) {
		if (httpResponse != null) {
			try {
				int statusCode = httpResponse.getResponseCode();
				this.downloadInfo.httpStatusCode = statusCode;
				this.downloadInfo.httpStatusMessage = StatusMapper.fromCode(statusCode);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

	}

	/**
	 * Keeps an already open connection. A single-chunk task first takes a connection prepared in
	 * TaskCache, marked reuse type 2; otherwise one is opened. A range-related or retryable
	 * failure wipes partial data and throws RetryException. Other failures go to
	 * DownloadFileUtils.handleError. A null result is error 1022.
	 */
	private void prepareConnection(String url, List<DownloadHeader> headerGroup) throws BaseException, RetryException {
		if (this.connection != null) {
			return;
		}

		LightTask cachedConnection = null;
		if (this.downloadInfo.chunkCount == 1) {
			cachedConnection = TaskCache.SingletonHolder.getInstance().takeCachedTask(url, headerGroup);
		}

		if (cachedConnection != null) {
			this.setResponseInfo(cachedConnection);
			this.downloadInfo.setReuseType(2);
			this.connection = cachedConnection;
		} else {
			try {
				this.connection = DownloadCenter.openConnection(this.downloadInfo.httpServiceFallback, url, headerGroup);
			} catch (BaseException connectError) {
				throw connectError;
			} catch (Throwable connectError) {
				if (DownloadFileUtils.isRangeErrorMessage(connectError)) {
					String message = StringDecryptor.decrypt("");
					this.throwRetryException("", message);
				} else if (!DownloadFileUtils.isRetryableError(connectError)) {
					DownloadFileUtils.handleError(connectError, StringDecryptor.decrypt(""));
				} else {
					String message = StringDecryptor.decrypt("");
					this.throwRetryException("", message);
				}
			} finally {
				// Records the status of whatever connection was assigned; nothing is recorded when
				// opening threw before assignment.
				this.setResponseInfo(this.connection);
			}
		}

		if (this.connection == null) {
			throw new BaseException(1022, new IOException(StringDecryptor.decrypt("")));
		}
	}

	private void releaseConnection() {
		DownloadResponse current = this.connection;
		if (current != null) {
			current.close();
			this.connection = null;
		}

	}

	/**
	 * Validates the first reply and learns the total length. A needed restart wipes progress
	 * through RetryException for a full connection. For an early response it throws
	 * ResponseCodeException 1002 instead, so the caller falls back to a full connection.
	 */
	private void handleResponse(DownloadResponseHead httpResponse, long range) throws BaseException, RetryException {
		if (httpResponse == null) {
			return;
		}

		try {
			int statusCode = httpResponse.getResponseCode();
			String acceptRanges = httpResponse.getHeader(StringDecryptor.decrypt(""));
			String headerValue = httpResponse.getHeader(StringDecryptor.decrypt(""));
			// The mime type is taken from the reply only when the task has none.
			if (TextUtils.isEmpty(this.downloadInfo.mimeType) && !TextUtils.isEmpty(headerValue)) {
				this.downloadInfo.mimeType = headerValue;
			}

			this.rangeSupported = DownloadFileUtils.isResumable(statusCode, acceptRanges);
			this.partialSupported = DownloadFileUtils.isSuccessStatus(statusCode);
			this.downloadInfo.supportPartial = this.rangeSupported;
			String etag = this.downloadInfo.eTag;
			String newEtag = httpResponse.getHeader(StringDecryptor.decrypt(""));
			if (this.needsRestart(statusCode, etag, newEtag)) {
				if (!(httpResponse instanceof DownloadResponse)) {
					throw new com.ss.android.socialbase.downloader.e.ResponseCodeException(1002, statusCode, "");
				}

				// An unchanged eTag is not kept: the restart stores an empty eTag.
				if (!TextUtils.isEmpty(etag) && etag.equals(newEtag)) {
					newEtag = "";
				}

				this.throwRetryException(newEtag, StringDecryptor.decrypt(""));
			}

			// A reply that is neither resumable nor a plain success fails: 403 as 1047, which
			// handleError may pass to the authorizer, and anything else as 1004.
			if (!this.rangeSupported && !this.partialSupported) {
				if (statusCode == 403) {
					throw new BaseException(1047, StringDecryptor.decrypt(""));
				}
				throw new com.ss.android.socialbase.downloader.e.ResponseCodeException(1004, statusCode, StringDecryptor.decrypt("") + statusCode);
			}

			// A plain success answering a request from a non-zero offset means the partial data
			// cannot be continued, so it is discarded and the download restarts from zero.
			if (this.partialSupported && range > 0L) {
				if (!(httpResponse instanceof DownloadResponse)) {
					throw new BaseException(1004, StringDecryptor.decrypt(""));
				}

				this.throwRetryException("", StringDecryptor.decrypt(""));
			}

			long contentLength = DownloadFileUtils.getContentLength(httpResponse);
			String fileName = "";
			if (TextUtils.isEmpty(this.downloadInfo.fileName)) {
				fileName = DownloadFileUtils.resolveFileName(httpResponse, this.downloadInfo.url);
			}

			// Flag 8 judges unknown length from the reply's headers; otherwise the parsed content
			// length value decides.
			this.lengthUnknown = BitFlags.isFlagSet(8) ? DownloadFileUtils.isContentLengthUnknown(httpResponse)
					: DownloadFileUtils.isUnknownLength(contentLength);
			// A known zero length is accepted only from a full connection; an early response
			// carrying it fails as 1004, which triggers the fallback.
			if (!this.lengthUnknown && contentLength == 0L && !(httpResponse instanceof DownloadResponse)) {
				throw new BaseException(1004, "");
			}

			long newTotalLength;
			if (!this.lengthUnknown) {
				// With flag 2 and the range header present, the total is parsed from that header.
				// Otherwise it is the resume offset plus the body length: resuming at 1,000 with a
				// 4,000-byte body gives 5,000. Unknown length stores -1.
				String contentRangeHeader = httpResponse.getHeader(StringDecryptor.decrypt(""));
				newTotalLength = !TextUtils.isEmpty(contentRangeHeader) && BitFlags.isFlagSet(2)
						? DownloadFileUtils.parseRangeValue(contentRangeHeader) : range + contentLength;
			} else {
				newTotalLength = -1L;
			}

			if (this.isInterrupted()) {
				return;
			}

			this.dispatcher.handleFirstResponse(newTotalLength, newEtag, fileName);
		} catch (BaseException responseError) {
			throw responseError;
		} catch (RetryException retry) {
			throw retry;
		} catch (Throwable unexpected) {
			// Other throwables go to DownloadFileUtils.handleError with a context message.
			DownloadFileUtils.handleError(unexpected, StringDecryptor.decrypt(""));
		}
	}

	/**
	 * Restart on 412, on a changed eTag when the reply is resumable or a plain success, and on 201
	 * or 416 once bytes exist. The two support flags were already set from this same reply.
	 */
	private boolean needsRestart(int statusCode, String expectedEtag, String actualEtag) {
		if (statusCode == 412) {
			return true;
		} else if (!TextUtils.isEmpty(expectedEtag) && !TextUtils.isEmpty(actualEtag) && !expectedEtag.equals(actualEtag) && (this.partialSupported || this.rangeSupported)) {
			return true;
		} else {
			return (statusCode == 201 || statusCode == 416) && this.downloadInfo.getCurBytes() > 0L;
		}
	}

	/**
	 * Always throws. Before that it wipes chunks and files, clears resumed and stores newEtag.
	 */
	private void throwRetryException(String newEtag, String retryError) throws RetryException {
		this.cacheStore.removeAllChunks(this.downloadInfo.getId());
		DownloadFileUtils.deleteTaskFiles(this.downloadInfo);
		this.resumed = false;
		this.downloadInfo.eTag = newEtag;
		this.cacheStore.updateDownloadInfo(this.downloadInfo);
		throw new RetryException(retryError);
	}

	/**
	 * Splits the file into equal ranges, with the remainder going to the last one. Example: 10
	 * bytes in 3 segments gives 0-2, 3-5, and 6 to the end (4 bytes). Each chunk and the count are
	 * stored before any worker starts, so later passes find the layout.
	 */
	private void createSegments(long totalBytes, int segmentCount) throws BaseException {
		long segmentSize = totalBytes / segmentCount;
		int taskId = this.downloadInfo.getId();
		List<DownloadChunk> snapshot = new ArrayList<>();
		long offset = 0L;

		for (int i = 0; i < segmentCount; ++i) {
			// The last segment runs to the end of the file.
			long endOffset = i == segmentCount - 1 ? 0L : offset + segmentSize - 1L;
			DownloadChunk.Builder builder = new DownloadChunk.Builder(taskId);
			builder.chunkIndex = i;
			builder.startOffset = offset;
			builder.currentOffset = offset;
			builder.oldOffset = offset;
			builder.endOffset = endOffset;
			DownloadChunk chunk = builder.build();
			snapshot.add(chunk);
			this.cacheStore.insertChunk(chunk);
			offset += segmentSize;
		}

		this.downloadInfo.chunkCount = segmentCount;
		this.cacheStore.updateChunkCount(taskId, segmentCount);
		this.runSegments(snapshot, totalBytes);
	}

	/**
	 * Builds a DownloadThread for each chunk with bytes left and runs them all, returning only
	 * after they finish or the pass is interrupted.
	 */
	private void runSegments(List<DownloadChunk> segments, long totalBytes) throws BaseException {
		for (DownloadChunk chunk : segments) {
			if (chunk == null) {
				continue;
			}

			// End offset 0 marks an open-ended chunk measured against the total. Other end offsets
			// are inclusive, so range 3-5 at current offset 3 gives 3 bytes. Chunks with nothing
			// left are skipped.
			long length = chunk.endOffset == 0L ? totalBytes - chunk.getCurrentOffset()
					: chunk.endOffset - chunk.getCurrentOffset() + 1L;
			if (length <= 0L) {
				continue;
			}

			chunk.contentLength = length;
			DownloadThread worker;
			// The probe connection is reused only when reuseFirstConnection is set, it is still
			// open, and it is a full connection (head connection disabled or retryOnce). Then
			// chunk 0 takes it, later chunks open their own, and negative indexes get no worker.
			if (this.downloadInfo.reuseFirstConnection && this.connection != null
					&& (!this.downloadInfo.headConnectionEnabled || this.retryOnce)) {
				if (chunk.chunkIndex == 0) {
					worker = new DownloadThread(chunk, this.request, this.connection, this);
				} else if (chunk.chunkIndex > 0) {
					worker = new DownloadThread(chunk, this.request, this);
				} else {
					continue;
				}
			} else {
				worker = new DownloadThread(chunk, this.request, this);
			}
			this.workers.add(worker);
		}

		// Flag 64 runs the first worker on this thread and submits the rest. After each local run
		// it takes a still-queued worker back from the pool, then waits on the remaining futures,
		// swallowing their errors. A pause or cancel requested before start is applied to the
		// workers instead of running them.
		if (BitFlags.isFlagSet(64)) {
			List<Runnable> runnables = new ArrayList<>(this.workers.size());
			for (DownloadThread worker : this.workers) {
				if (this.state == DownloadRunStatus.PAUSE) {
					worker.pause();
				} else if (this.state == DownloadRunStatus.CANCEL) {
					worker.cancel();
				} else {
					runnables.add(worker);
				}
			}

			// The first worker runs on this thread, the rest are submitted to the pool.
			Runnable current = runnables.isEmpty() ? null : runnables.remove(0);

			try {
				List<Future> futures = DownloadDispatcher.submitAll(runnables);

				while (current != null) {
					if (this.isInterrupted()) {
						return;
					}

					try {
						current.run();
					} catch (Throwable runError) {
						runError.printStackTrace();
					}

					current = DownloadDispatcher.stealQueued(futures);
				}

				if (!futures.isEmpty()) {
					for (Future pending : futures) {
						if (pending != null && !pending.isDone()) {
							try {
								pending.get();
							} catch (Throwable ignored) {
							}
						}
					}
				}
			} catch (Throwable ignored) {
			}
			return;
		}

		// Otherwise all runnable workers go to invokeAll, which blocks; an interrupt becomes 1020.
		List<Callable<Object>> callables = new ArrayList<>(this.workers.size());
		for (DownloadThread worker : this.workers) {
			if (this.state == DownloadRunStatus.PAUSE) {
				worker.pause();
			} else if (this.state == DownloadRunStatus.CANCEL) {
				worker.cancel();
			} else {
				callables.add(Executors.callable(worker));
			}
		}

		if (this.isInterrupted()) {
			return;
		}

		try {
			DownloadDispatcher.invokeAll(callables);
		} catch (InterruptedException interrupted) {
			throw new BaseException(1020, interrupted);
		}
	}

	/**
	 * Lets an idle worker take over part of another chunk's range, under the task lock and only
	 * with two or more chunks. An unsplit host chunk with more than CacheLimits.sizeLimit bytes
	 * left is split, when allowed, and its parts stored. The first sub-chunk after index 0 that
	 * has a negative index, or is incomplete and not being downloaded, is reassigned to
	 * requesterIndex and marked downloading. null means there is nothing to take.
	 */
	@Override
	public final DownloadChunk findSegment(int requesterIndex) {
		synchronized (this) {
			if (this.downloadInfo.chunkCount < 2) {
				return null;
			}

			List<DownloadChunk> chunks = this.cacheStore.getChunks(this.downloadInfo.getId());
			if (chunks == null || chunks.isEmpty()) {
				return null;
			}

			for (int i = 0; i < chunks.size(); ++i) {
				DownloadChunk chunk = chunks.get(i);
				if (chunk == null) {
					continue;
				}

				DownloadChunk candidate = null;
				if (chunk.isHostChunk()) {
					long remaining = chunk.getRemainingBytes(true);
					Logger2.info(TAG, StringDecryptor.decrypt("") + remaining + StringDecryptor.decrypt("") + requesterIndex);
					boolean hasParts;
					if (!chunk.hasSubChunks() && remaining > CacheLimits.sizeLimit && this.downloadInfo.allowChunkSplit) {
						List<DownloadChunk> parts = chunk.split(this.downloadInfo.chunkCount, this.downloadInfo.totalBytes);
						if (parts != null) {
							for (DownloadChunk part : parts) {
								this.cacheStore.updateSegment(part);
							}
						}
						// Set even when split returned null; the following hasSubChunks check
						// guards that case.
						hasParts = true;
					} else {
						hasParts = chunk.hasSubChunks();
					}

					if (hasParts && chunk.hasSubChunks()) {
						// Look for a sub-chunk that nobody is downloading yet.
						for (int j = 1; j < chunk.subChunks.size(); ++j) {
							DownloadChunk sub = chunk.subChunks.get(j);
							if (sub != null) {
								Logger2.info(TAG, StringDecryptor.decrypt("") + sub.chunkIndex
										+ StringDecryptor.decrypt("") + sub.getCurrentOffset()
										+ StringDecryptor.decrypt("") + sub.startOffset
										+ StringDecryptor.decrypt("") + sub.contentLength);
								if (sub.chunkIndex < 0 || !sub.isComplete()
										&& (sub.downloading == null || !sub.downloading.get())) {
									candidate = sub;
									break;
								}
							}
						}

						if (candidate != null) {
							long hostOffset = chunk.getCurrentOffset();
							Logger2.info(TAG, StringDecryptor.decrypt("") + chunk.chunkIndex
									+ StringDecryptor.decrypt("") + hostOffset
									+ StringDecryptor.decrypt("") + requesterIndex
									+ StringDecryptor.decrypt("") + candidate.chunkIndex);
							this.cacheStore.updateTaskStatus(candidate.id, candidate.chunkIndex,
									candidate.getHostChunkIndex(), requesterIndex);
							candidate.chunkIndex = requesterIndex;
							candidate.setDownloading(true);
						}
					}
				}

				if (candidate != null) {
					return candidate;
				}
			}

			return null;
		}
	}

	public final int getDownloadId() {
		DownloadInfo current = this.downloadInfo;
		if (current != null) {
			return current.getId();
		}
		return 0;
	}

	/**
	 * Marks the task failed rather than removing anything: state becomes ERROR, the error is kept
	 * for handleState, and workers are paused so the pass winds down.
	 */
	@Override
	public final void removeTask(BaseException e) {
		Logger2.info(TAG, StringDecryptor.decrypt("") + e.getMessage());
		this.state = DownloadRunStatus.ERROR;
		this.lastError = e;
		this.pauseWorkers();
	}

	/**
	 * Spends one retry and returns false while retries remain. It returns true only after failing
	 * the task through removeTask: when there is no counter (1043), or the budget is empty with no
	 * backup URL and no HTTPS fallback. A backup URL refills the count from backupUrlRetryCount.
	 * The fallback for 1011 or an SSL handshake cause refills from maxRetryCount. Refills spend
	 * nothing.
	 */
	private boolean shouldRetry(BaseException error) {
		AtomicInteger counter = this.retryCount;
		boolean decrement = true;
		if (counter == null) {
			this.removeTask(new BaseException(1043, StringDecryptor.decrypt("") + error.errorMessage));
			return true;
		}

		if (counter.get() <= 0) {
			if (this.downloadInfo.trySwitchToNextBackupUrl()) {
				this.retryCount.set(this.downloadInfo.backupUrlRetryCount);
				this.downloadInfo.setRetryRemaining(this.retryCount.get());
			} else {
				if (error == null || error.errorCode != 1011
						&& (error.getCause() == null || !(error.getCause() instanceof SSLHandshakeException))
						|| !this.downloadInfo.canReplaceHttpsForRetry()) {
					this.removeTask(new BaseException(error.errorCode,
							String.format(StringDecryptor.decrypt(""),
									String.valueOf(this.retryCount), String.valueOf(this.downloadInfo.maxRetryCount),
									error.errorMessage)));
					return true;
				}
				this.retryCount.set(this.downloadInfo.maxRetryCount);
				this.downloadInfo.setRetryRemaining(this.retryCount.get());
				this.downloadInfo.httpsToHttpRetryUsed = true;
			}
			decrement = false;
		}

		// Nothing is spent while a retry delay is active.
		if (this.state != DownloadRunStatus.RETRY_DELAY && decrement) {
			this.downloadInfo.setRetryRemaining(this.retryCount.decrementAndGet());
		}
		return false;
	}

	/**
	 * The budget is maxRetryCount minus curRetryCount, never below 0: 3 allowed with 5 used gives
	 * 0. After the first call the same AtomicInteger is updated in place.
	 */
	private void initRetryCount() {
		DownloadInfo current = this.downloadInfo;
		if (current == null) {
			return;
		}

		int left = current.maxRetryCount - this.downloadInfo.curRetryCount;
		if (left < 0) {
			left = 0;
		}

		AtomicInteger counter = this.retryCount;
		if (counter == null) {
			this.retryCount = new AtomicInteger(left);
			return;
		}
		counter.set(left);
	}

	/**
	 * Called from the network callback; asks the engine to resume the task unless it is paused or
	 * cancelled.
	 */
	private void resumeAfterNetwork() {
		if (!this.isInterrupted()) {
			BaseDispatcher engine = DownloadCenter.getFileStore();
			if (engine != null) {
				engine.resumeTask(this.downloadInfo.getId());
			}
		}
	}

	/**
	 * Installs URLs from the authorizer as backups and resumes the task. While WAITING_ASYNC the
	 * first URL is skipped, so [a, b, c] gives backups [b, c] starting at index 0. If no URL is
	 * left after skipping, candidateUrls is still replaced but backupUrls is left unchanged.
	 */
	private void applyBackupUrls(List<String> urls) {
		if (urls != null && !urls.isEmpty()) {
			DownloadInfo current = this.downloadInfo;
			int start;
			if (this.state == DownloadRunStatus.WAITING_ASYNC) {
				start = 1;
			} else {
				start = 0;
			}

			current.candidateUrls = urls;
			if (current.candidateUrls != null && current.candidateUrls.size() > start) {
				if (current.backupUrls == null) {
					current.backupUrls = new ArrayList<>();
				} else {
					current.backupUrls.clear();
				}

				current.backupUrlUsed = false;
				current.curBackupUrlIndex = 0;
				for (; start < current.candidateUrls.size(); start++) {
					current.backupUrls.add(current.candidateUrls.get(start));
				}
			}

			BaseDispatcher engine = DownloadCenter.getFileStore();
			if (engine != null) {
				engine.resumeTask(this.downloadInfo.getId());
			}
		}
	}

	/**
	 * Restarts the whole download: the state becomes RESTART, workers are paused and data is
	 * wiped. With checkRetry, the wipe happens only while shouldRetry still grants a retry; if it
	 * gave up, the state is already ERROR.
	 */
	@Override
	public final void onError(BaseException error, boolean checkRetry) {
		Logger2.info(TAG, StringDecryptor.decrypt(""));
		this.state = DownloadRunStatus.RESTART;
		this.lastError = error;
		this.pauseWorkers();
		if (checkRetry) {
			if (!this.shouldRetry(error)) {
				this.clearTaskData();
			}
		} else {
			this.clearTaskData();
		}

	}

	/**
	 * Records the downgrade so the next pass uses a single segment, then restarts without spending
	 * a retry.
	 */
	@Override
	public final void pauseTask(BaseException error) {
		DownloadInfo current = this.downloadInfo;
		if (current != null) {
			current.chunkDowngradeRetryUsed = true;
		}

		this.onError(error, false);
	}

	/**
	 * Errors matched by isFileCorruptError are always retryable, and in a single-segment pass the
	 * partial files are deleted the first time. Otherwise a retry needs budget left, a backup URL,
	 * or the HTTPS fallback for 1011 or an SSL handshake cause. It never applies to
	 * NonRetryableException.
	 */
	@Override
	public final boolean canRetryError(BaseException error) {
		if (DownloadFileUtils.isFileCorruptError(error)) {
			if (this.singleSegment && !this.aborted) {
				DownloadFileUtils.deleteTaskFiles(this.downloadInfo);
				this.aborted = true;
			}
			return true;
		}

		AtomicInteger counter = this.retryCount;
		return (counter != null && counter.get() > 0 || this.downloadInfo.hasNextBackupUrl()
				|| (error.errorCode == 1011 || error.getCause() != null && error.getCause() instanceof SSLHandshakeException)
				&& this.downloadInfo.canReplaceHttpsForRetry())
				&& !(error instanceof NonRetryableException);
	}

	/**
	 * Drops a finished worker under the task lock; single-segment passes keep no workers.
	 */
	@Override
	public final void removeSegmentRunner(DownloadThread runner) {
		if (!this.singleSegment) {
			synchronized (this) {
				this.workers.remove(runner);
			}
		}
	}

	public final void releaseAll() {
		this.releaseResponse();
		this.releaseConnection();
	}

	/**
	 * Pauses every worker from a copy of the list; failures are only logged.
	 */
	public final void pauseWorkers() {
		try {
			for (DownloadThread worker : (ArrayList<DownloadThread>) this.workers.clone()) {
				if (worker != null) {
					worker.pause();
				}
			}
		} catch (Throwable pauseError) {
			Logger2.warn(TAG, StringDecryptor.decrypt("") + pauseError.toString());
		}

	}

	/**
	 * Called for each block written. When lenient space mode set a threshold and progress passed
	 * it, free space is measured again. Still short after the reserve fails with
	 * InsufficientSpaceException; otherwise the next check moves to current bytes plus usable
	 * space plus 1 MB. Enough space, no reserve or an unreadable disk turns the check off.
	 */
	@Override
	public final boolean onBytesRead(long bytes) throws InsufficientSpaceException {
		if (this.pauseThreshold > 0L && this.downloadInfo.getCurBytes() > this.pauseThreshold) {
			long available = 0L;

			try {
				available = DownloadFileUtils.getAvailableSpace(this.downloadInfo.getTempPath());
			} catch (BaseException ignored) {
			}

			Logger2.warn(TAG, StringDecryptor.decrypt("") + DownloadFileUtils.toMegabytes(available) + StringDecryptor.decrypt(""));
			if (available > 0L) {
				long required = this.downloadInfo.totalBytes - this.downloadInfo.getCurBytes();
				if (available < required) {
					int reserveMb = SettingsStore.forTask(this.downloadInfo.getId()).getInt(StringDecryptor.decrypt(""), 100);
					if (reserveMb > 0) {
						long usable = available - reserveMb * 1048576L;
						Logger2.warn(TAG, StringDecryptor.decrypt("") + reserveMb + StringDecryptor.decrypt("")
								+ DownloadFileUtils.toMegabytes(usable) + StringDecryptor.decrypt(""));
						if (usable <= 0L) {
							this.pauseThreshold = 0L;
							throw new InsufficientSpaceException(available, required);
						}

						this.pauseThreshold = this.downloadInfo.getCurBytes() + (usable + 1048576L);
					} else {
						this.pauseThreshold = 0L;
					}
				} else {
					this.pauseThreshold = 0L;
				}
			} else {
				this.pauseThreshold = 0L;
			}
		}

		TaskDispatcher progressDispatcher = this.dispatcher;
		progressDispatcher.unreportedBytes.addAndGet(bytes);
		progressDispatcher.info.increaseCurBytes(bytes);
		long now = SystemClock.uptimeMillis();
		boolean report = true;
		// The first call always reports. Later calls report only when unreported bytes reach
		// reportBytesThreshold or reportIntervalMs has passed, and only a report resets the
		// counter and clock.
		if (!progressDispatcher.progressStarted) {
			progressDispatcher.progressStarted = true;
		} else {
			long elapsed = now - progressDispatcher.lastReportTime;
			if (progressDispatcher.unreportedBytes.get() < progressDispatcher.reportBytesThreshold
					&& elapsed < progressDispatcher.reportIntervalMs) {
				report = false;
			}
			if (report) {
				progressDispatcher.lastReportTime = now;
				progressDispatcher.unreportedBytes.set(0L);
			}
		}
		return progressDispatcher.onProgress(report);
	}

	/**
	 * Central retry decision for the pass and its workers. It records the error, subtracts the
	 * failed bytes and persists, then returns RETURN to stop the caller or CONTINUE to retry in
	 * place. 1047 may go to the authorizer and network errors to the network waiter; anything else
	 * spends a retry.
	 */
	@Override
	public final WorkerAction handleError(BaseException error, long failedBytes) {
		this.lastError = error;
		this.downloadInfo.increaseCurBytes(-failedBytes);
		this.cacheStore.updateDownloadInfo(this.downloadInfo);
		if (this.isStopping()) {
			return WorkerAction.RETURN;
		}

		boolean handledAsync;
		if (error != null && error.errorCode == 1047) {
			// The authorizer is asked at most once per task; after that, 1047 spends retries like
			// any other error.
			if (this.authorizer == null || this.downloadInfo.forbiddenHandled) {
				if (this.shouldRetry(error)) {
					return WorkerAction.RETURN;
				}
				handledAsync = false;
			} else {
				AbstractStringList urlCallback = new AbstractStringList() {
					@Override
					public final void onResult(List<String> urls) {
						super.onResult(urls);
						DownloadTask.this.applyBackupUrls(urls);
					}
				};
				boolean accepted = this.authorizer.apply(urlCallback);
				this.downloadInfo.forbiddenHandled = true;
				if (!accepted) {
					handledAsync = false;
				} else {
					// If the authorizer accepted but has not delivered URLs, the task parks in
					// WAITING_ASYNC until applyBackupUrls resumes it. URLs delivered during
					// apply() have already gone through applyBackupUrls.
					if (!urlCallback.hasResult()) {
						this.pauseWorkers();
						this.dispatcher.notifyWaitingAsync();
						this.state = DownloadRunStatus.WAITING_ASYNC;
						return WorkerAction.RETURN;
					}
					handledAsync = true;
				}
			}
		} else if (!DownloadFileUtils.isNetworkError(error)) {
			if (this.shouldRetry(error)) {
				return WorkerAction.RETURN;
			}
			handledAsync = false;
		} else {
			if (this.networkWaiter == null) {
				this.removeTask(error);
				return WorkerAction.RETURN;
			}

			// The callback may fire during waitForNetwork or later. Both paths hold the task lock,
			// so the check of ready below sees a settled value.
			final AtomicBoolean ready = new AtomicBoolean(false);
			NetworkCallback readyCallback = new NetworkCallback() {
				@Override
				public final void onNetworkAvailable() {
					synchronized (DownloadTask.this) {
						ready.set(true);
						DownloadTask.this.resumeAfterNetwork();
					}
				}
			};
			long availableSpace;
			long requiredSpace;
			// Space errors pass their own free and needed byte counts; other errors pass -1 as
			// free space and the total as needed.
			if (error instanceof InsufficientSpaceException) {
				InsufficientSpaceException spaceError = (InsufficientSpaceException) error;
				availableSpace = spaceError.availableSpace;
				requiredSpace = spaceError.requiredSpace;
			} else {
				requiredSpace = this.downloadInfo.totalBytes;
				availableSpace = -1L;
			}

			synchronized (this) {
				// A refusal fails the task unless it is already waiting for a callback.
				if (!this.networkWaiter.waitForNetwork(availableSpace, requiredSpace, readyCallback)) {
					if (this.state == DownloadRunStatus.WAITING_ASYNC) {
						return WorkerAction.RETURN;
					}
					this.removeTask(error);
					return WorkerAction.RETURN;
				}

				// Unless a per-task setting is true, current bytes are validated, and wiped if
				// unusable, before continuing.
				if (!SettingsStore.forTask(this.downloadInfo.getId()).getBoolean(StringDecryptor.decrypt(""), false)) {
					this.prepareResume();
				}

				// If the network is not back yet, the task parks in WAITING_ASYNC, notifying only
				// once; the callback later resumes it through the engine.
				if (!ready.get()) {
					if (this.state != DownloadRunStatus.WAITING_ASYNC) {
						this.state = DownloadRunStatus.WAITING_ASYNC;
						this.pauseWorkers();
						this.dispatcher.notifyWaitingAsync();
					}
					return WorkerAction.RETURN;
				}
			}

			if (this.shouldRetry(error)) {
				return WorkerAction.RETURN;
			}
			handledAsync = true;
		}

		// For ordinary retries, a positive policy delay with an alarm manager switches to
		// RETRY_DELAY and pauses the workers; handleState later schedules the alarm. In
		// RETRY_DELAY the caller returns instead of retrying.
		if (!handledAsync) {
			boolean scheduleDelay;
			if (this.state != DownloadRunStatus.RETRY_DELAY && this.alarmManager != null
					&& this.downloadInfo.retryDelayEnabled && this.getRetryDelay() > 0L) {
				this.state = DownloadRunStatus.RETRY_DELAY;
				scheduleDelay = true;
			} else {
				scheduleDelay = false;
			}

			if (scheduleDelay) {
				this.pauseWorkers();
			}
		}

		this.dispatcher.notifyRetry(error, this.state == DownloadRunStatus.RETRY_DELAY);
		if (this.state == DownloadRunStatus.RETRY_DELAY) {
			return WorkerAction.RETURN;
		}
		return WorkerAction.CONTINUE;
	}

	/**
	 * Thrown to restart the current iteration from scratch; doDownload spends one retry for each
	 * throw. It extends Throwable, so only handlers naming it or Throwable catch it.
	 */
	class RetryException extends Throwable {
		String message;

		public RetryException(String message) {
			super(message);
			this.message = message;
		}
	}
}
