package com.elnorel.spycatsquad;

/**
 * An extra handler the app registers (AppConfig.extraHandlers) to be told of crashes.
 */
public interface ExceptionReporter {
    void report(Throwable th);
}
