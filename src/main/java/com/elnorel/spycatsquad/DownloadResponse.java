package com.elnorel.spycatsquad;

import java.io.IOException;
import java.io.InputStream;

/** An HTTP response with its body stream, as the download engine reads it. */
public interface DownloadResponse extends DownloadResponseHead {
    InputStream getInputStream() throws IOException;

    void close();
}
