/*
 * Holds two lists of SessionRecord2 that SavedListStore loads at construction and saves again
 * after every change. save keeps records unique by endTime, replacing an existing match or
 * appending a new one. add keeps pendingRecords unique by endTime, ignoring duplicates. The
 * private install files a pending record for a package and registers a PackageReceiver the first
 * time. When the package is added, the receiver removes matching pending records and posts each
 * one to DownloadResultHandler. OpenAppDialogCallback handles a dialog that tries to open an ad's
 * app and reports what happened.
 */
package com.elnorel.spycatsquad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecordStore {
    private boolean loaded = false;
    private static final String TAG = "\u0755";
    private CopyOnWriteArrayList<SessionRecord2> records ;
    public CopyOnWriteArrayList<SessionRecord2> pendingRecords;
    private SavedListStore prefs ;
    private static RecordStore instance;
    public String name ;
    private PackageReceiver receiver;

    private RecordStore() {
        this.prefs = new SavedListStore();
        this.records = SavedListStore.load(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        this.pendingRecords = SavedListStore.load(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
    }
    public static RecordStore getInstance() {
        if (instance == null) instance = new RecordStore();
        return instance;
    }
    public final void save(long startTime, long endTime, long eventCount, String type, String id, String category, String referrer) {
        boolean found = false;
        int i = 0;
        while (true) {
            if (i >= this.records.size()) {
                break;
            }
            SessionRecord2 item = this.records.get(i);
            // endTime acts as the record's identity. For example, with stored endTimes 5 and 9, a
            // save with endTime 9 replaces the second record, while one with endTime 7 is appended
            // as a third.
            if (item != null && item.endTime == endTime) {
                this.records.set(i, new SessionRecord2(startTime, endTime, eventCount, type, id, category, referrer));
                found = true;
                break;
            }
            i++;
        }
        if (!found) {
            this.records.add(new SessionRecord2(startTime, endTime, eventCount, type, id, category, referrer));
        }
        // The whole list is written back on every call, whether a record was replaced or appended.
        SavedListStore.save(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.records);
    }
    public final void add(SessionRecord2 record) {
        if (record == null) {
            return;
        }
        // A record whose endTime matches an existing pending one is dropped and nothing is saved.
        // A null record is also ignored.
        for (int i = 0; i < this.pendingRecords.size(); i++) {
            SessionRecord2 r = this.pendingRecords.get(i);
            if (r != null && r.endTime == record.endTime) {
                return;
            }
        }
        this.pendingRecords.add(record);
        SavedListStore.save(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.pendingRecords);
    }

    // An ad's app to watch for (the market was opened for it, or its finished download asks for it): once the system
    // adds the package, its record (download id, ad id, package) goes to DownloadResultHandler (message 200), which
    // checks and reports the install.
    public final void install(DownloadTaskInfo info) {
        if (info != null) {
            install(0, info.getTotalBytes(), info.getPackageName());
        }
    }

    // The app of a started ad download: filed with that download's ad and id.
    public final void install(String packageName) {
        for (AdDownloadRecord ad : DownloadCacheHolder.getInstance().adRecords.values()) {
            if (ad.downloadId != 0 && TextUtils.equals(ad.sourceName, packageName)) {
                // Only the first ad record with a nonzero download id and a matching sourceName is
                // used. With no match, nothing is filed.
                install(ad.downloadId, ad.id, packageName);
                return;
            }
        }
    }

    /**
     * Synchronized on the store, so concurrent calls cannot both see a null receiver and register
     * two.
     */
    private synchronized void install(int downloadId, long adId, String packageName) {
        Context context = AdDownloadContext.getContext();
        if (TextUtils.isEmpty(packageName) || context == null) {
            return;
        }
        // Goes through add, so a duplicate endTime keeps this record out, but the receiver below
        // is still registered.
        add(new SessionRecord2(downloadId, adId, System.currentTimeMillis(), packageName, null, null, null));
        if (receiver == null) {
            receiver = new PackageReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a package: data URI, and a filter without that scheme
            // would not match them.
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    static final class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The scheme-specific part of the package URI is the package name. Missing data gives
            // null, which TextUtils.equals matches only against a null label.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            RecordStore store = getInstance();
            // The CopyOnWriteArrayList iterator walks a snapshot, so removing records inside the
            // loop neither throws nor skips entries. Every matching record is removed, the list is
            // saved, and message 200 is sent with that record.
            for (SessionRecord2 record : store.pendingRecords) {
                if (record != null && TextUtils.equals(record.label, packageName)) {
                    store.pendingRecords.remove(record);
                    SavedListStore.save(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), store.pendingRecords);
                    DownloadResultHandler.getInstance().handler.obtainMessage(200, record).sendToTarget();
                }
            }
        }
    }

    public static final class OpenAppDialogCallback implements DialogHelper.Callback {
        final /* synthetic */ AdDownloadRecord adRecord;
        final /* synthetic */ Context context;
        final /* synthetic */ RecordStore recordStore;
        public OpenAppDialogCallback(RecordStore rs, Context context, AdDownloadRecord ad) {
            this.recordStore = rs;
            this.context = context;
            this.adRecord = ad;
        }
        @Override
        public final void onConfirm(DialogInterface dlg) {
            try {
                if (this.adRecord != null) {
                    Size info = DeepLinkOpener.openPackageIntent(this.context, this.adRecord.sourceName);
                    // For a result type other than 3, the error handler shows a message and one
                    // event is reported. For type 3, only a different event is reported.
                    if (info.type != 3) {
                        this.adRecord.toAdInfo();
                        AdDownloadContext.getErrorHandler().show(this.context, StringDecryptor.decrypt(""));
                        AdDownloadEventReporter.InstanceHolder.init();
                        AdDownloadEventReporter.report(StringDecryptor.decrypt(""),this.adRecord);
                    } else {
                        AdDownloadEventReporter.InstanceHolder.init();
                        AdDownloadEventReporter.report(StringDecryptor.decrypt(""), this.adRecord);
                    }
                }
            } catch (Exception ignored) {}
            dlg.dismiss();
        }
        @Override
        public final void onNeutral(DialogInterface dlg) { }
        @Override
        public final void onCancel(DialogInterface dlg) {
            AdDownloadEventReporter.InstanceHolder.init();
            AdDownloadEventReporter.report(StringDecryptor.decrypt(""),this.adRecord);
            dlg.dismiss();
        }
    }
}
