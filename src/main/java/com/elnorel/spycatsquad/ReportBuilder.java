package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.tea.crash.upload.CrashUploader;

import org.json.JSONObject;

public final class ReportBuilder
{

    @SuppressLint("StaticFieldLeak")
    private static volatile ReportBuilder instance;
    public volatile Context context;

    private ReportBuilder(Context context1)
    {
        context = context1;
    }

    public static ReportBuilder getInstance()
    {
        if (instance == null)
            instance = new ReportBuilder(AppConfig.getContext());
        return instance;
    }

    public final String build(JSONObject jsonobject)
    {
        if (jsonobject != null && jsonobject.length() > 0)
        {
            try
            {
                AppConfig.getInstance().prepare();
                String s = CrashUploader.newReportId();
                return CrashContextLogger.write(AppStorage.getDataFile(context), String.format(StringDecryptor.decrypt(""), String.valueOf(System.nanoTime())), s, jsonobject, CrashUploader.shouldCompressJavaCrash());
            }
            catch (Throwable throwable)
            {
                return null;
            }
        }
        return null;
    }
}
