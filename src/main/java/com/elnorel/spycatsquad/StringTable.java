package com.elnorel.spycatsquad;

/** Messages for the SDK's error codes. */
public final class StringTable {
    public static String getMessage(int code) {
        switch (code) {
            case -3: return "no ad";
            case -4: return "ad has no valid images";
            case -2: return "network error";
            case -1: return "bad server answer";
            case 101: return "bad request";
            case 103: return "no ad could be rendered";
            case 108: return "ads were released before rendering";
            default: return "error " + code;
        }
    }
}
