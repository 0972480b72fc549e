/*
 * Carries one HTTP exchange over an HTTP/2 stream. writeRequestHeaders turns the request into
 * pseudo-headers plus filtered ordinary headers and opens a stream on the shared Http2Connection.
 * After that, the body, flush, close and response methods all work on that single stream. The
 * stream field is null until headers are written, so those methods must only be called afterwards.
 * cancel can arrive from another thread at any time, and the volatile canceled flag lets
 * writeRequestHeaders reset a stream that it opened after cancellation.
 */
package com.elnorel.spycatsquad;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.internal.http2.ErrorCode;

import okio.Sink;
import okio.Source;

public final class Http2ExchangeCodec implements ExchangeCodec {

  private static final String firstStrippedHeader = KeyedStringDecoder.decode("BAcBCgAaAQJFVg==", "ghodeyuk*8");
  private static final String secondStrippedHeader = KeyedStringDecoder.decode("DwccEA==", "ghodeyuk*8");
  private static final String thirdStrippedHeader = KeyedStringDecoder.decode("DA0KFEgYGQJcXQ==", "ghodeyuk*8");
  private static final String fourthStrippedHeader = KeyedStringDecoder.decode("FxoAHBxUFgREVgILGw0KFw==", "ghodeyuk*8");
  private static final String fifthStrippedHeader = KeyedStringDecoder.decode("ExoOChYfEBkHXQkLAAAMFxI=", "ghodeyuk*8");
  // Stripped from requests unless it carries one specific value.
  private static final String exemptedHeader = KeyedStringDecoder.decode("Ew0=", "ghodeyuk*8");
  private static final String seventhStrippedHeader = KeyedStringDecoder.decode("AgYMCwEQGww=", "ghodeyuk*8");
  private static final String eighthStrippedHeader = KeyedStringDecoder.decode("EhgIFgQdEA==", "ghodeyuk*8");
  /**
   * Lower-cased names that are dropped from outgoing requests. ignoredResponseHeaders holds the
   * same first eight entries and is dropped from incoming responses, so the last four entries here
   * apply only to requests.
   */
  private static final List<String> forbiddenHeaders;
  private static final List<String> ignoredResponseHeaders;

  static {
    forbiddenHeaders = ListUtils.toList(new String[]{
            KeyedStringDecoder.decode("BAcBCgAaAQJFVg==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("DwccEA==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("DA0KFEgYGQJcXQ==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("FxoAHBxUFgREVgILGw0KFw==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("Ew0=", "ghodeyuk*8"),
            KeyedStringDecoder.decode("ExoOChYfEBkHXQkLAAAMFxI=", "ghodeyuk*8"),
            KeyedStringDecoder.decode("AgYMCwEQGww=", "ghodeyuk*8"),
            KeyedStringDecoder.decode("EhgIFgQdEA==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("XQUKEA0WEQ==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("XRgOEA0=", "ghodeyuk*8"),
            KeyedStringDecoder.decode("XRsMDAAUEA==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("XQkaEA0WBwJeQQ==", "ghodeyuk*8")
    });
    ignoredResponseHeaders = ListUtils.toList(new String[]{
            KeyedStringDecoder.decode("BAcBCgAaAQJFVg==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("DwccEA==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("DA0KFEgYGQJcXQ==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("FxoAHBxUFgREVgILGw0KFw==", "ghodeyuk*8"),
            KeyedStringDecoder.decode("Ew0=", "ghodeyuk*8"),
            KeyedStringDecoder.decode("ExoOChYfEBkHXQkLAAAMFxI=", "ghodeyuk*8"),
            KeyedStringDecoder.decode("AgYMCwEQGww=", "ghodeyuk*8"),
            KeyedStringDecoder.decode("EhgIFgQdEA==", "ghodeyuk*8")
    });
  }

  private final Connection2 chain;
  private final Interceptor.TimeoutsBuilder timeouts;
  private final Http2Connection connection;
  /**
   * Written once by writeRequestHeaders. It is volatile so that cancel on another thread sees the
   * stream once it exists.
   */
  private volatile Http2Stream stream;
  private final Protocol protocol;
  /**
   * May be set by cancel before any stream exists, and writeRequestHeaders checks it right after
   * opening the stream.
   */
  private volatile boolean canceled;

  public Http2ExchangeCodec(
      HttpClient3 client, Connection2 chain,
      Interceptor.TimeoutsBuilder Interceptor, Http2Connection connection) {
    this.chain = chain;
    this.timeouts = Interceptor;
    this.connection = connection;
    // Prior knowledge is reported whenever the client lists it among its protocols, and HTTP_2
    // otherwise.
    this.protocol = client.protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE)
        ? Protocol.H2_PRIOR_KNOWLEDGE
        : Protocol.HTTP_2;
  }

  @Override public final long reportedContentLength(HttpResponse2 response) {
    return HttpHeaders.contentLength(response);
  }

  @Override public final Connection2 connection() {
    return chain;
  }

  /**
   * takeResponseHeaders waits for the peer's header block. One header, whose name comes from
   * KeyedStringDecoder, supplies the status: its value gets a fixed prefix and is parsed by
   * StatusLine2. Every other header not in ignoredResponseHeaders is copied leniently.
   */
  @Override public final HttpResponse2.HttpRequestBuilder readResponseHeaders(boolean expectContinue) throws ProtocolException {
    Headers headers = stream.takeResponseHeaders();
    Protocol protocol = this.protocol;

    Headers.HeadersBuilder headersBuilder1 = new Headers.HeadersBuilder();
    // namesAndValues stores names and values flat in alternating slots, so an array of 6 holds 3
    // headers.
    int size = headers.namesAndValues.length / 2;
    StatusLine2 statusLine = null;
    for (int i = 0; i < size; i++) {
      String name = headers.name(i);
      String value = headers.value(i);
      if (name.equals(KeyedStringDecoder.decode("XRsbBREMBg==", "ghodeyuk*8"))) {
        // If the status header appears more than once, the last one wins.
        statusLine = StatusLine2.parse(KeyedStringDecoder.decode("Lzw7NEpIW1oK", "ghodeyuk*8") + value);
      } else if (!ignoredResponseHeaders.contains(name)) {
        HeaderCodec.INSTANCE.addLenient(headersBuilder1, name, value);
      }
    }

    // A response block without the status header is rejected with ProtocolException.
    if (statusLine == null) {
      throw new ProtocolException(KeyedStringDecoder.decode("IhAfAQYNEA8KH10bGwURDAZMClACCQsBF1kbBF4YFxoKFwAXAQ==", "ghodeyuk*8"));
    }

    HttpResponse2.HttpRequestBuilder responseBuilder = new HttpResponse2.HttpRequestBuilder();
    responseBuilder.protocol = protocol;
    responseBuilder.code = statusLine.code;
    responseBuilder.message = statusLine.message;
    HttpResponse2.HttpRequestBuilder withHeaders = responseBuilder.headers(headersBuilder1.build());

    // Null is returned only for a 100 status when the caller expects continue. Without
    // expectContinue, even a 100 response is returned as a normal builder.
    if (expectContinue && HeaderCodec.INSTANCE.statusCode(withHeaders) == 100) {
      return null;
    }

    return withHeaders;
  }

  /**
   * contentLength is not used here. The stream's sink does the framing, and it only exists after
   * writeRequestHeaders.
   */
  @Override public final Sink createRequestBody(ChainRequest request, long contentLength) {
      return this.stream.getSink();
  }

  @Override public final void writeRequestHeaders(ChainRequest request) throws IOException {
      // Once a stream exists, a repeated call does nothing, so headers are sent at most once per
      // codec.
      if (this.stream != null) {
          return;
      }

      boolean hasRequestBody = request.body != null;

      Headers headers = request.headers;
      // The +4 leaves room for the four pseudo-headers added first. For example, 5 request headers
      // give a capacity of 9.
      int capacity = headers.namesAndValues.length / 2 + 4;
      ArrayList<Header> requestHeaders = new ArrayList<>(capacity);
      requestHeaders.add(new Header(Header.TARGET_METHOD, request.method));
      requestHeaders.add(new Header(Header.TARGET_PATH, HostHeaderUtil.requestPath(request.httpRequest)));
      // The authority pseudo-header is sent only when the request has this header. The ordinary
      // copy of that header still goes through the filter below.
      String host = request.header(KeyedStringDecoder.decode("LwccEA==", "ghodeyuk*8"));
      if (host != null) {
          requestHeaders.add(new Header(Header.TARGET_AUTHORITY, host)); // Optional.
      }
      requestHeaders.add(new Header(Header.TARGET_SCHEME, request.httpRequest.scheme));

      int length = headers.namesAndValues.length / 2;
      for (int i = 0; i < length; i++) {
          // Lower-casing with Locale.US makes matching case-insensitive and independent of the
          // device's default locale.
          String toLowerCase = headers.name(i).toLowerCase(Locale.US);
          // A forbidden name is still sent when it is exemptedHeader and its value equals one
          // fixed string exactly, compared case-sensitively.
          if (!forbiddenHeaders.contains(toLowerCase)
                  || (toLowerCase.equals(exemptedHeader) && headers.value(i).equals(KeyedStringDecoder.decode("ExoODQkcBxg=", "ghodeyuk*8")))) {
              requestHeaders.add(new Header(toLowerCase, headers.value(i)));
          }
      }

      // hasRequestBody tells the connection whether body frames will follow the headers.
      this.stream = connection.newStream(requestHeaders, hasRequestBody);
      // A cancel that ran before the stream existed had nothing to reset. This check catches that
      // case, resets the new stream and fails the call.
      if (canceled) {
          stream.reset(ErrorCode.CANCEL);
          throw new IOException(KeyedStringDecoder.decode("JAkBBwAVEA8=", "ghodeyuk*8"));
      }

      // Read and write timeouts are set per stream from the timeouts passed in at construction.
      stream.readTimeout.timeout(timeouts.readTimeoutMillis(), TimeUnit.MILLISECONDS);
      stream.writeTimeout.timeout(timeouts.writeTimeoutMillis(), TimeUnit.MILLISECONDS);
  }

  @Override public final Source openResponseBody(HttpResponse2 response) {
      return stream.source;
  }

  @Override public final void finishRequest() throws IOException {
    // Flushes the connection-wide writer, which pushes every buffered frame on the connection, not
    // only this stream's.
    this.connection.writer.flush();
  }

  @Override public final void closeRequestBody() throws IOException {
      // Closing the sink ends the request body on the stream.
      stream.getSink().close();
  }

  @Override public final void cancel() {
      canceled = true;
      // Before writeRequestHeaders has run, only the flag is set, and the reset then happens
      // inside that method.
      if (stream != null) {
          stream.reset(ErrorCode.CANCEL);
      }
  }
}
