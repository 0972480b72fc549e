package com.elnorel.spycatsquad;

public final class CacheRecord2 {
  public String key;
  public String value;
  public long timestamp;
  public String etag;
  public String contentType;
}
