package com.elnorel.spycatsquad;

/**
 * 无方法的标记接口。
 */

public interface Marker {
}
