package com.elnorel.spycatsquad;

public interface DeviceInfoProvider {
    /* ===== Boolean Methods ===== */

    boolean isDebug();

    boolean isLogin();

    /* ===== String Methods ===== */

    String getVersion();

    String getUserId();

    String getOpenUdid();

    String getChannel();

    String getDeviceId();

    String getSessionId();

    String getAbi();

    String getOsVersion();

    String getManufacturer();

    /* ===== Other Methods ===== */

    Object getExtra();

    int getVersionCode();
}
