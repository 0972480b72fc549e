package com.elnorel.spycatsquad;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import org.json.JSONException;
import org.json.JSONObject;

abstract class IdentityFileBase {
    boolean verified;
    boolean enabled;
    boolean cached;
    boolean failed;

    IdentityFileBase() {
        this.enabled = true;
        this.cached = false;
        this.failed = false;
    }

    IdentityFileBase(boolean enabled, boolean cached) {
        this.enabled = enabled;
        this.cached = cached;
        this.failed = false;
    }

    // Returns the value kept in a shared file on external storage, or stores and returns the given default.
    static String resolveStoredValue(String name, String defaultValue) {
        if (!StringDecryptor.decrypt("").equals(Environment.getExternalStorageState())) {
            return defaultValue;
        }
        String dirPath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt("");
        String filePath = dirPath + StringDecryptor.decrypt("") + name;
        FileLock fileLock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return defaultValue;
            }
            File file = new File(filePath);
            randomAccessFile = new RandomAccessFile(file, StringDecryptor.decrypt(""));
            fileLock = randomAccessFile.getChannel().lock();
            if (file.isFile()) {
                byte[] buffer = new byte[129];
                int read = randomAccessFile.read(buffer, 0, 129);
                if (read > 0 && read < 129) {
                    String stored = new String(buffer, 0, read, StringDecryptor.decrypt(""));
                    if (JsonUtils.isValid(stored)) {
                        return stored;
                    }
                }
            }
            byte[] bytes = defaultValue.getBytes(StringDecryptor.decrypt(""));
            randomAccessFile.setLength(0);
            randomAccessFile.write(bytes);
            return defaultValue;
        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (AppLogEngine.getInstance().context.checkSelfPermission(StringDecryptor.decrypt("")) != 0) {
                    throw new SecurityException(e);
                }
                DebugLogger.logFailure();
            }
            return defaultValue;
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (Exception ignored) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    protected abstract boolean collect(JSONObject json) throws JSONException;
}
