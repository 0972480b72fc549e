package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.util.List;

public interface Fetcher
{
  Callback2 fetch(String url, List<DownloadHeader> headers) throws java.io.IOException;
}
