package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;

public final class DislikeDialogHelper implements DislikeDialog3 {
    public DislikeCallback selectListener;
    private final Context context;
    private AdRecord ad;
    private DislikeDialog dialog;

    public DislikeDialogHelper(Context context, AdRecord ad) {
        String message = StringDecryptor.decrypt("");
        if (!(context instanceof Activity)) {
            Preconditions.fail(message);
        }
        this.context = context;
        this.ad = ad;
        this.dialog = new DislikeDialog(this.context, this.ad);
        this.dialog.listener = new DislikeDialog.DislikeListener() {
            @Override
            public final void onShown() {
                StringDecryptor.decrypt("");
                AdLogger.info(StringDecryptor.decrypt(""));
            }

            @Override
            public final void onItemSelected(int i, ConfigEntry configEntry) {
                try {
                    if (!configEntry.hasChildren() && DislikeDialogHelper.this.selectListener != null) {
                        DislikeDialogHelper.this.selectListener.onSelected(i, configEntry.value);
                    }
                    StringDecryptor.decrypt("");
                    AdLogger.debug(StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + configEntry.value);
                } catch (Throwable th) {
                    StringDecryptor.decrypt("");
                    AdLogger.error(StringDecryptor.decrypt(""), th);
                }
            }

            @Override
            public final void onDismissed() {
                StringDecryptor.decrypt("");
                AdLogger.debug(StringDecryptor.decrypt(""));
            }

            @Override
            public final void onCloseClicked() {
                StringDecryptor.decrypt("");
                AdLogger.debug(StringDecryptor.decrypt(""));
            }
        };
    }

    @Override
    public final void show() {
        boolean z = this.context instanceof Activity ? !((Activity) this.context).isFinishing() : false;
        if (z) {
            this.dialog.show();
        }
    }

    public final void updateAd(AdRecord adRecord) {
        this.dialog.updateData(adRecord);
    }
}
