package com.elnorel.spycatsquad;

import java.io.File;
import java.io.FilenameFilter;

public final class ContextHolder$1 implements FilenameFilter {
    final ContextHolder holder;

    public ContextHolder$1(ContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean accept(File dir, String file) {
        return file != null && file.endsWith(StringDecryptor.decrypt(""));
    }
}
