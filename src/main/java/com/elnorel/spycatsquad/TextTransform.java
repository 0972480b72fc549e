package com.elnorel.spycatsquad;

/**
 * Rewrites a request URL before the request queue sends it (see {@link AdManager#register}).
 */
public interface TextTransform {
    String rewriteUrl(String url);
}
