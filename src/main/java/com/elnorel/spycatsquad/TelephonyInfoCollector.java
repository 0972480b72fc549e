package com.elnorel.spycatsquad;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

final class TelephonyInfoCollector extends IdentityFileBase {
    private final Context context;
    private final Config config;

    TelephonyInfoCollector(Context context, Config config) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected final boolean collect(JSONObject targetJson) {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(StringDecryptor.decrypt(""));
        if (tm == null) {
            return false;
        }
        try {
            String operator = tm.getNetworkOperatorName();
            JsonUtils.put(targetJson, StringDecryptor.decrypt(""), operator);
            String code = tm.getNetworkOperator();
            JsonUtils.put(targetJson, StringDecryptor.decrypt(""), code);
            String imei = "";
            if (this.config.imeiProvider.isImeiEnable()) {
                imei = DeviceIds.getImei(tm);
            } else if (this.config.imeiProvider.getAppImei() != null) {
                imei = this.config.imeiProvider.getAppImei();
            }
            JsonUtils.put(targetJson, StringDecryptor.decrypt(""), imei);
            return true;
        } catch (Exception e) {
            DebugLogger.logFailure();
            return false;
        }
    }
}
