/*
 * Returns the metadata map from its MetaSource after filling in the app's version name and code
 * from PackageManager whenever expected entries are missing. If that lookup throws,
 * ProcessInfoUtils supplies the values instead. The map that getData returns is changed in place
 * and then returned.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Map;

public final class AppInfoCollector2 {
	public Map<String, Object> cachedInfo;
	public Context context;
	public MetaSource source;

	public AppInfoCollector2(Context ctx, MetaSource src) {
		this.context = ctx;
		this.source = src;
	}

	public final Map<String, Object> collect() {
		Map<String, Object> info = this.source.getData();
		// True when the map is empty, when either of the last two keys is missing, or when both of
		// the first two are missing; && binds tighter than ||, so the first two checks form one
		// term.
		boolean isEmpty = info.isEmpty() || !info.containsKey(StringDecryptor.decrypt(""))
				&& !info.containsKey(StringDecryptor.decrypt(""))
				|| !info.containsKey(StringDecryptor.decrypt(""))
				|| !info.containsKey(StringDecryptor.decrypt(""));
		if (isEmpty) {
			try {
				// 128 is PackageManager.GET_META_DATA, which fills applicationInfo.metaData for
				// the lookup below.
				PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 128);
				info.put(StringDecryptor.decrypt(""), pi.versionName);
				info.put(StringDecryptor.decrypt(""), Integer.valueOf(pi.versionCode));
				if (info.get(StringDecryptor.decrypt("")) == null) {
					Object appName = pi.applicationInfo.metaData != null
							? pi.applicationInfo.metaData
							.get(StringDecryptor.decrypt(""))
							: null;
					if (appName == null) {
						appName = info.get(StringDecryptor.decrypt(""));
					}
					info.put(StringDecryptor.decrypt(""), appName);
				}
			} catch (Throwable th) {
				// Reached when the package lookup throws; an entry that is still null afterwards
				// is copied from another entry of the same map.
				info.put(StringDecryptor.decrypt(""), ProcessInfoUtils.getConfigString(this.context));
				info.put(StringDecryptor.decrypt(""), ProcessInfoUtils.getConfigInt(this.context));
				if (info.get(StringDecryptor.decrypt("")) == null) {
					info.put(StringDecryptor.decrypt(""), info.get(StringDecryptor.decrypt("")));
				}
			}
		}
		return info;
	}

	public final String getSourceToken() {
		return this.source.getName();
	}
}
