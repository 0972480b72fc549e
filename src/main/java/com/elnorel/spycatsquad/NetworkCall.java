package com.elnorel.spycatsquad;

import java.io.IOException;

/** Performs one request of the video proxy. */
public interface NetworkCall {
    SourceResponse performRequest(HttpRequest request) throws IOException;
}
