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
		boolean isEmpty = info.isEmpty() || !info.containsKey(StringCipher.decrypt(""))
				&& !info.containsKey(StringCipher.decrypt(""))
				|| !info.containsKey(StringCipher.decrypt(""))
				|| !info.containsKey(StringCipher.decrypt(""));
		if (isEmpty) {
			try {
				PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 128);
				info.put(StringCipher.decrypt(""), pi.versionName);
				info.put(StringCipher.decrypt(""), Integer.valueOf(pi.versionCode));
				if (info.get(StringCipher.decrypt("")) == null) {
					Object appName = pi.applicationInfo.metaData != null
							? pi.applicationInfo.metaData
							.get(StringCipher.decrypt(""))
							: null;
					if (appName == null) {
						appName = info.get(StringCipher.decrypt(""));
					}
					info.put(StringCipher.decrypt(""), appName);
				}
			} catch (Throwable th) {
				info.put(StringCipher.decrypt(""), ProcessInfoUtils.getConfigString(this.context));
				info.put(StringCipher.decrypt(""), ProcessInfoUtils.getConfigInt(this.context));
				if (info.get(StringCipher.decrypt("")) == null) {
					info.put(StringCipher.decrypt(""), info.get(StringCipher.decrypt("")));
				}
			}
		}
		return info;
	}

	public final String getSourceToken() {
		return this.source.getName();
	}
}
