package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.e;

import java.util.List;

public interface Fetcher
{
  Callback2 fetch(String url, List<e> headers) throws java.io.IOException;
}
