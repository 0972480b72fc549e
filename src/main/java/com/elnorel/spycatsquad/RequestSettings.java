package com.elnorel.spycatsquad;

/** Request settings of the video proxy. */
public final class RequestSettings {
    private RequestSettings() {
    }

    public static final class Manager {
        private static final Manager INSTANCE = new Manager();

        public static Manager getInstance() {
            return INSTANCE;
        }
    }
}
