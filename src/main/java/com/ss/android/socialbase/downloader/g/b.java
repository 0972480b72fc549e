package com.ss.android.socialbase.downloader.g;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One byte range (chunk) of a segmented download. A host chunk ({@code ؠ()}) may be split into
 * sub chunks ({@code ރ}); the first sub chunk keeps the host's index and continues its range.
 * Columns, in cursor and statement order: id, chunk index, start, current, end, content length, host index.
 */
public class b implements Parcelable {
    public int ֏;
    public int ނ;
    public long ؠ;
    public long ހ;
    public long ށ;
    public List<b> ރ;
    public int ބ;
    public boolean ޅ;
    private final AtomicLong currentOffset = new AtomicLong();
    private int hostChunkIndex = -1;
    private b hostChunk;
    private Runnable owner;
    public final AtomicBoolean downloading = new AtomicBoolean(false);

    public b(int id, int chunkIndex, long start, long end, long contentLength) {
        this.֏ = id;
        this.ނ = chunkIndex;
        this.ؠ = start;
        this.currentOffset.set(start);
        this.ހ = end;
        this.ށ = contentLength;
    }

    public b(Cursor cursor) {
        this.֏ = cursor.getInt(0);
        this.ނ = cursor.getInt(1);
        this.ؠ = cursor.getLong(2);
        this.currentOffset.set(cursor.getLong(3));
        this.ހ = cursor.getLong(4);
        this.ށ = cursor.getLong(5);
        this.hostChunkIndex = cursor.getInt(6);
    }

    protected b(Parcel in) {
        this.֏ = in.readInt();
        this.ނ = in.readInt();
        this.ؠ = in.readLong();
        this.currentOffset.set(in.readLong());
        this.ހ = in.readLong();
        this.ށ = in.readLong();
        this.hostChunkIndex = in.readInt();
    }

    /** Index of the host chunk, -1 for a host chunk. */
    public int ֏() {
        return hostChunkIndex;
    }

    public void ֏(b host) {
        this.hostChunk = host;
        if (host != null) {
            this.hostChunkIndex = host.ނ;
        }
    }

    public void ֏(Runnable thread) {
        this.owner = thread;
        ֏(true);
    }

    public void ֏(boolean running) {
        downloading.set(running);
        if (!running) {
            owner = null;
        }
    }

    /** Sets the current write offset. */
    public void ֏(long offset) {
        currentOffset.set(offset);
    }

    /** Is this a host (top-level) chunk. */
    public boolean ؠ() {
        return hostChunkIndex == -1;
    }

    /** Bytes still to fetch in this range. */
    public long ؠ(boolean ignored) {
        long cur = ކ();
        if (ހ > 0) {
            return ހ - cur + 1;
        }
        return ށ - (cur - ؠ);
    }

    /** First sub chunk, which continues this chunk's own range. */
    public b ހ() {
        return ށ() ? ރ.get(0) : null;
    }

    /** Has sub chunks. */
    public boolean ށ() {
        return ރ != null && !ރ.isEmpty();
    }

    /** Is the sub chunk that keeps its host's index. */
    public boolean ނ() {
        return hostChunkIndex == ނ;
    }

    /** Has the whole range been written. */
    public boolean ރ() {
        return ހ > 0 ? ކ() > ހ : (ށ > 0 && ކ() - ؠ >= ށ);
    }

    /** Offset the next request starts at. */
    public long ޅ() {
        return currentOffset.get();
    }

    /** Current write offset; for a split host, that of its first sub chunk. */
    public long ކ() {
        b first = ހ();
        if (first != null && first != this) {
            return first.ކ();
        }
        return currentOffset.get();
    }

    /** Bytes written so far in this range (and its sub chunks). */
    public long އ() {
        if (!ށ()) {
            return currentOffset.get() - ؠ;
        }
        long sum = 0;
        for (b sub : ރ) {
            sum += sub.currentOffset.get() - sub.ؠ;
        }
        return sum;
    }

    /**
     * Splits the rest of this host chunk into {@code count} sub chunks. The first keeps this chunk's
     * index and continues from the current offset; the others (index -1) wait for an idle worker.
     */
    public List<b> split(int count, long totalBytes) {
        long cur = ކ();
        long end = ހ > 0 ? ހ : totalBytes - 1;
        long remaining = end - cur + 1;
        if (count < 2 || remaining < count) {
            return null;
        }
        long piece = remaining / count;
        List<b> parts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            long start = cur + i * piece;
            long partEnd = i == count - 1 ? ހ : start + piece - 1;
            b part = new b(֏, i == 0 ? ނ : -1, start, partEnd, partEnd > 0 ? partEnd - start + 1 : totalBytes - start);
            part.֏(this);
            parts.add(part);
        }
        ރ = parts;
        return parts;
    }

    /** Builds the chunks of a new download. */
    public static final class Builder {
        private final int id;
        public int chunkIndex;
        public long startOffset;
        public long currentOffset;
        public long oldOffset;
        public long endOffset;
        public long contentLength;

        public Builder(int id) {
            this.id = id;
        }

        public b build() {
            b chunk = new b(id, chunkIndex, startOffset, endOffset, contentLength);
            chunk.currentOffset.set(currentOffset);
            return chunk;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(֏);
        dest.writeInt(ނ);
        dest.writeLong(ؠ);
        dest.writeLong(currentOffset.get());
        dest.writeLong(ހ);
        dest.writeLong(ށ);
        dest.writeInt(hostChunkIndex);
    }

    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            return new b(in);
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };
}
