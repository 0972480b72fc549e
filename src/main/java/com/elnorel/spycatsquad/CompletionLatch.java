package com.elnorel.spycatsquad;

import java.util.concurrent.CountDownLatch;

final class CompletionLatch {
    long expected = -1;
    final CountDownLatch latch = new CountDownLatch(1);
    long remaining = -1;

    CompletionLatch() {
    }

    final void arrive() {
        if (this.remaining != -1 || this.expected == -1) {
            throw new IllegalStateException();
        }
        this.remaining = this.expected - 1;
        this.latch.countDown();
    }
}
