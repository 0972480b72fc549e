/*
 * Declares a single no-argument check that answers true or false.
 */
package com.elnorel.spycatsquad;

/**
 * @describe 布尔值检查接口
 */
public interface BooleanCheck {
    boolean check();
}
