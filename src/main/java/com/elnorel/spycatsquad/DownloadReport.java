package com.elnorel.spycatsquad;

public final class DownloadReport implements DeviceInfoProvider {
    private String channel;
    private String url;
    private String eventName;
    private String savePath;
    private String etag;
    private String md5;
    private String taskKey;
    private String extra;
    private String host;
    private String contentType;
    private String redirectUrl;
    private String filePath;
    private String errorMessage;
    private String category;
    private String tag;
    private String pkgName;
    private String state;
    private String reason;
    private String description;
    private String label;
    private transient Object payload;
    private int retryCount;
    private boolean success;
    private boolean enabled;
    private boolean visible;
    private boolean cancelled;
    private String note;
    private String version;

    public DownloadReport() {

    }

    private DownloadReport(Builder builder) {
        channel = builder.channel;
        url = builder.url;
        eventName = builder.eventName;
        savePath = builder.savePath;
        etag = builder.etag;
        md5 = builder.md5;
        taskKey = builder.taskKey;
        extra = builder.extra;
        host = builder.host;
        contentType = builder.contentType;
        redirectUrl = builder.redirectUrl;
        filePath = builder.filePath;
        errorMessage = builder.errorMessage;
        category = builder.category;
        tag = builder.tag;
        pkgName = builder.pkgName;
        state = builder.state;
        reason = builder.reason;
        description = builder.description;
        label = builder.label;
        payload = builder.payload;
        retryCount = builder.retryCount;
        success = builder.success;
        enabled = builder.enabled;
        visible = builder.visible;
        cancelled = builder.cancelled;
        note = builder.note;
        version = builder.version;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final String getChannel() {
        return this.channel;
    }

    @Override
    public final String getDeviceId() {
        return this.url;
    }

    @Override
    public final String getOpenUdid() {
        return this.filePath;
    }

    @Override
    public final String getUserId() {
        return this.errorMessage;
    }

    @Override
    public final String getSessionId() {
        return this.category;
    }

    @Override
    public final String getAbi() {
        return this.tag;
    }

    @Override
    public final String getOsVersion() {
        return this.pkgName;
    }

    @Override
    public final String getManufacturer() {
        return this.description;
    }

    @Override
    public final Object getExtra() {
        return this.payload;
    }

    @Override
    public final int getVersionCode() {
        return this.retryCount;
    }

    @Override
    public final boolean isDebug() {
        return this.success;
    }

    @Override
    public final boolean isLogin() {
        return this.cancelled;
    }

    public final static class Builder {
        public String channel;
        public String url;
        String eventName;
        public String savePath;
        public String etag;
        public String md5;
        public String taskKey;
        public String extra;
        public String host;
        public String contentType;
        public String redirectUrl;
        String filePath;
        public String errorMessage;
        public String category;
        public String tag;
        public String pkgName;
        public String state;
        public String reason;
        public String description;
        public String label;
        Object payload;
        public int retryCount;
        String note;
        String version;
        public boolean success = true;
        public boolean enabled = true;
        public boolean visible = true;
        public boolean cancelled = false;

        public final DownloadReport build() {
            return new DownloadReport(this);
        }
    }
}
