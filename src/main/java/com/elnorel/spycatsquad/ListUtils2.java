package com.elnorel.spycatsquad;

import java.util.List;

public final class ListUtils2 {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
