package com.elnorel.spycatsquad;

import android.os.SystemClock;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Runs a request on an {@link HttpStack}, reads the whole body, retries up to the request's maxRetries. */
public final class BasicNetwork implements RequestExecutor {
    private final HttpStack stack;

    public BasicNetwork(HttpStack stack) {
        this.stack = stack;
    }

    @Override
    public HttpResponse execute(Request<?> request) throws VAdError {
        int attempts = 0;
        while (true) {
            long start = SystemClock.elapsedRealtime();
            try {
                Map<String, String> extra = new HashMap<>();
                HttpStackResponse raw = stack.performRequest(request, extra);
                byte[] body = raw.body == null ? new byte[0] : readAll(raw.body);
                HttpResponse response = new HttpResponse(raw.statusCode, body,
                        raw.headers == null ? Collections.<HttpHeader>emptyList() : raw.headers,
                        SystemClock.elapsedRealtime() - start);
                if (raw.statusCode < 200 || raw.statusCode > 299) {
                    throw new VAdError(response);
                }
                return response;
            } catch (IOException e) {
                if (++attempts > request.requestConfig.maxRetries) {
                    throw new VAdError(e);
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
