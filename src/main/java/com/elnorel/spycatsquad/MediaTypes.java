package com.elnorel.spycatsquad;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaTypes {
  private static final Pattern TYPE_PATTERN =
      Pattern.compile(StringDecryptor.decrypt(""));
  private static final Pattern PARAMETER_PATTERN =
      Pattern.compile(StringDecryptor.decrypt(""));

  private final String text;
  private final String type;
  private final String subtype;
  private final String parameterValue;

  private MediaTypes(String text, String type, String subtype, String parameterValue) {
    this.text = text;
    this.type = type;
    this.subtype = subtype;
    this.parameterValue = parameterValue;
  }

  public static MediaTypes parse(String input) {
    Matcher typeMatcher = TYPE_PATTERN.matcher(input);
    if (!typeMatcher.lookingAt()) return null;
    String type = typeMatcher.group(1).toLowerCase(Locale.US);
    String subtype = typeMatcher.group(2).toLowerCase(Locale.US);

    String charset = null;
    Matcher parameterMatcher = PARAMETER_PATTERN.matcher(input);
    for (int s = typeMatcher.end(); s < input.length(); s = parameterMatcher.end()) {
      parameterMatcher.region(s, input.length());
      if (!parameterMatcher.lookingAt()) return null;

      String name = parameterMatcher.group(1);
      if (name == null || !name.equalsIgnoreCase(StringDecryptor.decrypt(""))) continue;
      String charsetParameter;
      String token = parameterMatcher.group(2);
      if (token != null) {
        charsetParameter =
            (token.startsWith(StringDecryptor.decrypt("")) && token.endsWith(StringDecryptor.decrypt("")) &&
                    token.length() > 2)
                ? token.substring(1, token.length() - 1)
                : token;
      } else {
        charsetParameter = parameterMatcher.group(3);
      }
      if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
        return null;
      }
      charset = charsetParameter;
    }

    return new MediaTypes(input, type, subtype, charset);
  }

  @Override
  public boolean equals(Object other) {
    return (other instanceof MediaTypes) && ((MediaTypes) other).text.equals(text);
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public String toString() {
    return text;
  }
}
