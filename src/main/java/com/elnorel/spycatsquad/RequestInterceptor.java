package com.elnorel.spycatsquad;

public final class RequestInterceptor implements Interceptor {
    public final HttpClient client;

    public RequestInterceptor(HttpClient httpClient) {
        this.client = httpClient;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        RealChain realChain = (RealChain) chain;
        HttpRequest2 request = realChain.request;
        ConnectionAllocator streamConnector = realChain.connector;
        boolean doExtensiveHealthChecks = !request.method.equals(StringDecryptor.decrypt("IC07"));
        return realChain.proceed(request, streamConnector, streamConnector.newStream(this.client, chain, doExtensiveHealthChecks), streamConnector.connection());
    }
}
