package com.elnorel.spycatsquad;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public static final class SuffixFilter implements FilenameFilter {
        final ContextHolder holder;

        public SuffixFilter(ContextHolder holder) {
            this.holder = holder;
        }

        @Override
        public final boolean accept(File dir, String file) {
            return file != null && file.endsWith(StringDecryptor.decrypt(""));
        }
    }
}
