package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import org.json.JSONObject;

public final class StorageInfo
{

    private static long getAvailableBytes(File file)
    {
        try
        {
            StatFs statfs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= 18)
                return statfs.getFreeBytes();
            else
                return (long)statfs.getBlockSize() * (long)statfs.getAvailableBlocks();
        }
        catch (Throwable throwable)
        {
            return 0L;
        }
    }

    private static long getDataFreeSize(Context context)
    {
        try
        {
            long l = getDirectorySize(context.getFilesDir().getParentFile());
            return l;
        }
        catch (Exception exception)
        {
            return 0L;
        }
    }

    private static long getDirectorySize(File file)
    {
        File afile[] = file.listFiles();
        if (afile == null)
            return 0L;
        long l = 0L;
        int i = 0;
        do
        {
label0:
            {
                if (i < afile.length)
                    break label0;
                long l1 = l;
                return l1;
            }
            file = afile[i];
            long l2;
            if (file.isDirectory())
                l2 = l + getDirectorySize(file);
            else
                l2 = l + file.length();
            l = l2;
            i++;
        } while (true);
    }

    private static long getExternalFreeSize()
    {
        try
        {
            boolean flag = isExternalStorageMounted();
            if (flag)
                return Environment.getExternalStorageDirectory().getFreeSpace();
        }
        catch (Exception exception) { }
        return 0L;
    }

    private static long getExternalFreeSizeFor(Context context)
    {
        try
        {
            boolean flag = isExternalStorageMounted();
            if (flag)
            {
                File file = context.getExternalFilesDir(null);
                if (file != null)
                {
                    long l = getDirectorySize(file.getParentFile());
                    return l;
                }
            }
        }
        catch (Exception exception) { }
        return 0L;
    }

    private static long getExternalTotalSize()
    {
        try
        {
            boolean flag = isExternalStorageMounted();
            if (flag)
                return Environment.getExternalStorageDirectory().getTotalSpace();
        }
        catch (Exception exception) { }
        return 0L;
    }

    public static JSONObject getStorageInfo(Context context)
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put(StringDecryptor.decrypt(""), getDataFreeSize(context));
            jsonobject.put(StringDecryptor.decrypt(""), getRootTotalSize());
            jsonobject.put(StringDecryptor.decrypt(""), getRootFreeSize());
            jsonobject.put(StringDecryptor.decrypt(""), getExternalFreeSizeFor(context));
            jsonobject.put(StringDecryptor.decrypt(""), getExternalFreeSize());
            jsonobject.put(StringDecryptor.decrypt(""), getExternalTotalSize());
        }
        catch (Exception exception) { }
        return jsonobject;
    }

    private static long getRootFreeSize()
    {
        try
        {
            long l = getAvailableBytes(Environment.getRootDirectory());
            return l;
        }
        catch (Exception exception)
        {
            return 0L;
        }
    }

    private static long getRootTotalSize()
    {
        try
        {
            long l = getTotalBytes(Environment.getRootDirectory());
            return l;
        }
        catch (Exception exception)
        {
            return 0L;
        }
    }

    private static long getTotalBytes(File file)
    {
        try
        {
            StatFs statfs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= 18)
                return statfs.getTotalBytes();
            else
                return (long)statfs.getBlockSize() * (long)statfs.getBlockCount();
        }
        catch (Throwable throwable)
        {
            return 0L;
        }
    }

    private static boolean isExternalStorageMounted()
    {
        return StringDecryptor.decrypt("").equals(Environment.getExternalStorageState());
    }
}
