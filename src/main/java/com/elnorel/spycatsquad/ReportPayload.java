/*
 * Builds the JSON body of one report event. getJson copies each set field under its own key,
 * skipping empty strings and non-positive counters, and adds a version, the current network type
 * and a nested object of device fields. Exceptions in each part are caught, so the caller may get
 * a partial JSONObject.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

import org.json.JSONObject;

public class ReportPayload<T extends ReportPayload> implements JsonSerializable {
	private String packageName;
	private String version;

	/**
	 * Seconds since the epoch at construction time, not milliseconds, because of the division by
	 * 1000.
	 */
	public long timestamp = System.currentTimeMillis() / 1000;
	public String category;
	public String description;
	public String eventId;
	public String locale;
	public String networkType;
	public String platform = StringDecryptor.decrypt("");
	public int sendCount = 0;
	public int sequence = 0;
	public String sessionId;
	public String userToken;

	/**
	 * Nested device object holding a constant 1 and the values from DeviceIdUtil.getImei and
	 * DeviceIdHolder.fetchDeviceId; if a put throws, the entries added so far are still returned.
	 */
	private static JSONObject buildCommonFields() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(StringDecryptor.decrypt(""), Integer.valueOf(1));
			obj.put(StringDecryptor.decrypt(""), DeviceIdUtil.getImei(Services.getAppContext()));
			obj.put(StringDecryptor.decrypt(""), DeviceIdHolder.fetchDeviceId());
			return obj;
		} catch (Exception e) {
			return obj;
		}
	}

	@Override
	public JSONObject getJson() {
		JSONObject result = new JSONObject();
		try {
			if (!TextUtils.isEmpty(this.eventId)) {
				result.put(StringDecryptor.decrypt(""), this.eventId);
			}
			if (!TextUtils.isEmpty(this.category)) {
				result.put(StringDecryptor.decrypt(""), this.category);
			}
			if (!TextUtils.isEmpty(this.description)) {
				result.put(StringDecryptor.decrypt(""), this.description);
			}
			if (!TextUtils.isEmpty(this.platform)) {
				result.put(StringDecryptor.decrypt(""), this.platform);
			}
			// Always written; falls back to AppUtils.getVersionName() when this object has no
			// version set.
			result.put(StringDecryptor.decrypt(""),
					TextUtils.isEmpty(this.version) ? AppUtils.getVersionName() : this.version);
			if (this.timestamp > 0) {
				result.put(StringDecryptor.decrypt(""), this.timestamp);
			}
			if (this.sequence > 0) {
				result.put(StringDecryptor.decrypt(""), this.sequence);
			}
			if (!TextUtils.isEmpty(this.sessionId)) {
				result.put(StringDecryptor.decrypt(""), this.sessionId);
			}
			// Written even when zero, whereas sequence is left out unless it is positive.
			result.put(StringDecryptor.decrypt(""), this.sendCount);
			if (!TextUtils.isEmpty(this.userToken)) {
				result.put(StringDecryptor.decrypt(""), this.userToken);
			}
			if (!TextUtils.isEmpty(this.locale)) {
				result.put(StringDecryptor.decrypt(""), this.locale);
			}
			if (!TextUtils.isEmpty(this.packageName)) {
				result.put(StringDecryptor.decrypt(""), this.packageName);
			}
			if (!TextUtils.isEmpty(this.networkType)) {
				result.put(StringDecryptor.decrypt(""), this.networkType);
			}
			// Written on every call from NetworkUtils2, alongside the networkType field, which
			// appears only when set. An exception earlier in this try skips this put and all the
			// puts after it.
			result.put(StringDecryptor.decrypt(""),
					NetworkUtils2.getSimpleNetworkType(Services.getAppContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A separate try, so the device object is still added when the block above stopped
			// early.
			result.put(StringDecryptor.decrypt(""), buildCommonFields());
		} catch (Throwable th) {
		}
		return result;
	}
}
