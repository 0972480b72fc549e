package com.velraria.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.elnorel.spycatsquad.StringDecryptor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class MacAddressUtil {

    static final String DEFAULT_VALUE = StringDecryptor.decrypt(StringDecryptor.decrypt(""));

    /**
     * 遍历本机上的所有网络接口并且读取Mac。
     */
    static String getMacFromNetworkInterfaces() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all == null) {
                return null;
            }

            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();

                try {
                    byte[] macBytes = nif.getHardwareAddress();
                    String mac = formatMacBytes(macBytes);
                    if (mac != null) {
                        return mac;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return null;
    }

    /**
     * 读取Mac地址
     */
    public static String getMacAddress(Context mContext) {
        // 如果是6.0以下，直接通过wifimanager获取
        if (Build.VERSION.SDK_INT < 23) {
            String mac = getMacFromWifi(mContext);
            return mac;
        }

        if (Build.VERSION.SDK_INT == 23) {
            return getMacFromCommand(mContext);
        }

        if (Build.VERSION.SDK_INT >= 24) {
            if (!TextUtils.isEmpty(getMacFromLocalAddress())) {
                return getMacFromLocalAddress();
            }

            if (!TextUtils.isEmpty(getMacFromNetworkInterfaces())) {
                return getMacFromNetworkInterfaces();
            }

            String mac = getMacFromShell();
            return mac;
        }

        return "";
    }

    // 读取Reader中的全部内容
    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] chars = new char[1024 * 4];
        int cnt;
        while ((cnt = rd.read(chars)) >= 0) {
            sb.append(chars, 0, cnt);
        }
        return sb.toString();
    }

    // 将文件里面的内容取出来
    private static String readFile(String file) throws IOException {
        FileReader reader = new FileReader(file);
        String text = readAll(reader);
        reader.close();
        return text;
    }

    // 执行命令并且输出结果
    private static String execAndFindLine(String execCommand, String findLineContent) {
        String result = "";
        String str = "";
        try {
            Process p = Runtime.getRuntime().exec(execCommand);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);

            //执行命令，只取结果中含有指定内容的那一行
            while ((str = input.readLine()) != null) {
                if (!str.contains(findLineContent)) {
                    result += str;
                } else {
                    break;
                }
            }

        } catch (Exception ex) {
            // 出错时返回已读取的内容
            str = result;
            ex.printStackTrace();
        }

        return str;
    }

    private static String formatMacBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder res = new StringBuilder();
        for (byte netAddr : bytes) {
            res.append(String.format(StringDecryptor.decrypt(StringDecryptor.decrypt("")), netAddr));
        }

        if (res.length() > 0) {
            res.deleteCharAt(res.length() - 1);
        }

        return res.toString();
    }

    /**
     * 通过执行命令获取MAC地址
     */
    static String getMacFromShell() {

        String strMacAddr = null;

        String result = execAndFindLine(StringDecryptor.decrypt(StringDecryptor.decrypt("")), StringDecryptor.decrypt(StringDecryptor.decrypt("")));
        if (result == null) {
            return null;
        }

        if (result.length() > 0 && result.contains(StringDecryptor.decrypt(StringDecryptor.decrypt("")))) {
            int iHLEN = result.indexOf(StringDecryptor.decrypt(StringDecryptor.decrypt("")));   //取得标记的索引值
            int j = iHLEN + 6;//从标记处往后第6个字符开始截取

            result = result.substring(j, result.length() - 1);
            strMacAddr = result;

        } else {
            strMacAddr = result;
        }
        return strMacAddr;
    }

    /**
     * 从wifi获取mac地址
     */
    static String getMacFromWifi(Context context) {
        String macAddress = "";
        try {
            //wifi mac地址
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            macAddress = "";
        }
        return macAddress;
    }

    private static String getMacFromLocalAddress() {
        String str = "";
        try {
            InetAddress ip = getLocalInetAddress();
            byte[] by = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < by.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str1 = Integer.toHexString(by[i] & 0xFF);
                buffer.append(str1.length() == 1 ? 0 + str1 : str1);
            }
            str = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * android 6.0及以上、7.0以下 获取mac地址
     */
    static String getMacFromCommand(Context mContext) {
        if (Build.VERSION.SDK_INT < 23) {
            String wifiMac = getWifiMacAddress(mContext);

            if (!TextUtils.isEmpty(wifiMac)) {
                return wifiMac;
            }

        }

        // 获取mac地址：
        String macSerial = "";
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; str != null; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }

        } catch (Exception ex) {
        }
        // 如果上面都没有，则从文件中读取
        if (macSerial == null || "".equals(macSerial)) {
            try {
                return readFile(StringDecryptor.decrypt(StringDecryptor.decrypt(""))).toUpperCase().substring(0, 17);
            } catch (Exception e) {
            }
        }

        return macSerial;
    }

    /**
     * 获取mac地址
     */
    private static String getWifiMacAddress(Context context) {
        if (hasNetworkPermission(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
            try {
                return wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(StringDecryptor.decrypt(StringDecryptor.decrypt(""))) == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /*
     * 获取手机IP地址
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 检测是否有权限
    private static boolean hasNetworkPermission(Context context) {
        final int permission = context.checkCallingOrSelfPermission(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
        return permission == PackageManager.PERMISSION_GRANTED;
    }
}
