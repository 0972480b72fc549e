package com.elnorel.spycatsquad;

public final class AppInfo3 {
    public String appName;
    public String appId;
    public String channel;
    public String deviceId;
    public String userId;

    public AppInfo3(final Builder builder) {
        this.appName = "";
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.userId = builder.userId;
    }

    public static final class Builder {
        public String appId;
        public String appName;
        String channel;
        public String deviceId;
        public String userId;

        public final AppInfo3 build() {
            return new AppInfo3(this);
        }
    }
}
