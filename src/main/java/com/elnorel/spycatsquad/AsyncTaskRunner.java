package com.elnorel.spycatsquad;

import android.annotation.TargetApi;
import android.os.AsyncTask;

public final class AsyncTaskRunner {
    static final SerialExecutor executor = new ParallelExecutor((byte) 0);

    @TargetApi(11)
    static final class ParallelExecutor extends SerialExecutor {
        private ParallelExecutor() {
            super((byte) 0);
        }

        ParallelExecutor(byte b) {
            this();
        }

        @Override
        public final <T> void execute(AsyncTask<T, ?, ?> asyncTask, T... params) {
            try {
                asyncTask.executeOnExecutor(AsyncRunner.getInstance().executor, params);
            } catch (Throwable th) {
            }
        }
    }

    static class SerialExecutor {
        private SerialExecutor() {
        }

        SerialExecutor(byte b) {
            this();
        }

        public <T> void execute(AsyncTask<T, ?, ?> asyncTask, T... params) {
            try {
                asyncTask.execute(params);
            } catch (Throwable th) {
            }
        }
    }

    public static <T> void execute(AsyncTask<T, ?, ?> asyncTask, T... params) {
        executor.execute(asyncTask, params);
    }
}
