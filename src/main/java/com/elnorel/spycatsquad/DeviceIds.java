package com.elnorel.spycatsquad;

import android.telephony.TelephonyManager;

import com.velraria.info.MacAddressUtil;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hardware and telephony ids for the settings request, as {@link DeviceIdUtil} reads them (for the app's context);
 * items the app blocked are not read.
 */
final class DeviceIds {
    /** Items the app does not allow to collect. */
    static final Set<String> blocked = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    static boolean isAllowed(String item) {
        return !blocked.contains(item);
    }

    static String getImei(TelephonyManager tm) {
        return DeviceIdUtil.getImei(null);
    }

    /** The hardware serial number. */
    static String getPrimaryId() {
        return DeviceIdUtil.getSerial(null);
    }

    /** The subscriber id (IMSI). */
    static String getTelephonyId(TelephonyManager tm) {
        return DeviceIdUtil.getSubscriberId(null);
    }

    /** The Wi-Fi MAC address. */
    static String getSecondaryId() {
        return MacAddressUtil.getMacAddress(AppLogEngine.getInstance().context);
    }
}
