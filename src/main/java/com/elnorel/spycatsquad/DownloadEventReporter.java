package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadEventReporter implements DownloadStatusListener {

    @Override
    public final void onStatusChanged(DownloadInfo downloadItem, boolean installed) {
        if (downloadItem == null) return;
        
        SettingsStore store = SettingsStore.forTask(downloadItem.getId());
        if (store.getInt(StringDecryptor.decrypt(""), 0) == 0) {
            return;
        }
        
        int downloadId = downloadItem.getRealStatus();

        DownloadCacheHolder.getInstance().flush();
        AdDownloadRecord adRecord = DownloadCacheHolder.getInstance().getAdRecord(downloadItem);

        if (adRecord == null) {
            ActivityFinisher.finish();
            return;
        }

        JSONObject logItem;
        if (adRecord != null && adRecord.extras != null) {
            logItem = adRecord.extras;
        } else {
            logItem = new JSONObject();
        }

        try {
            logItem.put(StringDecryptor.decrypt(""), downloadItem.getId());
            logItem.put(StringDecryptor.decrypt(""), downloadItem.fileName);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.url);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.downloadTime);
            logItem.put(StringDecryptor.decrypt(""), downloadId);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.getCurBytes());
            logItem.put(StringDecryptor.decrypt(""), downloadItem.totalBytes);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.onlyWifi ? 1 : 0);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.chunkCount);
            logItem.put(StringDecryptor.decrypt(""), installed ? 1 : 0);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.getAutoRetryCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdDownloadEventReporter.InstanceHolder.init();
        AdDownloadEventReporter.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), logItem, adRecord);
    }
}
