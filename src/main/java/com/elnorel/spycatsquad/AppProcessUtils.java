/*
 * Two Android helpers: one finds the running process's name by matching its pid against the
 * ActivityManager's list of running processes, and the other walks a compiled XML resource and
 * collects start tags that carry both of two specific attributes into XmlEntry values. Both catch
 * every Throwable. The first then returns a fallback string from StringDecryptor, and the second
 * returns null, so neither ever throws to the caller.
 */
package com.elnorel.spycatsquad;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public final class AppProcessUtils {

    /**
     * The fallback string from StringDecryptor is returned when the service is missing, no entry
     * matches the pid, or any step throws.
     */
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            // The service name comes from StringDecryptor, and the result is cast to
            // ActivityManager. A failed cast, or a null process list in the loop below, lands in
            // the catch and yields the fallback.
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (mActivityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * Returns null, not an empty list, if the resource can't be opened or parsing fails part way,
     * and any entries found before the failure are lost.
     */
    public static List<XmlEntry> readXmlEntries(Context context, int xmlResId) {
        try {
            List<XmlEntry> list = new ArrayList<XmlEntry>();
            XmlResourceParser parser = context.getResources().getXml(xmlResId);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags are inspected. End tags, text and the document start are passed
                // over by the next() call at the bottom of the loop.
                if (eventType != XmlPullParser.START_DOCUMENT && eventType == XmlPullParser.START_TAG) {
                    String tName = parser.getName();
                    String pName = null;
                    String pValue = null;
                    int count = parser.getAttributeCount();
                    // If either attribute name repeats within one tag, the last occurrence wins.
                    for (int i = 0; i < count; i++) {
                        String attributeName = parser.getAttributeName(i);
                        if (attributeName.equals(StringDecryptor.decrypt(""))) {
                            pName = parser.getAttributeValue(i);
                        } else if (attributeName.equals(StringDecryptor.decrypt(""))) {
                            pValue = parser.getAttributeValue(i);
                        }
                    }

                    // A tag lacking either attribute, or with an empty value for it, adds nothing.
                    // For example, a tag with only the first attribute is dropped.
                    if (!TextUtils.isEmpty(tName) && !TextUtils.isEmpty(pName) && !TextUtils.isEmpty(pValue)) {
                        list.add(new XmlEntry(tName, pName, pValue));
                    }
                }
                eventType = parser.next();
            }

            return list;
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Equality compares only name and attrValue and ignores attrKey. An entry with a null name or
     * value equals no XmlEntry, not even itself, and a non-XmlEntry argument falls back to
     * identity.
     */
    public final static class XmlEntry {

        String name;
        String attrKey;
        String attrValue;

        public XmlEntry(String name, String attrKey, String attrValue) {
            this.name = name;
            this.attrKey = attrKey;
            this.attrValue = attrValue;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof XmlEntry)) {
                return super.equals(obj);
            }
            XmlEntry e = (XmlEntry) obj;
            return ((name != null && name.equals(e.name)) && (attrValue != null && attrValue.equals(e.attrValue)));
        }

        @Override
        public final String toString() {
            try {
                // The three fields are joined between strings from StringDecryptor, and any
                // failure there falls back to Object.toString().
                return StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + attrKey + StringDecryptor.decrypt("") + attrValue + StringDecryptor.decrypt("");
            } catch (Throwable t) {
                return super.toString();
            }
        }
    }
}
