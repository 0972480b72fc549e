package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.tea.crash.CrashType;
import com.bytedance.tea.crash.upload.CrashUploader;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public final class LogUploadTask
    implements Runnable
{

    private Context context;

    public LogUploadTask(Context context1)
    {
        context = context1;
    }

    @Override
    public final void run()
    {
        try
        {
            ContextHolder contextholder = new ContextHolder(context);
            boolean flag = NetworkUtils.isNetworkAvailable(context);
            int i = 0;
            try
            {
                // clears the cache file at most once a day
                SharedPreferences sharedpreferences = contextholder.context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
                long l = sharedpreferences.getLong(StringDecryptor.decrypt(""), -1L);
                if (l < 0L)
                {
                    sharedpreferences.edit().putLong(StringDecryptor.decrypt(""), System.currentTimeMillis()).apply();
                } else
                if (System.currentTimeMillis() - l > 0x5265c00L)
                {
                    CrashContextLogger.delete(AppStorage.getCacheFile(contextholder.context));
                    sharedpreferences.edit().putLong(StringDecryptor.decrypt(""), System.currentTimeMillis()).apply();
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            if (flag)
            {
                File file = AppStorage.getDataFile(contextholder.context);
                String s = StringDecryptor.decrypt("");
                File afile[];
                if (!file.exists())
                {
                    afile = null;
                } else
                if (TextUtils.isEmpty(s))
                {
                    afile = file.listFiles();
                } else
                {
                    afile = file.listFiles(new ContextHolder.SuffixFilter(contextholder));
                }
                if (afile != null)
                {
                    Arrays.sort(afile, Collections.reverseOrder());
                    for (; i < afile.length && i < 50; i++)
                    {
                        File file1 = afile[i];
                        try
                        {
                            if (DatabaseManager.getInstance().isRecorded(file1.getAbsolutePath()))
                            {
                                CrashContextLogger.delete(file1);
                            } else
                            {
                                CrashRecord crashrecord = CrashContextLogger.readRecord(file1.getAbsolutePath());
                                if (crashrecord != null && crashrecord.json != null)
                                {
                                    JSONObject jsonobject = crashrecord.json;
                                    String s1 = file1.getName();
                                    if (jsonobject != null || !TextUtils.isEmpty(s1))
                                    {
                                        if (s1.startsWith(StringDecryptor.decrypt("")))
                                        {
                                            CrashType crashType = CrashType.LAUNCH;
                                        } else
                                        if (s1.startsWith(StringDecryptor.decrypt("")))
                                        {
                                            CrashType crashType = CrashType.ANR;
                                        } else
                                        if (s1.startsWith(StringDecryptor.decrypt("")))
                                        {
                                            if (jsonobject.optInt(StringDecryptor.decrypt("")) == 1)
                                            {
                                                CrashType crashType = CrashType.NATIVE;
                                            } else
                                            if (jsonobject.optInt(StringDecryptor.decrypt("")) == 1)
                                            {
                                                CrashType crashType = CrashType.JAVA;
                                            }
                                        }
                                    }
                                    crashrecord.json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    if (CrashUploader.upload(crashrecord.context, jsonobject.toString(), crashrecord.extra).isSuccess() && !CrashContextLogger.delete(file1))
                                    {
                                        DatabaseManager.getInstance().insert(ActionRecord.create(file1.getAbsolutePath()));
                                    }
                                }
                            }
                        }
                        catch (Exception exception2)
                        {
                            DebugLogger.logReset();
                        }
                    }
                }
            }
        }
        catch (Throwable throwable)
        {
            DebugLogger.logReset();
        }
        finally
        {
            TaskRunner.create(BackgroundHandler.getHandler()).start();
        }
    }
}
