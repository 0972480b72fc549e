package com.elnorel.spycatsquad;

import java.io.File;

public interface FileConsumer {
    void consume(File file);
}
