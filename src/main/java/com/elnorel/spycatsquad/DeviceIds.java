package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velraria.info.MacAddressUtil;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hardware and telephony ids for the settings request; items the app blocked are not read.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
final class DeviceIds {
    /** Items the app does not allow to collect. */
    static final Set<String> blocked = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    static boolean isAllowed(String item) {
        return !blocked.contains(item);
    }

    static String getImei(TelephonyManager tm) {
        try {
            return Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The hardware serial number. */
    static String getPrimaryId() {
        try {
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.SERIAL;
        }
    }

    /** The subscriber id (IMSI). */
    static String getTelephonyId(TelephonyManager tm) {
        try {
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The Wi-Fi MAC address. */
    static String getSecondaryId() {
        return MacAddressUtil.getMacAddress(AppLogEngine.getInstance().context);
    }
}
