package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.DialogInterface;

public final class RecordStore$1 implements DialogHelper.Callback {
    final /* synthetic */ AdRecord2 adRecord;
    final /* synthetic */ Context context;
    final /* synthetic */ RecordStore recordStore;
    public RecordStore$1(RecordStore rs, Context context, AdRecord2 ad) {
        this.recordStore = rs;
        this.context = context;
        this.adRecord = ad;
    }
    @Override
    public final void onConfirm(DialogInterface dlg) {
        try {
            if (this.adRecord != null) {
                Size info = DeepLinkOpener.openPackageIntent(this.context, this.adRecord.sourceName);
                if (info.type != 3) {
                    this.adRecord.toAdInfo();
                    AppContext2.getErrorHandler().show(this.context, StringDecryptor.decrypt(""));
                    DownloadEventReporter2.InstanceHolder.init();
                    DownloadEventReporter2.report(StringDecryptor.decrypt(""),this.adRecord);
                } else {
                    DownloadEventReporter2.InstanceHolder.init();
                    DownloadEventReporter2.report(StringDecryptor.decrypt(""), this.adRecord);
                }
            }
        } catch (Exception ignored) {}
        dlg.dismiss();
    }
    @Override
    public final void onNeutral(DialogInterface dlg) { }
    @Override
    public final void onCancel(DialogInterface dlg) {
        DownloadEventReporter2.InstanceHolder.init();
        DownloadEventReporter2.report(StringDecryptor.decrypt(""),this.adRecord);
        dlg.dismiss();
    }
}
