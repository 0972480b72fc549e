package com.elnorel.spycatsquad;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public final class BuildInfoUtils {
    private static final CharSequence romMarker = StringDecryptor.decrypt("");
    private static final CharSequence displayMarker = StringDecryptor.decrypt("");
    private static final CharSequence buildMarker = StringDecryptor.decrypt("");

    public static String getBuildVersion() {
        StringBuilder sb = new StringBuilder();
        if (FeatureGate.isPrimary()) {
            if (!FeatureGate.isPrimary()) {
                return "";
            }
            sb.append(StringDecryptor.decrypt(""));
            sb.append(readSystemProperty(StringDecryptor.decrypt("")));
            sb.append(StringDecryptor.decrypt(""));
            sb.append(Build.VERSION.INCREMENTAL);
        } else if (FeatureGate.isSecondary()) {
            String currentDisplay = Build.DISPLAY;
            if (currentDisplay == null || !currentDisplay.toLowerCase(Locale.getDefault()).contains(StringDecryptor.decrypt(""))) {
                return "";
            }
            return currentDisplay;
        } else {
            String romName;
            if (!isKnownVendor()) {
                romName = FeatureGate.getValue();
                if (romName != null && romName.toLowerCase(Locale.getDefault()).contains(StringDecryptor.decrypt(""))) {
                    romName = romName + StringDecryptor.decrypt("") + Build.DISPLAY;
                } else {
                    romName = "";
                }
                if (!TextUtils.isEmpty(romName)) {
                    return romName;
                }
                
                String version = readSystemProperty(StringDecryptor.decrypt(""));
                boolean contains = !TextUtils.isEmpty(version) && version.toLowerCase(Locale.getDefault()).contains(buildMarker);
                
                if (contains) {
                    sb.append(readSystemProperty(StringDecryptor.decrypt("")));
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(readSystemProperty(StringDecryptor.decrypt("")));
                } else {
                    String display = Build.DISPLAY;
                    boolean isFlyme = !TextUtils.isEmpty(display) && display.toLowerCase(Locale.getDefault()).contains(displayMarker);
                                          
                    if (isFlyme) {
                        sb.append(Build.DISPLAY);
                        sb.append(StringDecryptor.decrypt(""));
                        sb.append(readSystemProperty(StringDecryptor.decrypt("")));
                    } else {
                        String manufacturer = Build.MANUFACTURER + Build.BRAND;
                        boolean isKnownVendor = false;
                        if (!TextUtils.isEmpty(manufacturer)) {
                            String lower = manufacturer.toLowerCase(Locale.getDefault());
                            if (lower.contains(StringDecryptor.decrypt("")) ||
                                lower.contains(StringDecryptor.decrypt(""))) {
                                isKnownVendor = true;
                            }
                        }
                        
                        if (isKnownVendor) {
                            sb.append(readSystemProperty(StringDecryptor.decrypt("")));
                            sb.append(StringDecryptor.decrypt(""));
                            sb.append(Build.DISPLAY);
                        } else {
                            String vivoRom = "";
                            if (!TextUtils.isEmpty(readSystemProperty(StringDecryptor.decrypt("")))) {
                                vivoRom = StringDecryptor.decrypt("") +
                                        readSystemProperty(StringDecryptor.decrypt("")) +
                                        StringDecryptor.decrypt("") +
                                        Build.DISPLAY;
                            }
                            if (!TextUtils.isEmpty(vivoRom)) {
                                return vivoRom;
                            }
                            return Build.DISPLAY;
                        }
                    }
                }
            } else if (!isKnownVendor()) {
                return "";
            } else {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(readSystemProperty(StringDecryptor.decrypt("")));
                sb.append(StringDecryptor.decrypt(""));
                sb.append(Build.DISPLAY);
            }
        }
        return sb.toString();
    }

    private static String readSystemProperty(String fallbackKey) {
        String property = "";
        BufferedReader reader = null;
        try {
            Process proc = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + fallbackKey);
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
            property = reader.readLine();
            proc.destroy();
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return property;
    }

    private static boolean isKnownVendor() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase(Locale.getDefault()).contains(StringDecryptor.decrypt(""));
        }
        return false;
    }
}
