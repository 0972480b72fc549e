package com.elnorel.spycatsquad;

import java.io.IOException;

/** Writes a request to and reads a response from one connection (HTTP/1.1 or HTTP/2). */
public interface HttpStream {
    ByteSink createRequestBody(HttpRequest2 request, long contentLength);

    void writeRequestHeaders(HttpRequest2 request) throws IOException;

    /** Sends what is buffered of the request. */
    void flushRequest();

    /** Marks the request complete. */
    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    ResponseBody openResponseBody(Response response);

    void cancel();
}
