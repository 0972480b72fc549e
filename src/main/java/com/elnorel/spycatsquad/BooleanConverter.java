package com.elnorel.spycatsquad;

import android.provider.BaseColumns;

/**
 * boolean 을 정수(1/0)로 바꾸는 유틸
 */
public final class BooleanConverter implements BaseColumns {

    public static int toInt(boolean v) { return v ? 1 : 0; }
}
