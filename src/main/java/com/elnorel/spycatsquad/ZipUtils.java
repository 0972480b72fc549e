package com.elnorel.spycatsquad;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    public static List<File> unzip(File zipFile, File destDir) throws IOException {
        if (zipFile == null || destDir == null) {
            return null;
        }
        List<File> extractedFiles = new ArrayList<>();
        ZipFile zip = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zip.entries();
        try {
            if (isBlank(null)) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    // Entries whose names contain the blocked sequence are logged and skipped
                    if (entryName.contains(StringDecryptor.decrypt(""))) {
                        StringDecryptor.decrypt("");
                        Logger6.warn(StringDecryptor.decrypt("") + entryName + StringDecryptor.decrypt(""));
                        continue;
                    }
                    if (!extractEntry(destDir, extractedFiles, zip, entry, entryName)) {
                        return extractedFiles;
                    }
                }
                return extractedFiles;
            }
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.contains(StringDecryptor.decrypt(""))) {
                    StringDecryptor.decrypt("");
                    Logger6.warn(StringDecryptor.decrypt("") + entryName + StringDecryptor.decrypt(""));
                    continue;
                }
                if (entryName.contains(null) && !extractEntry(destDir, extractedFiles, zip, entry, entryName)) {
                    return extractedFiles;
                }
            }
            return extractedFiles;
        } finally {
            zip.close();
        }
    }

    private static boolean extractEntry(File destDir, List<File> extractedFiles, ZipFile zip, ZipEntry entry, String entryName) throws IOException {
        File destFile = new File(destDir, entryName);
        if (!isInside(destDir, destFile)) {
            return true;
        }
        extractedFiles.add(destFile);
        if (entry.isDirectory()) {
            return ensureDir(destFile);
        }
        if (!ensureFile(destFile)) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            in = new BufferedInputStream(zip.getInputStream(entry));
            out = new BufferedOutputStream(fos);
            byte[] buf = new byte[8192];
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return true;
    }

    private static boolean isInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static File toFileOrNull(String path) {
        if (isBlank(path)) {
            return null;
        }
        return new File(path);
    }

    private static boolean ensureDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    private static boolean ensureFile(File file) {
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (Throwable th) {
            return false;
        }
    }
}
