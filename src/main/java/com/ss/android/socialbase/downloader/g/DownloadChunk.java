package com.ss.android.socialbase.downloader.g;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One byte range (chunk) of a segmented download. A host chunk ({@code isHostChunk()}) may be split into
 * sub chunks ({@code subChunks}); the first sub chunk keeps the host's index and continues its range.
 * Columns, in cursor and statement order: id, chunk index, start, current, end, content length, host index.
 */
public class DownloadChunk implements Parcelable {
    public int id;
    public int chunkIndex;
    public long startOffset;
    public long endOffset;
    public long contentLength;
    public List<DownloadChunk> subChunks;
    public int bindIndex;
    public boolean hasResponse;
    private final AtomicLong currentOffset = new AtomicLong();
    private int hostChunkIndex = -1;
    private DownloadChunk hostChunk;
    private Runnable owner;
    public final AtomicBoolean downloading = new AtomicBoolean(false);

    public DownloadChunk(int id, int chunkIndex, long start, long end, long contentLength) {
        this.id = id;
        this.chunkIndex = chunkIndex;
        this.startOffset = start;
        this.currentOffset.set(start);
        this.endOffset = end;
        this.contentLength = contentLength;
    }

    public DownloadChunk(Cursor cursor) {
        this.id = cursor.getInt(0);
        this.chunkIndex = cursor.getInt(1);
        this.startOffset = cursor.getLong(2);
        this.currentOffset.set(cursor.getLong(3));
        this.endOffset = cursor.getLong(4);
        this.contentLength = cursor.getLong(5);
        this.hostChunkIndex = cursor.getInt(6);
    }

    protected DownloadChunk(Parcel in) {
        this.id = in.readInt();
        this.chunkIndex = in.readInt();
        this.startOffset = in.readLong();
        this.currentOffset.set(in.readLong());
        this.endOffset = in.readLong();
        this.contentLength = in.readLong();
        this.hostChunkIndex = in.readInt();
    }

    /** Index of the host chunk, -1 for a host chunk. */
    public int getHostChunkIndex() {
        return hostChunkIndex;
    }

    public void setHostChunk(DownloadChunk host) {
        this.hostChunk = host;
        if (host != null) {
            this.hostChunkIndex = host.chunkIndex;
        }
    }

    public void assignOwner(Runnable thread) {
        this.owner = thread;
        setDownloading(true);
    }

    public void setDownloading(boolean running) {
        downloading.set(running);
        if (!running) {
            owner = null;
        }
    }

    /** Sets the current write offset. */
    public void setCurrentOffset(long offset) {
        currentOffset.set(offset);
    }

    /** Is this a host (top-level) chunk. */
    public boolean isHostChunk() {
        return hostChunkIndex == -1;
    }

    /** Bytes still to fetch in this range. */
    public long getRemainingBytes(boolean ignored) {
        long cur = getCurrentOffset();
        if (endOffset > 0) {
            return endOffset - cur + 1;
        }
        return contentLength - (cur - startOffset);
    }

    /** First sub chunk, which continues this chunk's own range. */
    public DownloadChunk getFirstSubChunk() {
        return hasSubChunks() ? subChunks.get(0) : null;
    }

    /** Has sub chunks. */
    public boolean hasSubChunks() {
        return subChunks != null && !subChunks.isEmpty();
    }

    /** Is the sub chunk that keeps its host's index. */
    public boolean isFirstSubChunk() {
        return hostChunkIndex == chunkIndex;
    }

    /** Has the whole range been written. */
    public boolean isComplete() {
        return endOffset > 0 ? getCurrentOffset() > endOffset : (contentLength > 0 && getCurrentOffset() - startOffset >= contentLength);
    }

    /** Offset the next request starts at. */
    public long getRequestOffset() {
        return currentOffset.get();
    }

    /** Current write offset; for a split host, that of its first sub chunk. */
    public long getCurrentOffset() {
        DownloadChunk first = getFirstSubChunk();
        if (first != null && first != this) {
            return first.getCurrentOffset();
        }
        return currentOffset.get();
    }

    /** Bytes written so far in this range (and its sub chunks). */
    public long getDownloadedBytes() {
        if (!hasSubChunks()) {
            return currentOffset.get() - startOffset;
        }
        long sum = 0;
        for (DownloadChunk sub : subChunks) {
            sum += sub.currentOffset.get() - sub.startOffset;
        }
        return sum;
    }

    /**
     * Splits the rest of this host chunk into {@code count} sub chunks. The first keeps this chunk's
     * index and continues from the current offset; the others (index -1) wait for an idle worker.
     */
    public List<DownloadChunk> split(int count, long totalBytes) {
        long cur = getCurrentOffset();
        long end = endOffset > 0 ? endOffset : totalBytes - 1;
        long remaining = end - cur + 1;
        if (count < 2 || remaining < count) {
            return null;
        }
        long piece = remaining / count;
        List<DownloadChunk> parts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            long start = cur + i * piece;
            long partEnd = i == count - 1 ? endOffset : start + piece - 1;
            DownloadChunk part = new DownloadChunk(id, i == 0 ? chunkIndex : -1, start, partEnd, partEnd > 0 ? partEnd - start + 1 : totalBytes - start);
            part.setHostChunk(this);
            parts.add(part);
        }
        subChunks = parts;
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

        public DownloadChunk build() {
            DownloadChunk chunk = new DownloadChunk(id, chunkIndex, startOffset, endOffset, contentLength);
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
        dest.writeInt(id);
        dest.writeInt(chunkIndex);
        dest.writeLong(startOffset);
        dest.writeLong(currentOffset.get());
        dest.writeLong(endOffset);
        dest.writeLong(contentLength);
        dest.writeInt(hostChunkIndex);
    }

    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        @Override
        public DownloadChunk createFromParcel(Parcel in) {
            return new DownloadChunk(in);
        }

        @Override
        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };
}
