package com.elnorel.spycatsquad;

import android.content.SharedPreferences;

/**
 * The OAID kept from the last provider read ({@link DeviceRegister} stores its record in the same preferences).
 */
final class DeviceIdProvider {
    static String getDeviceId(SharedPreferences sp) {
        try {
            DeviceRegister.DeviceRecord record = DeviceRegister.DeviceRecord.fromJson(sp.getString(StringDecryptor.decrypt(""), ""));
            return record == null ? null : record.oaid;
        } catch (ClassCastException e) {
            return null;
        }
    }
}
