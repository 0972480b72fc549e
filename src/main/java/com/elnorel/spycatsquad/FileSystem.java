package com.elnorel.spycatsquad;

import java.io.File;
import java.io.IOException;

/** File operations of {@link DiskLruCache}, so that they can be replaced. */
public interface FileSystem {
    FileSystem SYSTEM = new FileSystem() {
        @Override
        public void delete(File file) throws IOException {
            if (!file.delete() && file.exists()) {
                throw new IOException("failed to delete " + file);
            }
        }
    };

    /** Deletes {@code file}; a file that does not exist is no error. */
    void delete(File file) throws IOException;
}
