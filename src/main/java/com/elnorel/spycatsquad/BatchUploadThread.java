package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Single-threaded batch uploader backed by a pluggable {@link BatchStorage}.
 *
 * <p>Handler message codes:
 * <ul>
 *   <li><b>1</b> = new item to queue</li>
 *   <li><b>2</b> = periodic check of the queue</li>
 *   <li><b>3</b> = retry of the queue after a short delay</li>
 *   <li><b>4</b> = retry of the stored items after a cooldown</li>
 *   <li><b>5</b> = restore state from {@link BatchStorage}</li>
 * </ul>
*/
public class BatchUploadThread<T extends Labeled>
    extends HandlerThread
    implements Handler.Callback {

    /**
     * Configuration for batching.
     */
    public static final class BatchConfig {
        final int maxBatchSize;
        final int batchSize;
        final long flushIntervalMs;
        final long idleTimeoutMs;
        final long retentionMs;
        final long cooldownMs;

        private BatchConfig(int maxBatchSize) {
            this.batchSize = maxBatchSize;
            this.flushIntervalMs = 120000L;
            this.idleTimeoutMs = 15000L;
            this.maxBatchSize = 5;
            this.retentionMs = 172800000L;
            this.cooldownMs = 300000L;
        }

        public static BatchConfig createDefault() {
            return new BatchConfig(1);
        }

        public static BatchConfig createAggressive() {
            return new BatchConfig(3);
        }
    }

    public final BatchConfig config;
    protected boolean retryEnabled;
    public boolean paused;
    public final List<T> pending;

    /** Timestamp of last flush [ms] */
    public long lastFlushTime;

    /** Attempt counter since last successful flush */
    public int retryCount;

    public Handler handler;

    public final BatchStorage<T> storage;

     public ClientHandler<T> validator;

    /** Connectivity checking */
    public final NetworkChecker networkChecker;

    public static String tag    = StringDecryptor.decrypt("");
    public static String threadName = StringDecryptor.decrypt("");

    /**
     * @param storage       where queued items are persisted
     * @param validator     validation/transform logic for batches
     * @param config        batch sizing/interval settings
     * @param networkChecker connectivity check callback
     */
    public BatchUploadThread(
            BatchStorage<T> storage,
            ClientHandler<T> validator,
            BatchConfig config,
            NetworkChecker networkChecker) {
        super(threadName);
        this.config         = config;
        this.networkChecker = networkChecker;
      
        this.storage        = storage;
        this.validator      = validator;
        this.pending        = Collections.synchronizedList(new LinkedList<T>());
        this.retryEnabled   = false;
    }

    public BatchUploadThread(
            String name,
            String tagValue,
            BatchStorage<T> storage,
            BatchConfig config,
            NetworkChecker networkChecker) {
        super(name);
        this.tag = tagValue;
        this.config         = config;
        this.networkChecker = networkChecker;
 
        this.storage        = storage;
        this.validator      = null;
        this.pending        = Collections.synchronizedList(new LinkedList<T>());
        this.retryEnabled   = false;
    }

    /**
     * Handles the message codes listed on the class.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {

            //  Incoming  
            case 1:
                T item = (T) message.obj;
                trimOversized(pending);
                storage.saveItem(item);
                Logger6.log(
                        StringDecryptor.decrypt("")
                );

                if (!paused) {
                    Logger6.log(
                        StringDecryptor.decrypt("")
                    );
                    pending.add(item);
                    boolean readyToSend = !paused
                        && (pending.size() >= config.batchSize
                        || (System.currentTimeMillis() - lastFlushTime)
                           >= config.flushIntervalMs);
                    if (readyToSend) {
                        Logger6.log(
                                StringDecryptor.decrypt("")
                        );
                        checkQueue();
                    }
                }
                return true;

            //  Timer-based load trigger  
            case 2:
                if (!paused) {
                    Logger6.log(
                            StringDecryptor.decrypt("")
                    );
                    checkQueue();
                    return true;
                }
                return true;

            //  Flush trigger  
            case 3:
                if (!paused) {
                    Logger6.log(
                        StringDecryptor.decrypt("")
                    );
                    checkQueue();
                    return true;
                }
                return true;

            //  Ready signal: attempt upload  
            case 4: {
                if (networkChecker.isConnected()) {
                    List<T> batch = storage.load();
                    trimOversized(batch);
                    if (ListUtils2.isEmpty(batch)) {
                        Logger6.log(
                                StringDecryptor.decrypt("")
                        );
                        resetState();
                        scheduleCheck();
                    } else {
                        UploadOutcome clientEntry = validate(batch);
                        if (clientEntry != null) {
                            if (clientEntry.fatal) {
                                Logger6.log(
                                        StringDecryptor.decrypt("")
                                );
                                flushPending();
                                flushAndReset();
                            } else if (isRateLimited(clientEntry)) {
                                retryCount++;
                                storage.setRetryCount(retryCount);
                                storage.retain(batch, config.maxBatchSize, config.retentionMs);
                                scheduleRetry();
                                Logger6.log(StringDecryptor.decrypt("") + retryCount);
                            } else if (clientEntry.reportable) {
                                flushPending();
                                flushAndReset();
                            } else {
                                if (retryEnabled) {
                                    retryCount++;
                                    storage.setRetryCount(retryCount);
                                    storage.retain(batch, config.maxBatchSize, config.retentionMs);
                                    pauseQueueAfterRetry();
                                } else {
                                    scheduleFlush();
                                    Logger6.log(
                                            StringDecryptor.decrypt("")
                                    );
                                }
                            }
                        }
                    }
                } else {
                    scheduleMessage(4, config.idleTimeoutMs);
                    Logger6.log(
                            StringDecryptor.decrypt("")
                    );
                }
                return true;
            }

            //  Restore state from BatchStorage  
            case 5:
                storage.retain(config.maxBatchSize, config.retentionMs);
                paused     = storage.isPaused();
                retryCount = storage.getRetryCount();
                if (paused) {
                    Logger6.log(
                            StringDecryptor.decrypt("") + retryCount
                    );
                    scheduleRetry();
                } else {
                    mergeUnique(storage.load());
                    Logger6.log(
                            StringDecryptor.decrypt("")
                    );
                    Logger6.log(
                            StringDecryptor.decrypt("") + pending.size()
                    );
                    checkQueue();
                }
                return true;

            default:
                return true;
        }
    }

    //  Internal helpers  

    private void checkQueue() {
        handler.removeMessages(3);
        handler.removeMessages(2);

        if (ListUtils2.isEmpty(pending)) {
            lastFlushTime = System.currentTimeMillis();
            scheduleCheck();
            return;
        }

        if (!networkChecker.isConnected()) {
            Logger6.log(
                    StringDecryptor.decrypt("")
            );
            scheduleFlush();
            return;
        }

        UploadOutcome clientEntry = validate(pending);
        if (clientEntry == null) {
            return;
        }
        if (clientEntry.fatal) {
            Logger6.log(
                    StringDecryptor.decrypt("")
            );
            flushPending();
            flushAndReset();
        } else if (isRateLimited(clientEntry)) {
            Logger6.log(
                    StringDecryptor.decrypt("")
            );
            pauseQueue();
        } else if (clientEntry.reportable) {
            flushPending();
            flushAndReset();
        } else {
            if (paused) {
                // do nothing
            } else if (retryEnabled) {
                pauseQueueAfterRetry();
            } else {
                scheduleFlush();
                Logger6.log(
                        StringDecryptor.decrypt("")
                );
            }
        }
    }

    /** True if the result level is 509. */
    private static boolean isRateLimited(UploadOutcome cfg) {
        return cfg.level == 509;
    }

    /** Flush timestamp; clear state. */
    private void flushAndReset() {
        lastFlushTime = System.currentTimeMillis();
        resetState();
        scheduleCheck();
    }

    /** Merge incoming batch into {@link #pending} ensuring uniqueness. */
    private void mergeUnique(List<T> incoming) {
        try {
            if (incoming == null || incoming.size() == 0) {
                Logger6.log(
                        StringDecryptor.decrypt("")
                );
                return;
            }
            Set<Object> seen = new HashSet<>();
            for (T existing : pending) {
                seen.add(existing.getLabel());
            }
            for (T candidate : incoming) {
                if (!seen.contains(candidate.getLabel())) {
                    pending.add(candidate);
                }
            }
        } catch (Exception e) {
            // never crash here
        }
    }

    /** Persist any pending items immediately. */
    private void flushPending() {
        Logger6.log(
                StringDecryptor.decrypt("")
        );
        storage.persist(pending);
        pending.clear();
    }

    /**
     * If the list holds more than 100 items, move the oldest ones into storage
     * so that 75 remain.
     */
    private void trimOversized(List<T> list) {
        if (!retryEnabled || list == null) {
            return;
        }
        if (list.size() <= 100) {
            Logger6.log(
                    StringDecryptor.decrypt("") + list.size() + StringDecryptor.decrypt("") + 100
            );
            return;
        }
        int threshold = (int)(list.size() - 75.0F);
        Logger6.log(
                StringDecryptor.decrypt("") + list.size() + StringDecryptor.decrypt("") + threshold
        );

        List<T> overflow = new ArrayList<>();
        for (int i = 0; i < threshold; i++) {
            overflow.add(list.get(i));
        }
        list.removeAll(overflow);

        storage.persist(overflow);
        Logger6.log(
                StringDecryptor.decrypt("") + list.size()
        );
    }

    //  Scheduling & retry logic  

    private void scheduleMessage(int what, long delay) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    private void scheduleRetry() {
        long delay = computeRetryDelay();
        scheduleMessage(4, delay);
    }

    private void scheduleFlush() {
        scheduleMessage(3, config.idleTimeoutMs);
    }

    private void scheduleCheck() {
        scheduleMessage(2, config.flushIntervalMs);
    }

    private void pauseQueue() {
        paused = true;
        storage.setPaused(true);
        pending.clear();
        handler.removeMessages(3);
        handler.removeMessages(2);
        scheduleRetry();
    }

    private void pauseQueueAfterRetry() {
        paused = true;
        storage.setPaused(true);
        pending.clear();
        handler.removeMessages(3);
        handler.removeMessages(2);
        scheduleRetry();
    }

    /**
     * Compute next retry delay: cooldown * (retryCount % 3 + 1).
     */
    private long computeRetryDelay() {
        return  config.cooldownMs * (retryCount % 3 + 1);
    }

    /** Clear paused flag and reset retry counter. */
    private void resetState() {
        paused     = false;
        storage.setPaused(false);
        retryCount = 0;
        storage.setRetryCount(0);
        handler.removeMessages(4);
    }

    //  Boilerplate  

    @Override
    protected void onLooperPrepared() {
        lastFlushTime = System.currentTimeMillis();
        handler       = new Handler(getLooper(), this);
    }

    /**
     * Validate a batch with the current validator, if one is set.
     */
    public UploadOutcome validate(List<T> batch) {
        if (validator == null) {
            // called only for its side effects
            Services.getLocalStore();
        }
        if (validator != null) {
            return validator.validate(batch);
        }
        return null;
    }

        /**
     * Interface for checking network connectivity.
     */
    public interface NetworkChecker {
        boolean isConnected();
    }

}
