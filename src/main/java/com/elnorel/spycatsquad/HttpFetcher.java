package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpFetcher implements DownloadRequester {
    @Override
    public final DownloadResponse fetch(String url, List<DownloadHeader> headers) throws IOException {
        final OkHttpClient okHttpClient = DownloadCenter.getOkHttpClient();
        if (okHttpClient == null)
            throw new IOException(StringDecryptor.decrypt(""));
        Request.Builder builder = new Request.Builder().url(url);
        if ((headers != null) && (headers.size() > 0))
            for (DownloadHeader header : headers)
                builder.addHeader(header.name, DownloadFileUtils.escapeNonPrintable(header.value));
        final Call call = okHttpClient.newCall(builder.build());
        Response response = call.execute();
        if (response == null)
            throw new IOException(StringDecryptor.decrypt(""));
        final ResponseBody body = response.body();
        if (body != null) {
            InputStream inputStream = body.byteStream();
            String str = response.header(StringDecryptor.decrypt(""));
            if ((str != null) && (StringDecryptor.decrypt("").equalsIgnoreCase(str)) && (!(inputStream instanceof GZIPInputStream)))
                inputStream = new GZIPInputStream(inputStream);
            final InputStream decoded = inputStream;
            return new DownloadResponse() {
                public final InputStream getInputStream() {
                    return decoded;
                }

                public final String getHeader(String name) {
                    return response.header(name);
                }

                public final int getResponseCode() {
                    return response.code();
                }

                public final void cancel() {
                    if ((call != null) && (!call.isCanceled()))
                        call.cancel();
                }

                public final void close() {
                    try {
                        if (body != null)
                            body.close();
                        if ((call != null) && (!call.isCanceled()))
                            call.cancel();
                    } catch (Throwable ignored) {
                    }
                }
            };
        }
        return null;
    }
}
