package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpDownloadFactory implements Fetcher {

    @Override
    public final DownloadResponseHead fetch(final String src, List<DownloadHeader> headers) throws IOException {
        OkHttpClient client = DownloadCenter.getOkHttpClient();
        if (client == null) {
            throw new IOException(StringDecryptor.decrypt(""));
        } else {
            Request.Builder requestBuilder = (new Request.Builder()).url(src).head();
            if (headers != null && headers.size() > 0) {
                Iterator iterator = headers.iterator();
                while (iterator.hasNext()) {
                    DownloadHeader header = (DownloadHeader) iterator.next();
                    requestBuilder.addHeader(header.name, DownloadFileUtils.escapeNonPrintable(header.value));
                }
            }

            Call httpCall = client.newCall(requestBuilder.build());
            Response response = httpCall.execute();
            if (response == null) {
                throw new IOException(StringDecryptor.decrypt(""));
            } else {
                if (BitFlags.isFlagSet(2097152)) {
                    response.close();
                }
                return new DownloadResponseHead() {
                    @Override
                    public final String getHeader(String name) {
                        return response.header(name);
                    }
                    @Override
                    public final int getResponseCode() {
                        return response.code();
                    }
                    @Override
                    public final void cancel() {
                        if (httpCall != null && !httpCall.isCanceled()) {
                            httpCall.cancel();
                        }
                    }
                };
            }
        }
    }
}
