/*
 * Mutable box holding one nullable value of any type.
 */
package com.elnorel.spycatsquad;

import androidx.annotation.Nullable;

final class ValueHolder2<T> {
    @Nullable T value;
}
