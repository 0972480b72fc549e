/*
 * Gathers a few system readings into a JSON string. collect parses a key-value file once and
 * counts the entries of a directory whose names match a pattern. It also reads the first line of
 * two files and pulls two values from the parsed map, each stored under its own key. Every file
 * access swallows its errors and falls back to empty text or -1, so collect returns whatever was
 * gathered before a failure, trimmed.
 */
package com.elnorel.spycatsquad;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DeviceInfoCollector2 {

    /**
     * Accepts a file only if its whole name matches the pattern; Pattern.matches needs the full
     * name to match, not a substring.
     */
    private static final FileFilter FILE_FILTER = new FileFilter() {
        final public boolean accept(File file) {
            return Pattern.matches(
                    StringDecryptor.decrypt(""),
                    file.getName()
            );
        }
    };

    public static String collect() {
        JSONObject json;
        json = new JSONObject();
        // If a step throws, the keys already put stay in the JSON and the later ones are skipped.
        try {
            HashMap<String, String> values;
            values = readKeyValueFile();
            json.put(StringDecryptor.decrypt(""), countMatchingFiles());
            String firstValue = getValue(values, StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), firstValue);
            json.put(StringDecryptor.decrypt(""),
                    readFirstLine(StringDecryptor.decrypt("")));
            json.put(StringDecryptor.decrypt(""),
                    readFirstLine(StringDecryptor.decrypt("")));
            String secondValue;
            secondValue = getValue(values, StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), secondValue);
        } catch (Throwable ignored) {
        }
        String text;
        text = json.toString();

        String result;
        if (text != null) {
            result = text.trim();
        } else {
            result = StringDecryptor.decrypt("");
        }

        return result;
    }

    /**
     * Returns the trimmed first line of the file at path, or the fallback text when the file is
     * missing, unreadable or empty, since readLine returns null for an empty file.
     */
    private static String readFirstLine(String path) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String line = null;

        String content;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            line = bufferedReader.readLine();
        } catch (Throwable throwable) {
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not skip the
            // other.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable ignored) {
                }
            }

        }

        if (line != null) {
            content = line.trim();
        } else {
            content = StringDecryptor.decrypt("");
        }

        return content;
    }

    /**
     * Trims the value for key; a missing key or null value gives "" instead of null, so the JSON
     * always receives a string.
     */
    private static String getValue(HashMap<String, String> map, String key) {
        String value = "";

        try {
            value = map.get(key);
        } catch (Throwable ignored) {
        }

        if (value == null) {
            return "";
        } else {
            return value.trim();
        }
    }

    /**
     * Reads the file line by line and splits each line at the first match of the separator
     * pattern. The limit of 2 lets the value itself contain the separator. Lines without a
     * separator are skipped, and for a repeated key the first occurrence wins. If reading fails
     * part way, the pairs parsed so far are returned.
     */
    private static HashMap<String, String> readKeyValueFile() {
        HashMap<String, String> map;
        map = new HashMap<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(StringDecryptor.decrypt(""));
            bufferedReader = new BufferedReader(fileReader);

            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }

                String[] parts = line.split(StringDecryptor.decrypt(""), 2);
                if (parts.length >= 2) {
                    String key = parts[0].trim();
                    String value = parts[1].trim();
                    if (map.get(key) == null) {
                        map.put(key, value);
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable ignored) {
                }
            }

        }

        return map;
    }

    /**
     * Returns the number of matching entries, or -1 when listing fails: listFiles returns null for
     * a missing or unreadable directory, and the resulting NullPointerException is caught.
     */
    private static int countMatchingFiles() {
        int count = -1;

        try {
            File directory;
            directory = new File(StringDecryptor.decrypt(""));
            count = directory.listFiles(FILE_FILTER).length;
        } catch (Throwable ignored) {
        }

        return count;
    }
}
