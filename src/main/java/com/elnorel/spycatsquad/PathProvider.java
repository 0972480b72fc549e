/*
 * Abstract hook mapping a path string to save and temporary files, with optional start and finish
 * callbacks.
 */
package com.elnorel.spycatsquad;

import java.io.File;

public abstract class PathProvider {

    public abstract File getSavePath(String path);

    public abstract File getTempPath(String path);

    public void onStart(String path) {
    }

    public void onFinish(String path) {
    }

}
