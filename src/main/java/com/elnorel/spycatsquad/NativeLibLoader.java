package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Fallback of {@link NativeLoader}: copies the library out of the app's APK into the app's files and loads it from
 * there (for installs where the system did not unpack it). A copy older than the APK is made again; a copy is written
 * whole to a side file first, so a half-written one is never loaded.
 */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static void extractLibrary(Context context) {
        String fileName = System.mapLibraryName(NativeLoader.LIBRARY_NAME);
        File target = new File(context.getDir("lib", Context.MODE_PRIVATE), fileName);
        File apkFile = new File(context.getApplicationInfo().sourceDir);
        if (!target.exists() || target.lastModified() < apkFile.lastModified()) {
            File temp = new File(target.getPath() + ".tmp");
            try (ZipFile apk = new ZipFile(apkFile)) {
                ZipEntry entry = null;
                for (int i = 0; entry == null && i < Build.SUPPORTED_ABIS.length; i++) {
                    entry = apk.getEntry("lib/" + Build.SUPPORTED_ABIS[i] + "/" + fileName);
                }
                if (entry == null) {
                    throw new UnsatisfiedLinkError("no " + fileName + " in " + apk.getName());
                }
                try (InputStream in = apk.getInputStream(entry); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("cannot move " + temp + " to " + target);
                }
            } catch (java.io.IOException e) {
                temp.delete();
                throw new UnsatisfiedLinkError(e.toString());
            }
        }
        System.load(target.getAbsolutePath());
    }
}
