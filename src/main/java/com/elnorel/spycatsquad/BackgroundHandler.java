/*
 * Lazily starts one shared background HandlerThread and creates a Handler on its looper the first
 * time either getter is called.
 */
package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {
	private static volatile HandlerThread thread;
	private static volatile Handler handler;
	private static volatile Handler spareHandler;

	public static HandlerThread getThread() {
		if (thread == null) {
			// Double-checked locking on the class, with volatile fields, ensures only one thread
			// is created and started.
			synchronized (BackgroundHandler.class) {
				if (thread == null) {
					thread = new HandlerThread(StringDecryptor.decrypt(""));
					thread.start();
					handler = new Handler(thread.getLooper());
				}
			}
		}
		return thread;
	}

	public static Handler getHandler() {
		if (handler == null) getThread();
		return handler;
	}
}
