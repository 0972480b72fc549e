package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.util.List;

public interface Fetcher
{
  DownloadResponseHead fetch(String url, List<DownloadHeader> headers) throws java.io.IOException;
}
