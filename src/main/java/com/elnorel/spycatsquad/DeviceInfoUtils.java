package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfoUtils {
    public static String getMacAddress() {
        String macAddress = getMacAddress(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getMacAddress(StringDecryptor.decrypt(""));
        }
        if (TextUtils.isEmpty(macAddress)) {
            return StringDecryptor.decrypt("");
        }
        return macAddress;
    }

    @SuppressLint("NewApi")
    private static String getMacAddress(String interfaceName) {
        try {
            Iterator<NetworkInterface> i = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (true) {
                if (!i.hasNext()) {
                    break;
                }
                NetworkInterface netInterface = i.next();
                if (interfaceName == null || netInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] mac = netInterface.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder macAddress = new StringBuilder();
                    for (byte value : mac) {
                        macAddress.append(String.format(StringDecryptor.decrypt(""), Byte.valueOf(value)));
                    }
                    // Drop the trailing separator.
                    if (macAddress.length() > 0) {
                        macAddress.deleteCharAt(macAddress.length() - 1);
                    }
                    return macAddress.toString();
                }
            }
        } catch (Throwable th) {
        }
        return "";
    }

    public static boolean isTablet(Context context) {
        try {
            if ((context.getResources().getConfiguration().screenLayout & 15) >= 3) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getIpAddress() {
        try {
            Iterator<NetworkInterface> i = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (i.hasNext()) {
                Iterator j = Collections.list(i.next().getInetAddresses()).iterator();
                while (j.hasNext()) {
                    InetAddress addr = (InetAddress) j.next();
                    if (!addr.isLoopbackAddress()) {
                        boolean isIPv4 = addr instanceof Inet4Address;
                        String ip = addr.getHostAddress().toUpperCase();
                        if (isIPv4) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return "";
    }

    public static boolean isTelevision(Context context) {
        try {
            if ((context.getResources().getConfiguration().uiMode & 15) == 4) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecryptor.decrypt(""), DeviceIdUtil.getImei(context));
            result.put(StringDecryptor.decrypt(""), DeviceIdUtil.getAndroidId(context));
            result.put(StringDecryptor.decrypt(""), DeviceIdUtil.getInstallId(context));
            result.put(StringDecryptor.decrypt(""), DeviceIdUtil.getSsid(context));
            result.put(StringDecryptor.decrypt(""), DeviceIdUtil.getBssid(context));
            result.put(StringDecryptor.decrypt(""), DeviceIdUtil.getSubscriberId(context));
            result.put(StringDecryptor.decrypt(""), "" + SystemClock.elapsedRealtime());
            result.put(StringDecryptor.decrypt(""), FeatureGate.getValue());
            result.put(StringDecryptor.decrypt(""), DeviceIdUtil.getBuildTime(context));
            result.put(StringDecryptor.decrypt(""), isTelevision(context) ? 3 : isTablet(context) ? 2 : 1);
            result.put(StringDecryptor.decrypt(""), 1);
            result.put(StringDecryptor.decrypt(""), "" + Build.VERSION.RELEASE);
            result.put(StringDecryptor.decrypt(""), Build.MANUFACTURER);
            result.put(StringDecryptor.decrypt(""), Build.MODEL);
            result.put(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
            result.put(StringDecryptor.decrypt(""), NetworkUtils2.getSimpleNetworkType(context));
            result.put(StringDecryptor.decrypt(""), getMacAddress());
            result.put(StringDecryptor.decrypt(""), WebViewCaptureUtils.getScreenWidth(context));
            result.put(StringDecryptor.decrypt(""), WebViewCaptureUtils.getScreenHeight(context));
            result.put(StringDecryptor.decrypt(""), DeviceIdHolder.fetchDeviceId());
            result.put(StringDecryptor.decrypt(""), SdkInfo.bootTime);
        } catch (Throwable th) {
        }
        return result;
    }
}
