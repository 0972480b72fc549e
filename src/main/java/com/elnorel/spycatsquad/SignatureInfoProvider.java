package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

final class SignatureInfoProvider extends IdentityFileBase {
    private final Context context;

    SignatureInfoProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected final boolean collect(JSONObject rootObj) throws JSONException {
        PackageManager pm = this.context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(this.context.getPackageName(), 64);
        } catch (Exception e) {
            DebugLogger.logFailure();
        }
        String sig = null;
        if (!(pi == null || pi.signatures == null || pi.signatures.length <= 0)) {
            Signature signature = pi.signatures[0];
            if (signature != null) {
                sig = HashUtils.hash(signature.toByteArray());
            }
        }
        if (sig != null) {
            rootObj.put(StringDecryptor.decrypt(""), sig);
        }
        return true;
    }
}
