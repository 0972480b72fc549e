/*
 * A single-thread scheduled executor, built on the first getInstance call through the holder
 * class. Tasks rejected, as after shutdown, are silently dropped by DiscardPolicy.
 */
package com.elnorel.spycatsquad;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

final class ScheduledExecutor extends ScheduledThreadPoolExecutor {
	private ScheduledExecutor() {
		super(1, new ThreadPoolExecutor.DiscardPolicy());
	}

	static ScheduledExecutor getInstance() {
		return InstanceHolder.instance;
	}

	static final class InstanceHolder {
		private static final ScheduledExecutor instance = new ScheduledExecutor();
	}
}
