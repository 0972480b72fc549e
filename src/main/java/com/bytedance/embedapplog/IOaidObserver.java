package com.bytedance.embedapplog;

/**
 * Told when the device's OAID becomes known.
 */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
