package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.c;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadEventReporter implements DownloadStatusListener {

    @Override
    public final void onStatusChanged(c downloadItem, boolean installed) {
        if (downloadItem == null) return;
        
        SettingsStore store = SettingsStore.forTask(downloadItem.ނ());
        if (store.getInt(StringDecryptor.decrypt(""), 0) == 0) {
            return;
        }
        
        int downloadId = downloadItem.އ();

        DownloadCacheHolder.getInstance().flush();
        AdRecord2 adRecord = DownloadCacheHolder.getInstance().getAdRecord(downloadItem);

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
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ނ());
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ؠ);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ށ);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ޱ);
            logItem.put(StringDecryptor.decrypt(""), downloadId);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ގ());
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ޣ);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ބ ? 1 : 0);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ޢ);
            logItem.put(StringDecryptor.decrypt(""), installed ? 1 : 0);
            logItem.put(StringDecryptor.decrypt(""), downloadItem.ޣ());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DownloadEventReporter2.InstanceHolder.init();
        DownloadEventReporter2.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), logItem, adRecord);
    }
}
