package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public final class SystemChecks
{
    private static Boolean cachedResult;
    
    public static boolean runChecks() {
        boolean result;
        synchronized (SystemChecks.class) {
            if (SystemChecks.cachedResult == null) {
                try {
                    final String path = Environment.getExternalStorageDirectory().getPath();
                    final Process exec = Runtime.getRuntime().exec(StringDecryptor.decrypt(""));
                    final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                    exec.waitFor();
                    while (true) {
                        final String line = bufferedReader.readLine();
                        if (line == null) {
                            bufferedReader.close();
                            exec.destroy();
                            return SystemChecks.cachedResult = Boolean.FALSE;
                        }
                        final String[] split = line.split(StringDecryptor.decrypt(""));
                        if (split.length == 0) {
                            continue;
                        }
                        final List<String> list = Arrays.asList(split);
                        if (!list.contains(StringDecryptor.decrypt(""))) {
                            continue;
                        }
                        // A matching line counts when one of its fields is a prefix of the external storage path.
                        for (final String field : list) {
                            if (path.startsWith(field)) {
                                return SystemChecks.cachedResult = Boolean.TRUE;
                            }
                        }
                    }
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    return false;
                }
            }
            result = SystemChecks.cachedResult;
        }
        return result;
    }
    
    public static boolean isServiceExported(final Context context, final String s, final String s2) {
        try {
            final ServiceInfo[] services = context.getPackageManager().getPackageInfo(s, 4).services;
            for (int length = services.length, i = 0; i < length; ++i) {
                final ServiceInfo serviceInfo = services[i];
                if (serviceInfo.exported && serviceInfo.enabled && serviceInfo.permission == null && serviceInfo.name.equals(s2)) {
                    return true;
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
