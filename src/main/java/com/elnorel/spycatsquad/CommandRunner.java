/*
 * Runs one external command through Runtime.exec and returns its output lines, capped in size and
 * time. execute starts two StreamCollector threads that append stdout and stderr into one shared
 * CopyOnWriteArrayList, plus a ProcessKiller thread that destroys the process after 3000 ms. The
 * calling thread then waits for the process and destroys it in finally. The collector threads are
 * not joined, so lines can still be appended to the returned list for a short while after execute
 * returns. buildCommandInfo wraps 200 such lines into a JSON array next to the name and package.
 */
package com.elnorel.spycatsquad;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommandRunner {

    /** App name, package and the last lines of the command's output, for a crash report. */
    public static JSONObject buildCommandInfo(String name, String pkg) {
        JSONObject info = new JSONObject();
        try {
            info.put(StringDecryptor.decrypt(""), name);
            info.put(StringDecryptor.decrypt(""), pkg);
            // Asks for 200 lines at priority index 0. Any exception is swallowed after the puts
            // done so far, so the returned object may lack the later keys.
            info.put(StringDecryptor.decrypt(""), new JSONArray(execute(200, 0)));
        } catch (Exception ignored) {
        }
        return info;
    }

    public static List<String> execute(int lines, int priority) {
        List<String> result = new CopyOnWriteArrayList<>();
        Process process = null;
        try {
            String[] levels = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            // The priority picks one of the six entries in levels. An index outside 0..5, such as
            // -1 or 6, falls back to the default argument. The line count is passed as its decimal
            // text, so 200 becomes "200".
            String[] cmds = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(lines), (priority >= 0 && priority < levels.length) ? levels[priority] : StringDecryptor.decrypt("")};
            process = Runtime.getRuntime().exec(cmds);
            // Each stream is drained on its own thread, so a full stderr pipe cannot stall the
            // child while stdout is being read.
            StreamCollector out = new StreamCollector(process.getInputStream(), result);
            out.start();
            StreamCollector err = new StreamCollector(process.getErrorStream(), result);
            err.start();
            ProcessKiller killer = new ProcessKiller(process);
            killer.start();
            // Process.waitFor with a timeout exists only from API 26. Older devices block until
            // the child exits, and ProcessKiller ends a hung child after 3000 ms.
            if (Build.VERSION.SDK_INT >= 26) {
                process.waitFor(3000L, TimeUnit.MILLISECONDS);
            } else {
                process.waitFor();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (process != null) {
                // Destroying here also ends a child that outlived the timed wait or made waitFor
                // throw.
                process.destroy();
            }
        }
        return result;
    }

    /** Collects lines from a stream into a shared list, up to a byte budget. */
    static final class StreamCollector extends Thread {
        private InputStream inputStream;
        private List<String> resultList;

        StreamCollector(InputStream in, List<String> list) {
            this.inputStream = in;
            this.resultList = list;
        }

        @Override
        public final void run() {
            // The budget is 32768 bytes per stream, and each collector has its own. Skipped lines
            // do not count. A line that would take the total below zero stops reading and is not
            // added: after 32000 bytes, a 1000-byte line gives -232 and ends the loop.
            int capacity = 32768;
            BufferedReader reader = null;
            try {
                String line;
                reader = new BufferedReader(new InputStreamReader(this.inputStream));
                while (((line = reader.readLine()) != null)) {
                    if (!line.startsWith(StringDecryptor.decrypt(""))) {
                        capacity -= line.getBytes(StringDecryptor.decrypt("")).length;
                        if (capacity < 0) {
                            break;
                        }
                        this.resultList.add(line);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }
    }

    /** Destroys the process once the timeout has passed. */
    static final class ProcessKiller extends Thread {
        private Process process;
        private long timeoutMs;

        public ProcessKiller(Process p) {
            this.process = p;
            this.timeoutMs = 3000L;
        }

        @Override
        public final void run() {
            try {
                // An interrupt only cuts the sleep short; the process is then destroyed early
                // rather than spared.
                Thread.sleep(timeoutMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.process != null) {
                this.process.destroy();
            }
        }
    }
}
