/*
 * Gathers facts about the running process for crash handling. It checks whether a process is in a
 * not-responding state, which process this is, whether the app is in the foreground, reads values
 * by reflection from a class named after the package, and writes a JSON snapshot of process,
 * system and heap memory. The process name, the crash-process suffix, the config class and its
 * fields are cached in static fields on first success. Later calls therefore skip the system
 * queries and reflection.
 */
package com.elnorel.spycatsquad;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.tea.crash.upload.CrashUploadService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public final class ProcessInfoUtils {

    /**
     * Cached reflective handle; it stays null while the field cannot be found, so the lookup is
     * retried on each call.
     */
    private static Field sStringConfigField;
    private static Field sIntConfigField;
    private static Class<?> sConfigClass;
    /**
     * Set after the first lookup attempt whether it succeeded, so a missing config class is
     * searched for only once per process.
     */
    private static boolean sConfigClassInitialized;
    /**
     * An empty or null value means the name has not been found yet and will be looked up again.
     */
    private static String sCachedProcessName;

    /**
     * Converts kilobyte counts to bytes and clamps negatives to 0. Multiplying by 1024L widens to
     * long first, so 3,000,000 KB gives 3,072,000,000 instead of overflowing int.
     */
    private static long toBytes(int kb) {
        return kb < 0 ? 0 : kb * 1024L;
    }

    /**
     * Polls the error-state list every 200 ms, up to timeoutLoops times, and returns the first
     * NOT_RESPONDING entry for any process listed; crash entries are skipped. The sleep comes
     * before each check, so the first look happens after 200 ms. A timeoutLoops of zero or less
     * returns null at once.
     */
    public static ActivityManager.ProcessErrorStateInfo findErrorStateProcess(Context context, int timeoutLoops) {
        ActivityManager am = (ActivityManager) context.getSystemService(
                StringDecryptor.decrypt(""));
        if (am == null) return null;

        for (int i = 0; i < timeoutLoops; i++) {
            SystemClock.sleep(200L);
            List<ActivityManager.ProcessErrorStateInfo> states = am.getProcessesInErrorState();
            if (states != null) {
                for (ActivityManager.ProcessErrorStateInfo info : states) {
                    if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads a per-pid file whose path is built around myPid and returns its text. On any failure
     * it closes the reader and returns null.
     */
    private static String readProcessCmdline() {
        BufferedReader reader = null;
        String cmdline;
        try {
            reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(StringDecryptor.decrypt("") + android.os.Process.myPid() + StringDecryptor.decrypt("")),
                StringDecryptor.decrypt("")));
            StringBuilder sb = new StringBuilder();
            int c;
            // read returns -1 at end of stream, and the > 0 test also stops at the first NUL
            // character, so only the text before it is kept.
            while ((c = reader.read()) > 0) {
                sb.append((char) c);
            }
            cmdline = sb.toString();
        } catch (Throwable t) {
            IoUtils.closeQuietly(reader);
            return null;
        }
        IoUtils.closeQuietly(reader);
        return cmdline;
    }

    /**
     * Before Lollipop, compares the top activity of the most recent task with the package name.
     * From Lollipop on, it uses the running-process list instead. Any exception gives false.
     */
    public static boolean isForeground(Context context) {
        if (context == null) return false;

        final String packageName = context.getPackageName();

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(
                    StringDecryptor.decrypt(""));
            if (am == null) return false;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty()) {
                    ComponentName top = tasks.get(0).topActivity;
                    return top != null && packageName.equals(top.getPackageName());
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            // Only the first foreground-importance process in the list decides the
                            // result, by its first package; a later entry for this app is never
                            // checked.
                            return packageName.equals(process.pkgList[0]);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * A name containing the marker string is treated as a secondary process before anything else.
     * Otherwise the process is main when its name equals the package name or the manifest process
     * name; a null name gives false.
     */
    public static boolean isMainProcess(Context context) {
        String currentProcess = getCurrentProcessName(context);
        if (currentProcess != null && currentProcess.contains(StringDecryptor.decrypt(""))) {
            return false;
        }
        if (currentProcess != null && currentProcess.equals(context.getPackageName())) {
            return true;
        }
        if (currentProcess != null && currentProcess.equals(context.getApplicationInfo().processName)) {
            return true;
        }
        return false;
    }

    private static String sCrashProcessSuffix;

    public static boolean isCrashUploadProcess(Context context) {
        String currentProcess = getCurrentProcessName(context);

        // The suffix is computed once, from the declared process of CrashUploadService cut at the
        // last occurrence of a separator string. If the lookup or the substring throws, for
        // example when the separator is absent and lastIndexOf gives -1, the catch caches a
        // fallback string instead.
        if (sCrashProcessSuffix == null) {
            try {
                PackageManager pm = context.getPackageManager();
                ComponentName crashService = new ComponentName(context, CrashUploadService.class);
                ServiceInfo serviceInfo = pm.getServiceInfo(crashService, PackageManager.MATCH_DEFAULT_ONLY);
                String processName = serviceInfo.processName;
                sCrashProcessSuffix = processName;
                sCrashProcessSuffix = processName.substring(processName.lastIndexOf(StringDecryptor.decrypt("")));
            } catch (Throwable t) {
                t.printStackTrace();
                sCrashProcessSuffix = StringDecryptor.decrypt("");
            }
        }

        // Any process whose name ends with the cached suffix counts as the crash-upload process.
        return currentProcess != null && currentProcess.endsWith(sCrashProcessSuffix);
    }

    @SuppressWarnings("deprecation")
    public static String getCurrentProcessName(Context context) {
        String cached = sCachedProcessName;
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }

        try {
            int myPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(
                    StringDecryptor.decrypt(""));
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == myPid) {
                        sCachedProcessName = info.processName;
                        return sCachedProcessName;
                    }
                }
            }
        } catch (Throwable ignored) {
            DebugLogger.logFailure();
        }

        // Fall back to /proc/<pid>/cmdline
        sCachedProcessName = readProcessCmdline();
        if (sCachedProcessName == null) {
            return "";
        }
        return sCachedProcessName;
    }

    /**
     * Reads a static field of the config class and returns it as a String. It returns "" when the
     * class or field is missing or the read fails, including a ClassCastException when the value
     * is not a String.
     */
    public static String getConfigString(Context context) {
        Class<?> configClass = loadConfigClass(context);
        if (sStringConfigField == null && configClass != null) {
            try {
                sStringConfigField = configClass.getDeclaredField(
                        StringDecryptor.decrypt(""));
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (sStringConfigField != null) {
            try {
                return (String) sStringConfigField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * Same lookup for a static int field with -1 as the default; a null value fails on unboxing,
     * which is caught and also gives -1.
     */
    public static int getConfigInt(Context context) {
        Class<?> configClass = loadConfigClass(context);
        if (sIntConfigField == null && configClass != null) {
            try {
                sIntConfigField = configClass.getDeclaredField(
                        StringDecryptor.decrypt(""));
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (sIntConfigField != null) {
            try {
                return (Integer) sIntConfigField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }

    /**
     * The class name is the package name followed by a suffix string; ClassNotFoundException
     * leaves sConfigClass null for good.
     */
    private static Class<?> loadConfigClass(Context context) {
        if (sConfigClass == null && !sConfigClassInitialized) {
            try {
                sConfigClass = Class.forName(context.getPackageName() +
                        StringDecryptor.decrypt(""));
            } catch (ClassNotFoundException ignored) {
            }
            sConfigClassInitialized = true;
        }
        return sConfigClass;
    }

    /**
     * Fills out with up to three nested objects: per-process memory converted to bytes, system
     * memory, and native heap and runtime figures. Any exception stops the filling and keeps
     * whatever was already put; the method itself never throws.
     */
    public static void collectMemoryInfo(Context context, JSONObject out) {
        try {
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);

            JSONObject processMemory = new JSONObject();
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.dalvikPrivateDirty));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.dalvikPss));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.dalvikSharedDirty));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.nativePrivateDirty));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.nativePss));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.nativeSharedDirty));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.otherPrivateDirty));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.otherPss));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.otherSharedDirty));

            // These totals come from MemoryStats helpers and MemoryInfo getters and are passed
            // through toBytes like the fields above.
            processMemory.put(StringDecryptor.decrypt(""), toBytes(MemoryStats.getSharedClean(memInfo)));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.getTotalPrivateDirty()));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.getTotalPss()));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(MemoryStats.getSwappablePss(memInfo)));
            processMemory.put(StringDecryptor.decrypt(""), toBytes(memInfo.getTotalSharedDirty()));

            processMemory.put(StringDecryptor.decrypt(""), toBytes(MemoryStats.getPrivateClean(memInfo)));
            // Attached only after all process entries succeed, so a failure above leaves out
            // without this object.
            out.put(StringDecryptor.decrypt(""), processMemory);

            ActivityManager am = (ActivityManager) context.getSystemService(
                    StringDecryptor.decrypt(""));
            // System memory is skipped entirely when no activity manager is returned.
            if (am != null) {
                JSONObject systemMemory = new JSONObject();
                ActivityManager.MemoryInfo sysMemInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(sysMemInfo);
                // availMem and threshold in ActivityManager.MemoryInfo are already in bytes, so
                // toBytes is not applied here.
                systemMemory.put(StringDecryptor.decrypt(""), sysMemInfo.availMem);
                systemMemory.put(StringDecryptor.decrypt(""), sysMemInfo.lowMemory);
                systemMemory.put(StringDecryptor.decrypt(""), sysMemInfo.threshold);

                systemMemory.put(StringDecryptor.decrypt(""), MemoryHelper.getTotalMemoryInfo(sysMemInfo));
                out.put(StringDecryptor.decrypt(""), systemMemory);
            }

            JSONObject dalvikMemory = new JSONObject();
            // Native heap sizes from Debug and the Runtime values below are already in bytes.
            dalvikMemory.put(StringDecryptor.decrypt(""), Debug.getNativeHeapSize());
            dalvikMemory.put(StringDecryptor.decrypt(""), Debug.getNativeHeapAllocatedSize());
            dalvikMemory.put(StringDecryptor.decrypt(""), Debug.getNativeHeapFreeSize());

            Runtime runtime = Runtime.getRuntime();
            dalvikMemory.put(StringDecryptor.decrypt(""), runtime.maxMemory());
            dalvikMemory.put(StringDecryptor.decrypt(""), runtime.freeMemory());
            dalvikMemory.put(StringDecryptor.decrypt(""), runtime.totalMemory());

            // Memory class values are in megabytes and are added only when the activity manager is
            // available.
            if (am != null) {
                dalvikMemory.put(StringDecryptor.decrypt(""), am.getMemoryClass());
                dalvikMemory.put(StringDecryptor.decrypt(""), am.getLargeMemoryClass());
            }
            out.put(StringDecryptor.decrypt(""), dalvikMemory);
        } catch (Throwable ignored) {
        }
    }
}
