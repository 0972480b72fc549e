package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionInfoRequest extends BaseRequest {

    private Context context = null;

    /**
     * 初始化
     */
    public VersionInfoRequest(Context context, String appId) {
        super(context, appId);
        this.context = context;
        String baseUrl = ModeConfig.getPrimaryValue();
        url = baseUrl + StringDecryptor.decrypt("") + buildInfo();
    }

    private String buildInfo() {
        String building = StringDecryptor.decrypt("");
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        building += StringDecryptor.decrypt("") + versionName;
        building += StringDecryptor.decrypt("") + DeviceIdUtil.getDeviceId(context);
        building += StringDecryptor.decrypt("") + AdState.getAdStatus();
        building += StringDecryptor.decrypt("") + AdState.getAdVersion();
        return building;
    }

    @Override
    public final boolean handleResponse(int responseCode, byte[] responseData) {
        try {
            if (responseCode == 200 && null != responseData && responseData.length > 0) {
                if (null != responseData && responseData.length > 0) {
                    if (responseData.length == 37) {
                        AdState.valid = true;
                    } else {
                        AdState.valid = false;
                    }
                }
            }
        } catch (Throwable e) {
            AdState.valid = false;
        }
        return true;
    }
}
