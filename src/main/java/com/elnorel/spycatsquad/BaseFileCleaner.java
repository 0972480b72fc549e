package com.elnorel.spycatsquad;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Trims a cache directory: each time a file is used it is touched, then the directory's files, oldest
 * first, go to {@link #clean(List)} unless {@link #isWithinLimit(long, int)} holds.
 */
public abstract class BaseFileCleaner implements FileConsumer {

    public File resolveFile(String name, File dir) {
        return new File(dir, name);
    }

    @Override
    public void consume(final File file) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                file.setLastModified(System.currentTimeMillis());
                File[] all = file.getParentFile() == null ? null : file.getParentFile().listFiles();
                if (all == null) {
                    return;
                }
                List<File> files = new ArrayList<>(Arrays.asList(all));
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(a.lastModified(), b.lastModified());
                    }
                });
                if (!isWithinLimit(getTotalSize(files), files.size())) {
                    clean(files);
                }
            }
        }, 1);
    }

    protected abstract void clean(List<File> files);

    protected long getTotalSize(List<File> files) {
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        return total;
    }

    protected abstract boolean isWithinLimit(long totalSize, int count);

    protected abstract boolean isBelowHalfLimit(long totalSize, int count);
}
