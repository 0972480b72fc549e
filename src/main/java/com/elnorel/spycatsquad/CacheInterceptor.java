package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;
import com.bytedance.sdk.a.b.Protocol;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class CacheInterceptor implements Interceptor {
  final CacheSource cache;

  public CacheInterceptor(CacheSource cache) {
    this.cache = cache;
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) {
    Response cacheCandidate = cache != null ? cache.get() : null;

    long now = System.currentTimeMillis();

    // Decide whether the request goes to the network, is answered from the cache, or both.
    CacheStrategy.CacheEntry candidate = new CacheStrategy.CacheEntry(now, chain.request(), cacheCandidate);
    CacheStrategy strategy;
    if (candidate.cacheResponse == null) {
      strategy = new CacheStrategy(candidate.request, null);
    } else if (candidate.request.url.isHttps() && candidate.cacheResponse.handshake == null) {
      strategy = new CacheStrategy(candidate.request, null);
    } else if (!CacheStrategy.isCacheable(candidate.cacheResponse, candidate.request)) {
      strategy = new CacheStrategy(candidate.request, null);
    } else {
      CacheControl requestCaching = candidate.request.cacheControl();
      HttpRequest2 request = candidate.request;
      if (requestCaching.noCache
          || request.header(StringDecryptor.decrypt("")) != null
          || request.header(StringDecryptor.decrypt("")) != null) {
        strategy = new CacheStrategy(candidate.request, null);
      } else {
        CacheControl responseCaching = candidate.cacheResponse.cacheControl();
        if (responseCaching.immutable) {
          strategy = new CacheStrategy(null, candidate.cacheResponse);
        } else {
          Date servedDate = candidate.servedDate;
          long maxStaleMillis = 0L;
          long receivedAge;
          if (servedDate != null) {
            receivedAge = Math.max(0L, candidate.receivedResponseMillis - candidate.servedDate.getTime());
          } else {
            receivedAge = 0L;
          }
          long ageMillis = (candidate.ageSeconds != -1
              ? Math.max(receivedAge, TimeUnit.SECONDS.toMillis(candidate.ageSeconds))
              : receivedAge)
              + (candidate.receivedResponseMillis - candidate.sentRequestMillis)
              + (candidate.nowMillis - candidate.receivedResponseMillis);

          CacheControl cachedControl = candidate.cacheResponse.cacheControl();
          long freshMillis;
          if (cachedControl.maxAgeSeconds != -1) {
            freshMillis = TimeUnit.SECONDS.toMillis(cachedControl.maxAgeSeconds);
          } else if (candidate.expires != null) {
            long servedMillis = candidate.servedDate != null
                ? candidate.servedDate.getTime()
                : candidate.receivedResponseMillis;
            freshMillis = candidate.expires.getTime() - servedMillis;
            if (freshMillis <= 0L) {
              freshMillis = 0L;
            }
          } else if (candidate.lastModified != null) {
            HttpUrl url = candidate.cacheResponse.request.url;
            String query;
            if (url.queryNamesAndValues == null) {
              query = null;
            } else {
              StringBuilder builder = new StringBuilder();
              HttpUrl.appendQuery(builder, url.queryNamesAndValues);
              query = builder.toString();
            }
            if (query == null) {
              long sinceModified = (candidate.servedDate != null
                  ? candidate.servedDate.getTime()
                  : candidate.sentRequestMillis) - candidate.lastModified.getTime();
              if (sinceModified > 0L) {
                freshMillis = sinceModified / 10L;
              } else {
                freshMillis = 0L;
              }
            } else {
              freshMillis = 0L;
            }
          } else {
            freshMillis = 0L;
          }
          if (requestCaching.maxAgeSeconds != -1) {
            freshMillis = Math.min(freshMillis, TimeUnit.SECONDS.toMillis(requestCaching.maxAgeSeconds));
          }
          long minFreshMillis = requestCaching.minFreshSeconds != -1
              ? TimeUnit.SECONDS.toMillis(requestCaching.minFreshSeconds)
              : 0L;
          if (!responseCaching.mustRevalidate && requestCaching.maxStaleSeconds != -1) {
            maxStaleMillis = TimeUnit.SECONDS.toMillis(requestCaching.maxStaleSeconds);
          }

          long totalAgeMillis = minFreshMillis + ageMillis;
          if (!responseCaching.noCache && totalAgeMillis < maxStaleMillis + freshMillis) {
            Response.Builder builder = candidate.cacheResponse.newBuilder();
            if (totalAgeMillis >= freshMillis) {
              builder.addHeader(StringDecryptor.decrypt(""),
                  StringDecryptor.decrypt(""));
            }
            // 86400000 ms is one day.
            if (ageMillis > 86400000L && candidate.cacheResponse.cacheControl().maxAgeSeconds == -1
                && candidate.expires == null) {
              builder.addHeader(StringDecryptor.decrypt(""),
                  StringDecryptor.decrypt(""));
            }
            strategy = new CacheStrategy(null, builder.build());
          } else if (candidate.validator == null && candidate.lastModified == null
              && candidate.servedDate == null) {
            strategy = new CacheStrategy(candidate.request, null);
          } else {
            String conditionName;
            String conditionValue;
            if (candidate.validator != null) {
              conditionName = StringDecryptor.decrypt("");
              conditionValue = candidate.validator;
            } else if (candidate.lastModified != null) {
              conditionName = StringDecryptor.decrypt("");
              conditionValue = candidate.lastModifiedString;
            } else {
              conditionName = StringDecryptor.decrypt("");
              conditionValue = candidate.servedDateString;
            }
            Headers.Builder conditionalHeaders = candidate.request.headers.newBuilder();
            ConnectionInternals.instance.addHeader(conditionalHeaders, conditionName, conditionValue);
            HttpRequest2.HttpUrlBuilder requestBuilder = candidate.request.newBuilder();
            requestBuilder.headers = conditionalHeaders.build().newBuilder();
            HttpRequest2 conditionalRequest = requestBuilder.build();
            strategy = new CacheStrategy(conditionalRequest, candidate.cacheResponse);
          }
        }
      }
    }
    if (strategy.networkRequest != null && candidate.request.cacheControl().onlyIfCached) {
      strategy = new CacheStrategy(null, null);
    }

    HttpRequest2 networkRequest = strategy.networkRequest;
    Response cacheResponse = strategy.cacheResponse;

    if (cacheCandidate != null && cacheResponse == null) {
      EmptyRequestBody.closeQuietly(cacheCandidate.body);
    }

    if (networkRequest == null && cacheResponse == null) {
      Response.Builder builder = new Response.Builder();
      builder.request = chain.request();
      builder.protocol = Protocol.HTTP_1_1;
      builder.code = 504;
      builder.message = StringDecryptor.decrypt("");
      builder.body = EmptyRequestBody.EMPTY_BODY;
      builder.sentRequestMillis = -1L;
      builder.receivedResponseMillis = System.currentTimeMillis();
      return builder.build();
    }

    if (networkRequest == null) {
      return cacheResponse.newBuilder()
          .cacheResponse(stripBody(cacheResponse))
          .build();
    }

    Response response = null;
    try {
      response = chain.proceed(networkRequest);
    } finally {
      if (response == null && cacheCandidate != null) {
        EmptyRequestBody.closeQuietly(cacheCandidate.body);
      }
    }

    if (cacheResponse != null) {
      if (response.code == 304) {
        Response.Builder mergedBuilder =
            cacheResponse.newBuilder()
                .headers(combineHeaders(cacheResponse.headers, response.headers));
        mergedBuilder.sentRequestMillis = response.sentRequestMillis;
        mergedBuilder.receivedResponseMillis = response.receivedResponseMillis;
        Response mergedResponse = mergedBuilder
            .cacheResponse(stripBody(cacheResponse))
            .networkResponse(stripBody(response))
            .build();

        response.body.close();

        return mergedResponse;
      } else {
        EmptyRequestBody.closeQuietly(cacheResponse.body);
      }
    }

    Response freshResponse = response.newBuilder()
        .cacheResponse(stripBody(cacheResponse))
        .networkResponse(stripBody(response))
        .build();

    if (cache != null) {
      if (HttpHeaders.hasResponseBody(freshResponse) &&
          CacheStrategy.isCacheable(freshResponse, networkRequest)) {
        BodySource cacheRequest = cache.body();
        if (cacheRequest == null) {
          return freshResponse;
        }
        ByteSink cacheSink = cacheRequest.byteSink();
        if (cacheSink == null) {
          return freshResponse;
        }
        final BufferedSource sourceBody = freshResponse.body.source();
        final BufferedSink fileSink = StreamUtils2.buffer(cacheSink);
        ByteSource rewritingSource = new ByteSource() {
          boolean done;

          @Override
          public long read(Buffer sink, long byteCount) {
            long bytesRead;
            try {
              bytesRead = sourceBody.read(sink, byteCount);
            } catch (Throwable e) {
              if (e instanceof IOException && !done) {
                done = true;
              }
              throw e;
            }

            if (bytesRead == -1) {
              if (!done) {
                done = true;
                fileSink.close();
              }
              return -1;
            }

            sink.copyTo(fileSink.buffer(), sink.size - bytesRead, bytesRead);
            fileSink.emitCompleteSegments();
            return bytesRead;
          }

          @Override
          public Timeout timeout() {
            return sourceBody.timeout();
          }

          @Override
          public void close() {
            if (!done &&
                !EmptyRequestBody.discard(this, TimeUnit.MILLISECONDS)) {
              done = true;
            }
            sourceBody.close();
          }
        };

        String contentType = freshResponse.header(StringDecryptor.decrypt(""));
        long contentLength = freshResponse.body.contentLength();
        Response.Builder builder = freshResponse.newBuilder();
        builder.body = new CachedBody(contentType, contentLength, StreamUtils2.buffer(rewritingSource));
        return builder.build();
      }

      String requestMethod = networkRequest.method;
      if (!requestMethod.equals(StringDecryptor.decrypt(""))
          && !requestMethod.equals(StringDecryptor.decrypt(""))
          && !requestMethod.equals(StringDecryptor.decrypt(""))
          && !requestMethod.equals(StringDecryptor.decrypt(""))) {
        requestMethod.equals(StringDecryptor.decrypt(""));
      }
    }

    return freshResponse;
  }

  private static Headers combineHeaders(Headers cachedHeaders, Headers networkHeaders) {
    Headers.Builder result = new Headers.Builder();

    for (int i = 0, size = cachedHeaders.namesAndValues.length / 2; i < size; i++) {
      String fieldName = cachedHeaders.name(i);
      String value = cachedHeaders.value(i);
      if (StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
          && value.startsWith(StringDecryptor.decrypt(""))) {
        continue;
      }
      if (!isUnlistedHeader(fieldName) || networkHeaders.get(fieldName) == null) {
        ConnectionInternals.instance.addHeader(result, fieldName, value);
      }
    }

    for (int i = 0, size = networkHeaders.namesAndValues.length / 2; i < size; i++) {
      String fieldName = networkHeaders.name(i);
      if (StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)) {
        continue;
      }
      if (isUnlistedHeader(fieldName)) {
        ConnectionInternals.instance.addHeader(result, fieldName, networkHeaders.value(i));
      }
    }

    return result.build();
  }

  private static Response stripBody(Response response) {
    if (response != null && response.body != null) {
      Response.Builder builder = response.newBuilder();
      builder.body = null;
      response = builder.build();
    }
    return response;
  }

  private static boolean isUnlistedHeader(String fieldName) {
    return !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
        && !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
        && !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
        && !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
        && !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
        && !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
        && !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName)
        && !StringDecryptor.decrypt("").equalsIgnoreCase(fieldName);
  }
}
