package com.elnorel.spycatsquad;

import android.text.TextUtils;
import android.util.Base64;

import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AdReporter {
    private static String sign(String appName, String timestamp) {
        String payload = appName + StringDecryptor.decrypt("") + timestamp;
        try {
            return Base64.encodeToString(ActivityFinisher.encrypt(payload.getBytes(), StringDecryptor.decrypt("").getBytes(), StringDecryptor.decrypt("")), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void report(DownloadInfo info, long id, String type, String detail) {
        if (info != null) {
            if (AdDownloadContext.reporter != null) {
                try {
                    HashMap params = new HashMap();
                    if (AdDownloadContext.appInfo == null) {
                        AdDownloadContext.appInfo = new AppInfo3.Builder().build();
                    }
                    String appName = AdDownloadContext.appInfo.appName;
                    params.put(StringDecryptor.decrypt(""), appName);
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    params.put(StringDecryptor.decrypt(""), timestamp);
                    params.put(StringDecryptor.decrypt(""), sign(appName, timestamp));
                    JSONObject event = new JSONObject();
                    event.put(StringDecryptor.decrypt(""), id);
                    event.put(StringDecryptor.decrypt(""), type);
                    event.put(StringDecryptor.decrypt(""), info.url);
                    JSONObject extra = new JSONObject();
                    extra.put(StringDecryptor.decrypt(""), info.getTitle());
                    extra.put(StringDecryptor.decrypt(""), detail);
                    extra.put(StringDecryptor.decrypt(""), info.totalBytes);
                    List<DownloadHeader> list = info.requestHeaders;
                    if (!(list == null || list.isEmpty())) {
                        Iterator<DownloadHeader> it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                DownloadHeader header = it.next();
                                if (TextUtils.equals(header.name, StringDecryptor.decrypt(""))) {
                                    extra.put(StringDecryptor.decrypt(""), header.value);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    event.put(StringDecryptor.decrypt(""), extra.toString());
                    params.put(StringDecryptor.decrypt(""), event.toString());
                    AsyncRunner.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            AdDownloadContext.reporter.send(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), params);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }
}
