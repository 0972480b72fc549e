/*
 * Reports connectivity and sorts the active network into integer codes and names. getNetworkType3
 * is the core, and the other helpers reuse it. It returns 0 for no available network, 1 for
 * unknown, 2 for 2G, 3 for 3G, 4 for Wi-Fi, and 5 for LTE or raw types 18 and 19.
 * getSimpleNetworkType remaps those codes, and getNetworkName turns them into strings. Each lookup
 * catches Throwable, so a missing service or permission gives false or code 1 rather than an
 * exception.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class NetworkUtils2 {

    /**
     * True if any network, not only the active one, is connected or connecting. A null manager or
     * any error gives false.
     */
    public static boolean isConnected(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringDecryptor.decrypt(""));
            if (cm == null) return false;
            NetworkInfo[] netInfos = cm.getAllNetworkInfo();
            if (netInfos != null) {
                for (NetworkInfo ni : netInfos) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED || ni.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isValidNetworkName(String name) {
        return !TextUtils.isEmpty(name) && (name.startsWith(StringDecryptor.decrypt("")) || name.startsWith(StringDecryptor.decrypt("")));
    }

    /**
     * Remaps codes: 1 becomes 0, 4 becomes 1 and 5 becomes 4, while 0, 2 and 3 pass through. For
     * example Wi-Fi (4) returns 1 and unknown (1) returns 0, so 0 here covers both no network and
     * unknown.
     */
    public static int getSimpleNetworkType(Context context) {
        int NETWORK_TYPE_UNKNOWN = getNetworkType3(context);
        if (NETWORK_TYPE_UNKNOWN == 1) {
            NETWORK_TYPE_UNKNOWN = 0;
        } else if (NETWORK_TYPE_UNKNOWN == 4) {
            NETWORK_TYPE_UNKNOWN = 1;
        } else if (NETWORK_TYPE_UNKNOWN == 5) {
            NETWORK_TYPE_UNKNOWN = 4;
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    public static int getNetworkType3(Context context) {
        int NETWORK_TYPE_2G = 2;
        int NETWORK_TYPE_3G = 3;
        int NETWORK_TYPE_UNKNOWN = 1;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // No active network, or one that is unavailable, gives 0, which is kept apart from the
            // 1 used for unrecognised types.
            if (netInfo == null || !netInfo.isAvailable()) {
                return NETWORK_TYPE_UNKNOWN = 0;
            }
            int type = netInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
                int ss = tm.getNetworkType();
                // The 2G group is GPRS, EDGE, CDMA, 1xRTT, iDEN and raw type 16. All of them land
                // on the final else and return 2.
                if (ss != TelephonyManager.NETWORK_TYPE_GPRS && ss != TelephonyManager.NETWORK_TYPE_EDGE &&
                        ss != TelephonyManager.NETWORK_TYPE_CDMA && ss != TelephonyManager.NETWORK_TYPE_1xRTT &&
                        ss != TelephonyManager.NETWORK_TYPE_IDEN && ss != 16) {
                    // The 3G group is UMTS, the three EVDO revisions, the HSPA family, eHRPD and
                    // raw type 17.
                    if (ss == TelephonyManager.NETWORK_TYPE_UMTS || ss == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                            ss == TelephonyManager.NETWORK_TYPE_EVDO_A || ss == TelephonyManager.NETWORK_TYPE_HSDPA ||
                            ss == TelephonyManager.NETWORK_TYPE_HSUPA || ss == TelephonyManager.NETWORK_TYPE_HSPA ||
                            ss == TelephonyManager.NETWORK_TYPE_EVDO_B || ss == TelephonyManager.NETWORK_TYPE_EHRPD ||
                            ss == TelephonyManager.NETWORK_TYPE_HSPAP || ss == 17) {
                        return NETWORK_TYPE_3G;
                    } else if (ss != TelephonyManager.NETWORK_TYPE_LTE && ss != 18 && ss != 19) {
                        // Three subtype names count as 3G. A null, empty or other name gives 1.
                        String subtypeName = netInfo.getSubtypeName();
                        if (!TextUtils.isEmpty(subtypeName)) {
                            if (subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                return 3;
                            } else if (subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                return 3;
                            } else if (subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                return 3;
                            }
                            return NETWORK_TYPE_UNKNOWN;
                        }
                        return NETWORK_TYPE_UNKNOWN;
                    } else {
                        return 5;
                    }
                } else {
                    return NETWORK_TYPE_2G;
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return 4;
            } else {
                return NETWORK_TYPE_UNKNOWN;
            }
        } catch (Throwable ignored) {
            return NETWORK_TYPE_UNKNOWN;
        }
    }

    public static boolean isWifi(Context context) {
        return getNetworkType3(context) == 4;
    }

    /**
     * True only for code 5, which getNetworkType3 gives for LTE and raw types 18 and 19; other
     * connection types return 1.
     */
    public static boolean isEthernet(Context context) {
        return getNetworkType3(context) == 5;
    }

    public static String getNetworkName(Context context) {
        String name;
        // Codes 2, 3, 4 and 5 each pick their own encoded constant, while 0, 1 and any other code
        // share one. decrypt turns the chosen constant into the returned name.
        int t = getNetworkType3(context);
        if (t == 2) {
            name = "VQ8=";
        } else if (t == 3) {
            name = "VA8=";
        } else if (t == 4) {
            name = "EAEJDQ==";
        } else if (t != 5) {
            name = "CgcNDQkc";
        } else {
            name = "Uw8=";
        }
        return StringDecryptor.decrypt(name);
    }
}
