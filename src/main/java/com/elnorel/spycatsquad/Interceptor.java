/*
 * intercept gets a Chain offering the HttpRequest2, three int timeout getters, and proceed, which
 * returns a Response.
 */
package com.elnorel.spycatsquad;

public interface Interceptor {

    public interface Chain {

        Response proceed(HttpRequest2 info);

        HttpRequest2 request();

        int connectTimeoutMillis();

        int readTimeoutMillis();

        int writeTimeoutMillis();
    }

    Response intercept(Chain chain);
}
