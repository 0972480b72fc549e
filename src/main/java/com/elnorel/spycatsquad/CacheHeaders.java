package com.elnorel.spycatsquad;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * HTTP头处理工具库。
 */
public final class CacheHeaders {

    /**
     * 将HTTP头中的时间字符串解析为毫秒，失败时返回0。
     */
    private static long parseDate(String dateStr) {
        try {
            return createDateFormat().parse(dateStr).getTime();
        } catch (Throwable ce) {
            Logger5.logError(StringDecryptor.decrypt(""), dateStr);
            return 0;
        }
    }

    /**
     * 根据响应头生成缓存条目，遇到禁止缓存的指令时返回null。
     */
    public static Cache.Entry parseCacheEntry(HttpResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        String hvalue;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;

        hvalue = headers.get(StringDecryptor.decrypt(""));
        if (hvalue != null) {
            serverDate = parseDate(hvalue);
        }
        hvalue = headers.get(StringDecryptor.decrypt(""));
        if (hvalue != null) {
            hasCacheControl = true;
            final String[] token = hvalue.split(StringDecryptor.decrypt(""), 0);
            for (int i = 0; i < token.length; i++) {
                final String token1 = token[i].trim();
                if (token1.equals(StringDecryptor.decrypt("")) || token1.equals(StringDecryptor.decrypt("")))
                    return null;
                else try {
                    if (token1.startsWith(StringDecryptor.decrypt("")))
                        maxAge = Long.parseLong(token1.substring(8));
                    else if (token1.startsWith(StringDecryptor.decrypt("")))
                        staleWhileRevalidate = Long.parseLong(token1.substring(23));
                    else if (token1.equals(StringDecryptor.decrypt("")) || token1.equals(StringDecryptor.decrypt("")))
                        mustRevalidate = true;
                } catch (Exception e) {
                    // 数值无效时忽略该指令
                }
            }
        }

        hvalue = headers.get(StringDecryptor.decrypt(""));
        if (hvalue != null) {
            serverExpires = parseDate(hvalue);
        }

        hvalue = headers.get(StringDecryptor.decrypt(""));
        if (hvalue != null) {
            lastModified = parseDate(hvalue);
        }

        serverEtag = headers.get(StringDecryptor.decrypt(""));

        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            if (mustRevalidate) {
                finalExpire = softExpire;
            } else {
                finalExpire = softExpire + staleWhileRevalidate * 1000;
            }
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.statusCode = response.statusCode;
        entry.data = response.body;
        entry.etag = serverEtag;
        entry.softExpiresAt = softExpire;
        entry.expiresAt = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.headers = response.headerList;

        return entry;
    }

    /**
     * Reads a parameter of a header, or returns the given default value.
     */
    public static String getDirectiveValue(Map<String, String> headers, String defaultValue) {
        String headerValue = headers.get(StringDecryptor.decrypt(""));
        if (headerValue != null) {
            String[] keyValues = headerValue.split(StringDecryptor.decrypt(""), 0);
            for (int i = 1; i < keyValues.length; i++) {
                String[] keyValue = keyValues[i].trim().split(StringDecryptor.decrypt(""), 0);
                if (keyValue.length == 2 && keyValue[0].equals(StringDecryptor.decrypt(""))) {
                    return keyValue[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * HTTP标准时间格式化。
     */
    public static SimpleDateFormat createDateFormat() {
        SimpleDateFormat httpDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);
        httpDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecryptor.decrypt("")));
        return httpDateFormat;
    }

    public static List<HttpHeader> toHeaderList(Map<String, String> headers) {
        if (headers == null) return new ArrayList<>();
        List<HttpHeader> list = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet())
            list.add(new HttpHeader(entry.getKey(), entry.getValue()));
        return list;
    }

    public static Map<String, String> toHeaderMap(List<HttpHeader> headerList) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headerList != null)
            for (HttpHeader h : headerList)
                map.put(h.name, h.value);
        return map;
    }
}
