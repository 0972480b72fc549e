package com.elnorel.spycatsquad;

public interface ItemFactory {

    public interface Item {

        Response proceed(HttpRequest2 info);

        HttpRequest2 request();

        int connectTimeoutMillis();

        int readTimeoutMillis();

        int writeTimeoutMillis();
    }

    Response intercept(Item item);
}
