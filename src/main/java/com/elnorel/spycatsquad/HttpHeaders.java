package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;

import okio.ByteString;

public final class HttpHeaders {
   private static final ByteString encodedConstantA = ByteString.encodeUtf8(KeyedStringDecoder.decode("RTQ=", "ghodeyuk*8"));
   private static final ByteString encodedConstantB = ByteString.encodeUtf8(KeyedStringDecoder.decode("bkhDWQ==", "ghodeyuk*8"));

   public static int skipWhitespace(String input, int idx) {
      while(idx < input.length()) {
         char ch = input.charAt(idx);
         if (ch != ' ' && ch != '\t') {
            break;
         }

         ++idx;
      }

      return idx;
   }

   public static int skipUntilAny(String input, int idx, String chars) {
      while(idx < input.length() && chars.indexOf(input.charAt(idx)) == -1) {
         ++idx;
      }

      return idx;
   }

   public static long getContentLength(Response response) {
      return parseLong(response.headers.get(KeyedStringDecoder.decode("JAcBEAAXAUZmXQkPGww=", "ghodeyuk*8")));
   }

   private static long parseLong(String value) {
      if (value == null) {
         return -1L;
      } else {
         try {
            return Long.parseLong(value);
         } catch (NumberFormatException e) {
            return -1L;
         }
      }
   }

   public static void syncCookies(ItemSource source, HttpUrl request, Headers headers) {
      if (source != ItemSource.EMPTY) {
         if (CookieStore.getCookies(request, headers).isEmpty()) {
         }
      }

   }

   public static int parseIntClamped(String value, int defaultValue) {
      try {
         long parsed = Long.parseLong(value);
         if (parsed > 2147483647L) {
            return Integer.MAX_VALUE;
         } else {
            return parsed < 0L ? 0 : (int)parsed;
         }
      } catch (NumberFormatException e) {
         return defaultValue;
      }
   }

   public static boolean hasResponseBody(Response response) {
      if (response.request.method.equals(KeyedStringDecoder.decode("Ly0uIA==", "ghodeyuk*8"))) {
         return false;
      } else {
         int code = response.code;
         if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
         } else {
            return getContentLength(response) != -1L || KeyedStringDecoder.decode("BAAaCg4cEQ==", "ghodeyuk*8").equalsIgnoreCase(response.header(KeyedStringDecoder.decode("MxoOChYfEBkHfQkLAAAMFxI=", "ghodeyuk*8")));
         }
      }
   }
}
