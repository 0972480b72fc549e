package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.io.IOException;
import java.util.List;

/** Opens a GET connection of the download engine. */
public interface DownloadRequester {
    DownloadResponse fetch(String url, List<DownloadHeader> headers) throws IOException;
}
