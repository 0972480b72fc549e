package com.elnorel.spycatsquad;

public interface AppInfo {
    String getAppName();
    String getChannel();
    int getVersionCode();
}
