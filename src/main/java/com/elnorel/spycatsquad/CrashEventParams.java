/*
 * Builds the payload for a Java crash report on top of the base crash parameters. It writes two
 * fixed fields and copies up to four optional entries from the app's custom params, converting two
 * of them to integers when it can. It then creates an app-info header from the context and merges
 * both custom-param sources and the device id into it. Finally it attaches the header and lets the
 * crash-info helper append the rest.
 */
package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.tea.crash.CrashType;

import java.util.Map;

final class CrashEventParams extends CrashReportParams {

    /**
     * Fixes the crash type to JAVA; the base class keeps the context, deviceInfo and type fields
     * used in buildParams.
     */
    CrashEventParams(Context context,
                     ConfigStore configStore,
                     DownloadProgressTracker progressTracker) {
        super(CrashType.JAVA,
                context,
                configStore,
                progressTracker);
    }

    @Override
    public final CrashReportBuilder buildParams(CrashReportBuilder crashBuilder) {
        CrashReportBuilder report;
        CrashReportHeader appInfo;
        // The base builder runs first, so every field written here is added after what it
        // produced.
        report = super.buildParams(crashBuilder);
        report.put(StringDecryptor.decrypt(""),
                1);
        report.put(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        Map customParams;
        customParams = AppConfig.getInstance().getCustomParams();
        // A null custom-params map skips all four optional copies, but the header below is still
        // built.
        if (customParams != null) {
            if (customParams.containsKey(StringDecryptor.decrypt(""))) {
                report.put(StringDecryptor.decrypt(""),
                        customParams.get(StringDecryptor.decrypt("")));
            }
            if (customParams.containsKey(StringDecryptor.decrypt(""))) {
                report.put(StringDecryptor.decrypt(""),
                        customParams.get(StringDecryptor.decrypt("")));
            }
            // 能解析为整数时按整数写入，否则写入原值
            if (customParams.containsKey(StringDecryptor.decrypt(""))) {
                // A stored "12" is written as the integer 12. "abc" makes parseInt throw, so the
                // original object is written instead. A key present with a null value fails at
                // toString and also takes the catch, writing null.
                try {
                    report.put(StringDecryptor.decrypt(""),
                            Integer.parseInt(customParams.get(StringDecryptor.decrypt("")).toString()));
                } catch (Exception e) {
                    report.put(StringDecryptor.decrypt(""), customParams.get(StringDecryptor.decrypt("")));
                }
            }

            if (customParams.containsKey(StringDecryptor.decrypt(""))) {
                try {
                    report.put(StringDecryptor.decrypt(""),
                            Integer.parseInt(customParams.get(StringDecryptor.decrypt("")).toString()));
                } catch (Exception e) {
                    report.put(StringDecryptor.decrypt(""),
                            customParams.get(StringDecryptor.decrypt("")));
                }
            }
        }
        appInfo = CrashReportHeader.create(this.context);
        // The two custom-param sources are merged in this order, instance params first and common
        // params second.
        appInfo.merge(AppConfig.getInstance().getCustomParams());
        appInfo.merge(AppConfig.getCommon().getCustomParams());
        appInfo.setDeviceId(this.deviceInfo.getDeviceId());
        report.putAppInfo(appInfo);
        // Runs after putAppInfo, so the helper gets the report with the header already attached,
        // together with the same header and the crash type.
        CrashInfoHelper.appendCrashInfo(report,
                appInfo,
                this.type);
        return report;
    }

}
