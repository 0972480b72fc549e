package com.bytedance.embedapplog;

import android.content.Context;

import java.util.Map;

/**
 * App-supplied ids (SSIDs) added to applog request URLs.
 */
public interface IAppParam {
    Map<String, String> getAppSSIDs(Context context);
}
