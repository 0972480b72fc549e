package com.elnorel.spycatsquad;

import android.net.Uri;

/**
 * URI解析器
 */
public interface UriResolver {

    // 拼接地址
    Uri resolve(String url, String path);
}
