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
            final String baseUrl = host + StringDecoder.decode("");

            final long start = AdState.getInstance().debug ? Calendar.getInstance().getTimeInMillis() : 0;

            final byte[] postData = (byte[]) a.meta(301, context, null);

            long end = 0;
            if (AdState.getInstance().debug) {
                end = Calendar.getInstance().getTimeInMillis();
            }

            if (AdState.getInstance().debug) {
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(end - start);
            }

            if (postData == null || postData.length <= 0) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            final Map<String, String> headers = new HashMap<>();
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
            headers.put(StringDecoder.decode(""), "" + SdkState.platform);
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
            headers.put(StringDecoder.decode(""), time);

            int retries = 0;
            int statusCode = 0;
            while (retries < 3) {
                final String responseText = HttpClient2.post(
                        baseUrl,
                        headers,
                        postData);

                final JSONObject jsonObject = new JSONObject(responseText);
                statusCode = jsonObject.getInt(StringDecoder.decode(""));

                if (statusCode == 500) {
                    retries++;
                    ThreadUtils2.sleep(3 * 1000 * retries);
                } else {

                    if (statusCode == 200) {
                        SdkState.ready = true;
                        SdkState.token = jsonObject.getString(StringDecoder.decode(""));

                    } else if (statusCode == 202) {
                        SdkState.ready = true;
                        SdkState.token = jsonObject.getString(StringDecoder.decode(""));

                        a.meta(302, context, SdkState.token);
                    }
                    break;
                }
            }
            SdkState.code = statusCode;
        } catch (final Throwable e) {
            SdkState.code = 500;

        } finally {
            AdState.getInstance().reportNow(StringDecoder.decode("") + SdkState.code);

            if (completion != null) {
                SdkState.reset();
                completion.onComplete();
            }
        }
    }
}
