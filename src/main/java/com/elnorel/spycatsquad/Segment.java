/*
 * Node in a circular doubly linked list of 8192-byte buffers whose readable bytes lie between pos
 * and limit. A segment either owns its array or views one shared with others: share hands out such
 * a view, writeTo copies bytes into an owned sink and compacts it first when its tail lacks room,
 * and append and pop splice nodes into and out of the ring.
 */
package com.elnorel.spycatsquad;

public final class Segment {
    public final byte[] data;   // 数据数组
    public int pos;
    public int limit;
    /**
     * writeTo only writes into an owner sink, and it refuses to compact one that is shared,
     * because that would move bytes another segment still points at.
     */
    public boolean shared;
    boolean owner;
    public Segment next;
    public Segment prev;

    Segment() {
        this.data = new byte[8192];
        this.owner = true; // 作为缓冲区的拥有者
        this.shared = false; // 共享标记
    }

    /**
     * A segment built here is not an owner, so writeTo rejects it as a sink.
     */
    public Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = true; // 已被共享
        this.owner = false; // 不作为缓冲区的拥有者
    }

    /**
     * 当前段的数据与新段共享,双向链表指针默认是null
     */
    final Segment share() {
        // The original is marked shared too, so it can no longer be compacted as a sink while the
        // new view refers to its bytes.
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit);
    }

    /**
     * 向当前段追加一个新段
     * @param segment 要追加的新段
     * @return 新段
     */
    public final Segment append(Segment segment) {
        // This segment must already be in a ring; with next null, the next.prev assignment throws.
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    /**
     * 将当前段的数据移动到指定段sink
     * @param sink 指定段
     * @param byteCount 移动的字节数
     */
    public final void writeTo(Segment sink, int byteCount) {
        // 如果不为true,参数错误
        if (!sink.owner) {
            throw new IllegalArgumentException();
        }
        // Example: sink pos 3000, limit 8000, byteCount 2000 gives 10000 > 8192, but 5000 unread +
        // 2000 = 7000 fits, so the 5000 bytes shift to index 0 and the copy ends with limit 7000.
        if (sink.limit + byteCount > 8192) { // 如果要移动的字节数+目标段中的使用数据量 > 段容量
            // 如果目标段被共享,参数错误
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            if (sink.limit + byteCount - sink.pos > 8192) { // 如果要移动的字节数+目标段中的使用数据量-目标段读位置偏移 > 段容量,参数错误
                throw new IllegalArgumentException();
            }
            // 如果在可用数据后面的数据腾不出有效空间,就把可用数据放到最前面
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos); // 复制自己数据到自己数组
            sink.limit -= sink.pos; // limit - pos 得到可用数据
            sink.pos = 0;
        }
        // 向目标段进行数据写入
        System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount); // 复制自己数据到目标数组
        sink.limit += byteCount;
        this.pos += byteCount;
    }

    /**
     * 移除自己,获取next
     */
    public final Segment pop() {
        // A segment alone in its ring (next == this) returns null, which tells the caller the ring
        // is now empty.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }
}
