package com.elnorel.spycatsquad;

import java.io.File;
import java.io.IOException;

public interface FileDeleter {
    public static final FileDeleter DEFAULT = new FileDeleter() {
        @Override
        public final void delete(File file) throws IOException {
            if (!file.delete() && file.exists()) {
                throw new IOException(KeyedStringDecoder.decode("AQkGCAAdVR9FGAMNAwERHFU=", "ghodeyuk*8") + file);
            }
        }
    };

    void delete(File file) throws IOException;
}
