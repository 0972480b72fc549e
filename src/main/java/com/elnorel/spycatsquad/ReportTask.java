/*
 * Builds a byte payload from a.meta(301, ...), posts it with fixed headers to a URL built from the
 * ModeConfig host, and reads a status code from the JSON reply. A reply of 500 is retried with
 * growing delays. A 200 or 202 marks SdkState ready and stores the returned token. The final code
 * is always reported through AdState; when a completion was given, SdkState.reset runs and the
 * completion is called.
 */
package com.elnorel.spycatsquad;

import android.content.Context;

import com.pgl.sys.ces.a;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ReportTask implements Runnable {
    private Completion completion;

    private Context context;

    ReportTask(final Context ctx, final Completion completion) {

        this.completion = completion;
        context = ctx;
    }

    @Override
    public final void run() {
        final String time = String.valueOf(System.currentTimeMillis());
        final String host = ModeConfig.getSecondaryValue();

        try {
            final String baseUrl = ApiConfig.resolve(host + StringDecryptor.decrypt(""));

            // Start and end times are taken only in debug mode.
            final long start = AdState.getInstance().debug ? Calendar.getInstance().getTimeInMillis() : 0;

            final byte[] postData = (byte[]) a.meta(301, context, null);

            long end = 0;
            if (AdState.getInstance().debug) {
                end = Calendar.getInstance().getTimeInMillis();
            }

            if (AdState.getInstance().debug) {
                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt("")).append(end - start);
            }

            // A missing or empty payload throws, which the handler below records as code 500.
            if (postData == null || postData.length <= 0) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }

            final Map<String, String> headers = new HashMap<>();
            headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            headers.put(StringDecryptor.decrypt(""), "" + SdkState.platform);
            headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // The timestamp header holds the time run() started and is the same for every retry.
            headers.put(StringDecryptor.decrypt(""), time);

            int retries = 0;
            int statusCode = 0;
            // With repeated 500 replies, the waits are 3000, 6000 and 9000 ms after attempts one,
            // two and three. The loop then ends and the code stays 500.
            while (retries < 3) {
                final String responseText = HttpClient2.post(
                        baseUrl,
                        headers,
                        postData);

                final JSONObject jsonObject = new JSONObject(responseText);
                statusCode = jsonObject.getInt(StringDecryptor.decrypt(""));

                if (statusCode == 500) {
                    retries++;
                    ThreadUtils2.sleep(3 * 1000 * retries);
                } else {

                    // 200 and 202 both store the token; 202 also passes it back through
                    // a.meta(302, ...). Any other non-500 code ends the loop without marking
                    // ready.
                    if (statusCode == 200) {
                        SdkState.ready = true;
                        SdkState.token = jsonObject.getString(StringDecryptor.decrypt(""));

                    } else if (statusCode == 202) {
                        SdkState.ready = true;
                        SdkState.token = jsonObject.getString(StringDecryptor.decrypt(""));

                        a.meta(302, context, SdkState.token);
                    }
                    break;
                }
            }
            SdkState.code = statusCode;
        } catch (final Throwable e) {
            // Any failure, such as a network error or a reply that is not JSON, is recorded as
            // 500.
            SdkState.code = 500;

        } finally {
            AdState.getInstance().reportNow(StringDecryptor.decrypt("") + SdkState.code);

            if (completion != null) {
                // SdkState.reset runs only when a completion exists, and only after the code has
                // been reported.
                SdkState.reset();
                completion.onComplete();
            }
        }
    }
}
