/*
 * Holds the state of one send as an int compared against three static constants; new instances
 * start at STATE_IDLE, and isActive tests for STATE_ACTIVE.
 */
package com.elnorel.spycatsquad;

import org.json.JSONObject;

public final class SendStatus {
	public static int STATE_ACTIVE = 1;
	public static int STATE_DONE = 2;
	public static int STATE_IDLE = 0;
	private String tag = "";
	private String errorMessage = "";
	private JSONObject payload = null;
	private int retryCount = 0;
	private long startTime = 0;
	public int state = STATE_IDLE;

	public final boolean isActive() {
		return this.state == STATE_ACTIVE;
	}
}
