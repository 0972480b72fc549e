package com.elnorel.spycatsquad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getConnectionId(final Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (null == wifiManager) {
            return null;
        }
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null != wifiInfo) {
                return wifiInfo.getBSSID();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getNetworkType2(final Context context) {
        NetworkInfo networkInfo = null;
        String networkType = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            DebugLogger.logFailure();
        }
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return networkType;
        }
        int type = networkInfo.getType();
        if (ConnectivityManager.TYPE_MOBILE == type) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));

            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    networkType = StringDecryptor.decrypt("");
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    networkType = StringDecryptor.decrypt("");
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case 19: // LTE carrier aggregation, not a public constant
                    networkType = StringDecryptor.decrypt("");
                    break;
                default:
                    networkType = StringDecryptor.decrypt("");
                    break;
            }
        } else if (ConnectivityManager.TYPE_WIFI == type) {
            networkType = StringDecryptor.decrypt("");
        }
        return networkType;
    }
}
