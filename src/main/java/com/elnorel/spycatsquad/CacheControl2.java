package com.elnorel.spycatsquad;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public final class CacheControl2
{
    public static final CacheControl2 FORCE_NETWORK;
    
    public static final CacheControl2 FORCE_CACHE;
    
    public final boolean isPrivate;
    
    public final boolean isPublic;
    public final int maxAgeSeconds;
    public final int maxStaleSeconds;
    public final int minFreshSeconds;
    private final boolean immutable;
    public final boolean mustRevalidate;
    public final boolean noStore;
    public final boolean onlyIfCached;
    public final boolean noCache;
    private final boolean noTransform;
    private final int sMaxAgeSeconds;
    
    @Nullable
    String headerValue;
    
    static
    {
        Builder networkBuilder = new Builder();
        networkBuilder.noCache = true;
        FORCE_NETWORK = networkBuilder.build();
        Builder localBuilder = new Builder();
        localBuilder.onlyIfCached = true;
        long toSeconds = TimeUnit.SECONDS.toSeconds(Integer.MAX_VALUE);
        localBuilder.maxStaleSeconds = toSeconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)toSeconds;
        FORCE_CACHE = localBuilder.build();
    }
    
    CacheControl2(Builder paramBuilder)
    {
        this.noCache = paramBuilder.noCache;
        this.noStore = paramBuilder.noStore;
        this.maxAgeSeconds = paramBuilder.maxAgeSeconds;
        this.sMaxAgeSeconds = -1;
        this.isPublic = false;
        this.isPrivate = false;
        this.mustRevalidate = false;
        this.maxStaleSeconds = paramBuilder.maxStaleSeconds;
        this.minFreshSeconds = paramBuilder.minFreshSeconds;
        this.onlyIfCached = paramBuilder.onlyIfCached;
        this.noTransform = paramBuilder.noTransform;
        this.immutable = paramBuilder.immutable;
    }
    
    private CacheControl2(boolean paramBoolean1,
            boolean paramBoolean2,
            int paramInt1,
            int paramInt2,
            boolean paramBoolean3,
            boolean paramBoolean4,
            boolean paramBoolean5,
            int paramInt3,
            int paramInt4,
            boolean paramBoolean6,
            boolean paramBoolean7,
            boolean paramBoolean8,
            @Nullable String paramString)
    {
        this.noCache = paramBoolean1;
        this.noStore = paramBoolean2;
        this.maxAgeSeconds = paramInt1;
        this.sMaxAgeSeconds = paramInt2;
        this.isPublic = paramBoolean3;
        this.isPrivate = paramBoolean4;
        this.mustRevalidate = paramBoolean5;
        this.maxStaleSeconds = paramInt3;
        this.minFreshSeconds = paramInt4;
        this.onlyIfCached = paramBoolean6;
        this.noTransform = paramBoolean7;
        this.immutable = paramBoolean8;
        this.headerValue = paramString;
    }
    
    public static CacheControl2 parse(Headers paramHeaders)
    {
        int i = 1;
        int j = paramHeaders.namesAndValues.length / 2;
        
        int k = 0;
        String str1 = null;
        boolean bool1 = false;
        boolean bool2 = false;
        int kk = -1;
        int i1 = -1;
        boolean bool3 = false;
        boolean bool4 = false;
        boolean bool5 = false;
        int i2 = -1;
        int i3 = -1;
        boolean bool6 = false;
        boolean bool7 = false;
        boolean bool8 = false;
        
        while (k < j)
        {
            String str3 = paramHeaders.name(k);
            String str2 = paramHeaders.value(k);
            if (str3.equalsIgnoreCase(KeyedStringDecoder.decode("JAkMDABUNgRETBUHAw==","ghodeyuk*8")))
            {
                if (str1 == null)
                {
                    str1 = str2;
                }
                else
                {
                    i = 0;
                }
            }
            else
            {
                if (!str3.equalsIgnoreCase(KeyedStringDecoder.decode("NxoOAwgY","ghodeyuk*8")))
                {
                    ++k;
                    continue;
                }
                i = 0;
            }
            int jj = 0;
            while (jj < str2.length())
            {
                int m = HttpHeaders.skipUntil(str2, jj, KeyedStringDecoder.decode("WkRU","ghodeyuk*8"));
                
                String l = str2.substring(jj, m).trim();
                String str5;
                if ((m == (str2.length())) || (str2.charAt(m) == (',')) || (str2.charAt(m) == ';'))
                {
                    jj = m + 1;
                    
                    str5 = null;
                }
                else
                {
                    jj = m + 1;
                    m = HttpHeaders.skipWhitespace(str2, jj);
                    int n;
                    if ((m < str2.length()) && (str2.charAt(m) == ('"')))
                    {
                        jj = m + 1;
                        n = HttpHeaders.skipUntil(str2, jj, KeyedStringDecoder.decode("RQ==","ghodeyuk*8"));
                        str5 = str2.substring(jj, n);
                        jj = n + 1;
                    }
                    else
                    {
                        n = HttpHeaders.skipUntil(str2, m, KeyedStringDecoder.decode("S1M=","ghodeyuk*8"));
                        str5 = str2.substring(m, n).trim();
                        jj = n;
                    }
                }
                if (KeyedStringDecoder.decode("CQdCBwQaHQ4=","ghodeyuk*8").equalsIgnoreCase(l)) 
                {
                    bool1 = true;
                }
                else if (KeyedStringDecoder.decode("CQdCFxEWBw4=","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    bool2 = true;
                }
                else if (KeyedStringDecoder.decode("CgkXSQQeEA==","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    kk = HttpHeaders.parseIntClamped(str5, -1);
                }
                else if (KeyedStringDecoder.decode("FEUCBR0YEg4=","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    i1 = HttpHeaders.parseIntClamped(str5, -1);
                }
                else if (KeyedStringDecoder.decode("FxoGEgQNEA==","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    bool3 = true;
                }
                else if (KeyedStringDecoder.decode("Fx0NCAwa","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    bool4 = true;
                }
                else if (KeyedStringDecoder.decode("Ch0cEEgLEB1LVA4MDhAA","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    bool5 = true;
                }
                else if (KeyedStringDecoder.decode("CgkXSRYNFAdP","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    i2 = HttpHeaders.parseIntClamped(str5, Integer.MAX_VALUE);
                }
                else if (KeyedStringDecoder.decode("CgEBSQMLEBhC","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    i3 = HttpHeaders.parseIntClamped(str5, -1);
                }
                else if (KeyedStringDecoder.decode("CAYDHUgQE0ZJWQQACgA=","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    bool6 = true;
                }
                else if (KeyedStringDecoder.decode("CQdCEBcYGxhMVxUF","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    bool7 = true;
                }
                else if (KeyedStringDecoder.decode("DgUCEREYFwdP","ghodeyuk*8").equalsIgnoreCase(l))
                {
                    bool8 = true;
                }
            }
            ++k;
        }
        if (i == 0) {
            str1 = null;
        }
        return new CacheControl2(bool1,
                bool2,
                kk,
                i1,
                bool3,
                bool4,
                bool5,
                i2,
                i3,
                bool6,
                bool7,
                bool8,
                str1);
    }
    
    @Override
    public final String toString()
    {
        String str = this.headerValue;
        if (str != null) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        if (this.noCache) {
            sb.append(KeyedStringDecoder.decode("CQdCBwQaHQ4GGA==","ghodeyuk*8"));
        }
        if (this.noStore) {
            sb.append(KeyedStringDecoder.decode("CQdCFxEWBw4GGA==","ghodeyuk*8"));
        }
        if (this.maxAgeSeconds != -1) {
            sb.append(KeyedStringDecoder.decode("CgkXSQQeEFY=","ghodeyuk*8"))
            .append(this.maxAgeSeconds)
            .append(KeyedStringDecoder.decode("S0g=","ghodeyuk*8"));
        }
        if (this.sMaxAgeSeconds != -1) {
            sb.append(KeyedStringDecoder.decode("FEUCBR0YEg4X","ghodeyuk*8"))
            .append(this.sMaxAgeSeconds)
            .append(KeyedStringDecoder.decode("S0g=","ghodeyuk*8"));
        }
        if (this.isPublic) {
            sb.append(KeyedStringDecoder.decode("FxoGEgQNEEcK","ghodeyuk*8"));
        }
        if (this.isPrivate) {
            sb.append(KeyedStringDecoder.decode("Fx0NCAwaWUs=","ghodeyuk*8"));
        }
        if (this.mustRevalidate) {
            sb.append(KeyedStringDecoder.decode("Ch0cEEgLEB1LVA4MDhAAVVU=","ghodeyuk*8"));
        }
        if (this.maxStaleSeconds != -1) {
            sb.append(KeyedStringDecoder.decode("CgkXSRYNFAdPBQ==","ghodeyuk*8"))
            .append(this.maxStaleSeconds)
            .append(KeyedStringDecoder.decode("S0g=","ghodeyuk*8"));
        }
        if (this.minFreshSeconds != -1) {
            sb.append(KeyedStringDecoder.decode("CgEBSQMLEBhCBQ==","ghodeyuk*8"))
            .append(this.minFreshSeconds)
            .append(KeyedStringDecoder.decode("S0g=","ghodeyuk*8"));
        }
        if (this.onlyIfCached) {
            sb.append(KeyedStringDecoder.decode("CAYDHUgQE0ZJWQQACgBJWQ==","ghodeyuk*8"));
        }
        if (this.noTransform) {
            sb.append(KeyedStringDecoder.decode("CQdCEBcYGxhMVxUFQ0Q=","ghodeyuk*8"));
        }
        if (this.immutable) {
            sb.append(KeyedStringDecoder.decode("DgUCEREYFwdPFEc=","ghodeyuk*8"));
        }
        if (sb.length() == 0) {
            str = "";
        } else {
            sb.delete(sb.length() - 2, sb.length());
            str = sb.toString();
        }
        
        this.headerValue = str;
        return str;
    }
    
    public static final class Builder
    {
        boolean immutable;
        boolean noCache;
        boolean noStore;
        boolean noTransform;
        boolean onlyIfCached;
        int maxAgeSeconds = -1;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        
        public final CacheControl2 build()
        {
            return new CacheControl2(this);
        }
        
    }
}
