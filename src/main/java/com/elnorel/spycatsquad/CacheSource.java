package com.elnorel.spycatsquad;

/** Where {@link CacheInterceptor} finds a stored response and stores new ones. */
public interface CacheSource {
    /** The stored response, or null. */
    Response get();

    /** Where to write the body of a response being stored, or null to store nothing. */
    BodySource body();
}
