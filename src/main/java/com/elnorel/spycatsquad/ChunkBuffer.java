package com.elnorel.spycatsquad;

public final class ChunkBuffer {
    public final byte[] bytes;
    public int position;
    ChunkBuffer next;

    ChunkBuffer(int i) {
        this.bytes = new byte[i];
    }
}
