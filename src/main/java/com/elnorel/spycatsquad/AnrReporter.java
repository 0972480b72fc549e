package com.elnorel.spycatsquad;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.tea.crash.CrashType;
import com.bytedance.tea.crash.upload.CrashUploader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ANR 上报器
 */
public final class AnrReporter {
    /**
     * 最近一次记录的时间
     */
    private volatile long lastAnrTime;

    private final SharedPreferences prefs;

    private final Context context;

    public AnrReporter(Context context) {
        //只接受 Application 类型的 context
        if ((context == null) || !(context instanceof Application)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.context = context;

        prefs = this.context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        lastAnrTime = prefs.getLong(StringDecryptor.decrypt(""), 0);
        //初始化
        AnrStats.init();
    }

    public volatile boolean running = false;

    public FileCloseObserver closeObserver;

    public FileProbeTask reportListener;

    static volatile boolean enabled = true;

    final boolean reportAnr(final int state, final String traceFile, final int pid) {
        //堆栈信息
        JSONObject anrDumpStack = null;
        JSONArray npes = AnrStats.getTraces();
        long uptime = SystemClock.uptimeMillis();

        JSONObject blocks = AnrStats.getSnapshot();
        JSONArray micros = AnrStats.getSamples(uptime);

        try {
            //获取主线程堆栈
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            anrDumpStack = new JSONObject();
            anrDumpStack.put(StringDecryptor.decrypt(""), 1);
            anrDumpStack.put(StringDecryptor.decrypt(""), ThrowableFormatter.formatStackTrace(stackTrace));
        } catch (JSONException e) {
            e.printStackTrace();
            anrDumpStack = null;
        }
        //当前进程的错误状态信息
        String ni = null;
        ActivityManager.ProcessErrorStateInfo processStartError = ProcessInfoUtils.findErrorStateProcess(context, pid);
        if (processStartError != null && android.os.Process.myPid() == processStartError.pid) {
            String condition = StringDecryptor.decrypt("");
            String shortMsg = StringDecryptor.decrypt("") + processStartError.condition + "\n";
            shortMsg += StringDecryptor.decrypt("") + processStartError.processName + "\n";
            shortMsg += StringDecryptor.decrypt("") + processStartError.pid + "\n";
            shortMsg += StringDecryptor.decrypt("") + processStartError.uid + "\n";
            shortMsg += StringDecryptor.decrypt("") + processStartError.tag + "\n";
            shortMsg += StringDecryptor.decrypt("") + processStartError.shortMsg + "\n";
            shortMsg += StringDecryptor.decrypt("") + processStartError.longMsg + "\n";
            ni = condition + shortMsg + StringDecryptor.decrypt("");
        }
        //没有进程错误信息时不上报
        if (TextUtils.isEmpty(ni)) {
            return false;
        }

        JSONObject trace = null;
        if (state == 200) {
            trace = parseTrace(
                    traceFile,
                    android.os.Process.myPid(),
                    context.getPackageName());
        }

        if ((trace == null) || (trace.length() <= 0)) {
            trace = anrDumpStack;
        }

        if ((trace != null) && trace.length() > 0) {
            try {
                trace.put(StringDecryptor.decrypt(""), android.os.Process.myPid());
                trace.put(StringDecryptor.decrypt(""), context.getPackageName());
                trace.put(StringDecryptor.decrypt(""), 0);

                CrashReportBuilder builder = new CrashReportBuilder(new JSONObject());
                builder.put(StringDecryptor.decrypt(""), trace.toString());
                builder.put(StringDecryptor.decrypt(""), Integer.valueOf(1));
                builder.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
                builder.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                builder.put(StringDecryptor.decrypt(""), npes);
                builder.put(StringDecryptor.decrypt(""), blocks);
                builder.put(StringDecryptor.decrypt(""), micros);
                builder.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
                builder.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
                builder.put(StringDecryptor.decrypt(""), ni);
                builder.put(StringDecryptor.decrypt(""), ThrowableFormatter.formatStackTrace((String) null));

                builder = HandlerRegistry.getInstance().process(CrashType.ANR, builder);

                CrashContextLogger.log(context, CrashType.ANR.reportName, null);

                ReportBuilder environment = ReportBuilder.getInstance();
                final JSONObject reportToSend = builder.getJson();
                if ((reportToSend != null) && reportToSend.length() > 0) {
                    try {
                        AppConfig.getInstance().prepare();

                        String uuid = CrashUploader.newReportId();
                        //先写入本地文件，上报成功后删除
                        String anrFilePath = CrashContextLogger.write(
                                AppStorage.getDataFile(environment.context),
                                String.format(StringDecryptor.decrypt(""), String.valueOf(System.nanoTime())),
                                uuid,
                                reportToSend,
                                CrashUploader.shouldCompressAnr());
                        reportToSend.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        if (CrashUploader.uploadAnr(uuid, reportToSend.toString()).isSuccess()) {
                            CrashContextLogger.delete(new File(anrFilePath));
                        }
                    } catch (Throwable ignored) {
                    }
                }
                refreshConfig();
            } catch (Throwable e) {
                DebugLogger.logReset();
            }

        }
        return true;
    }

    private static void refreshConfig() {
        for (Object item : AppConfig.getCallbackRegistry().items) {
            CrashType type = CrashType.ANR;
        }
    }

    /**
     * 解析Trace文件
     */
    private JSONObject parseTrace(final String selectedFile, final int processName, final String packageName) {
        if (TextUtils.isEmpty(selectedFile)) {
            return null;
        }
        File tracePath = new File(selectedFile);
        if (!tracePath.exists() || !tracePath.canRead()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        JSONObject tracerbInfo = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(tracePath));
            //正则表达式
            Pattern threadStartLabel = Pattern.compile(StringDecryptor.decrypt(""));
            Pattern threadEndLabel = Pattern.compile(StringDecryptor.decrypt(""));
            Pattern processStartLabel = Pattern.compile(StringDecryptor.decrypt(""));
            Pattern firstDiseaseLabel = Pattern.compile(StringDecryptor.decrypt(""));
            SimpleDateFormat formatter = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);

            long processId = 0;
            long anrTime = 0;
            String transmitProc = null;
            boolean finded = false;

            Object[] tag = readUntilMatch(bufferedReader, threadStartLabel);
            if (tag != null) {
                processId = Long.parseLong(tag[1].toString().split(StringDecryptor.decrypt(""))[2]);
                anrTime = formatter.parse(tag[1].toString().split(StringDecryptor.decrypt(""))[4] + " " + tag[1].toString().split(StringDecryptor.decrypt(""))[5]).getTime();
                tag = readUntilMatch(bufferedReader, processStartLabel);
                if (tag != null) {
                    transmitProc = tag[1].toString().split(StringDecryptor.decrypt(""))[2];
                    if ((processId != processName) || !transmitProc.equalsIgnoreCase(packageName)) {
                        return null;
                    }
                    //与上次记录的时间相差不足 20 秒时忽略
                    if ((lastAnrTime == 0) || (Math.abs(lastAnrTime - anrTime) >= 20000)) {
                        lastAnrTime = anrTime;
                        if (prefs != null) {
                            prefs.edit().putLong(StringDecryptor.decrypt(""), lastAnrTime).apply();
                        }

                        tracerbInfo = new JSONObject();
                        tracerbInfo.put(StringDecryptor.decrypt(""), anrTime);
                        while (true) {
                            tag = readUntilMatch(bufferedReader, threadEndLabel, firstDiseaseLabel);
                            if (tag == null || tag[0] != firstDiseaseLabel) {
                                break;
                            }
                            String eu = "";
                            Pattern p = Pattern.compile(StringDecryptor.decrypt(""));
                            //创建一个Matcher对象
                            Matcher m = p.matcher(tag[1].toString());
                            if (m.find()) {
                                eu = m.group();
                                eu = eu.substring(1, eu.length() - 1);
                            }
                            p = Pattern.compile(StringDecryptor.decrypt(""));
                            //创建一个Matcher对象
                            m = p.matcher(tag[1].toString());
                            int tid;
                            if (m.find()) {
                                String tidText = m.group();
                                tid = Integer.parseInt(tidText.substring(tidText.indexOf(StringDecryptor.decrypt("")) + 1));
                            } else {
                                tid = -1;
                            }
                            String stack = readBlock(bufferedReader);

                            if ((tid != -1) && !TextUtils.isEmpty(eu) && !TextUtils.isEmpty(stack)) {
                                if (eu.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                    tracerbInfo.put(StringDecryptor.decrypt(""), stack);
                                    finded = true;
                                    break;
                                }
                            }
                        }
                        if (!finded) {
                            return null;
                        }
                        tracerbInfo.put(StringDecryptor.decrypt(""), 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return tracerbInfo;
    }

    /**
     * 读取到空行或文件末尾为止
     */
    private static String readBlock(final BufferedReader reader) throws IOException {
        StringBuilder stackTrace = new StringBuilder();
        while (true) {
            String line = reader.readLine();

            if (line == null) {
                break;
            } else if (line.trim().length() <= 0) {
                break;
            } else {
                stackTrace.append(line).append("\n");
            }
        }
        return stackTrace.toString();
    }

    /**
     * 阅读直至匹配到模式
     */
    private static Object[] readUntilMatch(final BufferedReader reader, final Pattern... patterns) {
        if (patterns.length <= 0) {
            return null;
        }
        try {
            while (true) {
                //读取一行
                String line = reader.readLine();
                //早停机制
                if (line == null) {
                    break;
                }
                //和多个条件进行匹配，看看是否有满足的
                for (final Pattern p : patterns) {
                    Matcher m = p.matcher(line);
                    //如果满足其中一个就进行返回对应信息
                    if (m.matches()) {
                        return new Object[]{
                                p, line
                        };
                    }
                }
            }
        } catch (Throwable r) {
            return null;
        }
        return null;
    }
}
