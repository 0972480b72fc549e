package com.elnorel.spycatsquad;

interface PendingTask extends Runnable {
}
