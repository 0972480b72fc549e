/*
 * Remembers when each key was last marked and reports whether that happened within a 120000 ms
 * window; both methods lock the instance.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TimedKeyCache {
	private final Map<String, Long> lastSeen = new HashMap<>();
	private int windowMillis = 120000;

	public TimedKeyCache() {
		this.windowMillis = 120000;
	}

	public final synchronized boolean isRecent(String key) {
		if (!TextUtils.isEmpty(key)) {
			if (this.lastSeen.containsKey(key)) {
				Long ts = this.lastSeen.get(key);
				if (ts == null || ts == 0) {
					return false;
				}
				// The test is a strict less-than: a key marked at 1000 ms and checked at 121000 ms
				// has a difference of exactly 120000, so the result is false.
				return System.currentTimeMillis() - ts < (long) this.windowMillis;
			}
		}
		return false;
	}

	public final synchronized void markSeen(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		this.lastSeen.put(key, System.currentTimeMillis());
	}
}
