/*
 * Tracks cache entries in an ordered map, each entry holding valueCount files, and appends one
 * journal line for each completed edit or removal. Completing an edit deletes the entry's dirty
 * files and then either journals the key with its value lengths or drops the entry. Removing an
 * entry deletes its clean files and subtracts their lengths from the running size. Both steps hand
 * cleanupRunnable to the executor when a limit is crossed. trimToSize evicts from the front of the
 * map until size fits maxSize, and close runs under the cache's monitor, ending pending edits,
 * trimming and then closing the journal.
 */
package com.elnorel.spycatsquad;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class DiskLruCache implements Closeable, Flushable {
    static final Pattern LEGAL_KEY_PATTERN = Pattern.compile(StringDecryptor.decrypt(""));
    FileDeleter fileSystem;
    int valueCount;

    public final class Editor {
        Entry entry;
        boolean done;
        DiskLruCache diskLruCache;
    }

    final class Entry {
        String key;
        /**
         * lengths, cleanFiles and dirtyFiles are indexed by value slot, from 0 to valueCount - 1.
         */
        long[] lengths;
        File[] cleanFiles;
        File[] dirtyFiles;
        boolean readable;
        Editor currentEditor;

        /**
         * Writes each length as a space followed by its decimal digits, so lengths {12, 340}
         * append " 12 340" to the journal line.
         */
        final void writeLengths(BufferedSink writer) {
            for (long length : this.lengths) {
                writer.writeByte(32).writeDecimalLong(length);
            }
        }
    }

    BufferedSink journalWriter;
    LinkedHashMap<String, Entry> lruEntries;
    /**
     * Counts journal lines written since the last rebuild; journalRebuildRequired compares it
     * against the number of live entries.
     */
    int redundantOpCount;
    boolean initialized;
    boolean closed;
    boolean mostRecentTrimFailed;
    private long maxSize;
    private long size;
    private Executor executor;
    private Runnable cleanupRunnable;

    private void completeEdit(Editor editor) throws IOException {
        synchronized (this) {
            Entry entry = editor.entry;
            // Only the editor currently attached to the entry may complete it; a stale or
            // already-detached editor fails here.
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }

            for (int i = 0; i < this.valueCount; ++i) {
                File dirty = entry.dirtyFiles[i];
                this.fileSystem.delete(dirty);
            }

            ++this.redundantOpCount;
            entry.currentEditor = null;
            if (entry.readable) {
                entry.readable = true;
                this.journalWriter.writeUtf8(StringDecryptor.decrypt("")).writeByte(32);
                this.journalWriter.writeUtf8(entry.key);
                entry.writeLengths(this.journalWriter);
            } else {
                // An unreadable entry has no committed values, so it is dropped from the map and
                // only its key is journaled.
                this.lruEntries.remove(entry.key);
                this.journalWriter.writeUtf8(StringDecryptor.decrypt("")).writeByte(32);
                this.journalWriter.writeUtf8(entry.key);
            }

            // The newline ends the journal record, and flushing writes it out before any cleanup
            // is scheduled.
            this.journalWriter.writeByte(10);
            this.journalWriter.flush();
            if (this.size > this.maxSize || this.journalRebuildRequired()) {
                this.executor.execute(this.cleanupRunnable);
            }
        }
    }

    private boolean journalRebuildRequired() {
        int redundantOpCount = this.redundantOpCount;
        // A rebuild needs at least 2000 redundant operations and at least as many as there are
        // live entries: 2500 operations with 1800 entries returns true, but 2500 operations with
        // 3000 entries returns false.
        return redundantOpCount >= 2000 && redundantOpCount >= this.lruEntries.size();
    }

    private boolean removeEntry(Entry entry) throws IOException {
        if (entry.currentEditor != null) {
            Editor editor = entry.currentEditor;
            // Detach the pending editor: drop its dirty files and unlink it from the entry.
            if (editor.entry.currentEditor == editor) {
                // Failures to delete the editor's dirty files are ignored, so removal still goes
                // on to delete the clean files.
                for (int i = 0; i < editor.diskLruCache.valueCount; ++i) {
                    try {
                        editor.diskLruCache.fileSystem.delete(editor.entry.dirtyFiles[i]);
                    } catch (IOException ignored) {
                    }
                }
                editor.entry.currentEditor = null;
            }
        }

        for (int i = 0; i < this.valueCount; ++i) {
            this.fileSystem.delete(entry.cleanFiles[i]);
            this.size -= entry.lengths[i];
            // Zeroing the lengths keeps later size accounting from subtracting the same bytes
            // twice.
            entry.lengths[i] = 0L;
        }

        ++this.redundantOpCount;
        this.journalWriter.writeUtf8(StringDecryptor.decrypt("")).writeByte(32).writeUtf8(entry.key).writeByte(10);
        // The journal line is written before the map entry is removed, and cleanup is scheduled
        // only for journal growth, because size has already dropped.
        this.lruEntries.remove(entry.key);
        if (this.journalRebuildRequired()) {
            this.executor.execute(this.cleanupRunnable);
        }

        return true;
    }

    private synchronized boolean isClosed() {
        return this.closed;
    }

    private synchronized void checkNotClosed() {
        if (this.isClosed()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    private void trimToSize() throws IOException {
        while (this.size > this.maxSize) {
            // Evicts the first entry in the map's iteration order, one at a time, until size is no
            // larger than maxSize.
            this.removeEntry(this.lruEntries.values().iterator().next());
        }

        this.mostRecentTrimFailed = false;
    }

    @Override
    public final void close() throws IOException {
        synchronized (this) {
            // Closing an uninitialized or already closed cache only sets the flag; there is no
            // journal to close.
            if (!this.initialized || this.closed) {
                this.closed = true;
                return;
            }

            // Abort every edit still in progress before closing the journal.
            for (Entry entry : this.lruEntries.values().toArray(new Entry[this.lruEntries.size()])) {
                if (entry.currentEditor != null) {
                    Editor editor = entry.currentEditor;
                    synchronized (editor.diskLruCache) {
                        // An editor already marked done while still attached is an invalid state
                        // and stops the close with IllegalStateException.
                        if (editor.done) {
                            throw new IllegalStateException();
                        }
                        if (editor.entry.currentEditor == editor) {
                            editor.diskLruCache.completeEdit(editor);
                        }
                        editor.done = true;
                    }
                }
            }

            this.trimToSize();
            this.journalWriter.close();
            this.journalWriter = null;
            this.closed = true;
        }
    }

    @Override
    public final synchronized void flush() throws IOException {
        // Before initialization there is nothing to trim or flush, so the call does nothing, even
        // on a closed cache.
        if (this.initialized) {
            this.checkNotClosed();
            this.trimToSize();
            this.journalWriter.flush();
        }

    }
}
