package com.elnorel.spycatsquad;

/**
 * An ad's deep link: the url that opens the app, with the ad and app it belongs to.
 */
public final class DeepLinkInfo {
    public long adId;
    public String packageName;
    public String openUrl;
}
