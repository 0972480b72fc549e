package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.e;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class HttpDownloadFactory implements Fetcher {

    @Override
    public final Callback2 fetch(final String src, List<e> headers) throws IOException {
        HttpClient3 client = DownloadCenter.getOkHttpClient();
        if (client == null) {
            throw new IOException(StringDecryptor.decrypt(""));
        } else {
            ChainRequest.Builder requestBuilder = (new ChainRequest.Builder()).url(src).build();
            if (headers != null && headers.size() > 0) {
                Iterator iterator = headers.iterator();
                while (iterator.hasNext()) {
                    e header = (e) iterator.next();
                    requestBuilder.addHeader(header.֏, DownloadFileUtils.escapeNonPrintable(header.ؠ));
                }
            }

            Call httpCall = client.newCall(requestBuilder.buildRequest());
            HttpResponse2 response = httpCall.execute();
            if (response == null) {
                throw new IOException(StringDecryptor.decrypt(""));
            } else {
                if (FlagChecker.isEnabled(2097152)) {
                    response.close();
                }
                return new Callback2() {
                    @Override
                    public final String getHeader(String name) {
                        return response.getHeader(name);
                    }
                    @Override
                    public final int getCount() {
                        return response.getContentLength();
                    }
                    @Override
                    public final void reset() {
                        if (httpCall != null && !httpCall.isCanceled()) {
                            httpCall.cancel();
                        }
                    }
                };
            }
        }
    }
}
