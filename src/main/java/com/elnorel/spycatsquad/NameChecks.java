package com.elnorel.spycatsquad;

public final class NameChecks {


    public static boolean isReserved(String namm) {

        String re = KeyedStringDecoder.decode("Nyc8MA==", "ghodeyuk*8");
        if (namm.equals(re)) {
            return true;
        }
        re = KeyedStringDecoder.decode("Nz07", "ghodeyuk*8");
        if (namm.equals(re)) {
            return true;
        }
        re = KeyedStringDecoder.decode("Nyk7Jy0=", "ghodeyuk*8");
        if (namm.equals(re)) {
            return true;
        }
        re = KeyedStringDecoder.decode("NzogNDU4IShi", "ghodeyuk*8");
        if (namm.equals(re)) {
            return true;
        }
        re = KeyedStringDecoder.decode("NS0/Kzct", "ghodeyuk*8");
        if (namm.equals(re)) {
            return true;
        }
        return false;
    }


    public static boolean isAllowedName(String namm) {
        String re = KeyedStringDecoder.decode("IC07", "ghodeyuk*8");
        if (namm.equals(re)) {
            return false;
        }
        re = KeyedStringDecoder.decode("Ly0uIA==", "ghodeyuk*8");
        if (namm.equals(re)) {
            return false;
        }
        return true;
    }

}
