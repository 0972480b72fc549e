package com.elnorel.spycatsquad;

public interface AppInfo {
    String getAppName();

    String getAppId();
    String getChannel();
    int getVersionCode();
}
