/*
 * Stores typed preference values through a ContentProvider rather than a local file, so any
 * process that resolves the provider sees the same values. Every operation builds a URI from
 * ApiConfig.baseUrl, fixed path pieces, the second argument and an optional key segment. Reads
 * take the value from ContentResolver.getType, writes send it with update, and removals use
 * delete. Each operation first needs a Context, either the static context field or
 * Services.getAppContext(), and returns a default or does nothing when there is none or a call
 * throws.
 */
package com.elnorel.spycatsquad;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class ProviderPrefs {
	/**
	 * While this is null, getResolver and isAvailable use Services.getAppContext() instead.
	 */
	public static Context context = null;

	/**
	 * Returns "" for a null or empty key, so the URI then ends right after the second argument
	 * with no key segment.
	 */
	private static String buildKeySegment(String str) {
		return TextUtils.isEmpty(str) ? "" : StringDecryptor.decrypt("") + str;
	}

	/**
	 * The provider answers through getType, so the value arrives as a String. Null or a fixed
	 * marker string means no value and gives back the default, as does any exception.
	 * Boolean.parseBoolean does not throw and gives false for any text other than "true", ignoring
	 * case.
	 */
	public static boolean getBoolean(String str, String str2, boolean z) {
		if (!isAvailable()) {
			return z;
		}
		try {
			ContentResolver resolver = getResolver();
			if (resolver != null) {
				String type = resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str)));
				if (!(type == null || type.equals(StringDecryptor.decrypt("")))) {
					return Boolean.parseBoolean(type);
				}
			}
		} catch (Throwable th) {
		}
		return z;
	}

	/**
	 * Takes no default, unlike the other getters: a missing Context, a missing value or a
	 * NumberFormatException all give -1.0f.
	 */
	public static float getFloat(String str, String str2) {
		if (!isAvailable()) {
			return -1.0f;
		}
		try {
			ContentResolver resolver = getResolver();
			if (resolver != null) {
				String type = resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str)));
				if (!(type == null || type.equals(StringDecryptor.decrypt("")))) {
					return Float.parseFloat(type);
				}
			}
		} catch (Throwable th) {
		}
		return -1.0f;
	}

	/**
	 * Text that Integer.parseInt rejects, such as "12.5" or a number beyond int range, throws
	 * inside the try, and the default is returned.
	 */
	public static int getInt(String str, String str2, int i) {
		if (!isAvailable()) {
			return i;
		}
		try {
			ContentResolver resolver = getResolver();
			if (resolver != null) {
				String type = resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str)));
				if (!(type == null || type.equals(StringDecryptor.decrypt("")))) {
					return Integer.parseInt(type);
				}
			}
		} catch (Throwable th) {
		}
		return i;
	}

	/**
	 * Same flow as getInt, parsed with Long.parseLong.
	 */
	public static long getLong(String str, String str2, long j) {
		if (!isAvailable()) {
			return j;
		}
		try {
			ContentResolver resolver = getResolver();
			if (resolver != null) {
				String type = resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str)));
				if (!(type == null || type.equals(StringDecryptor.decrypt("")))) {
					return Long.parseLong(type);
				}
			}
		} catch (Throwable th) {
		}
		return j;
	}

	/**
	 * Returns null when no Context is available or getContentResolver throws; every caller checks
	 * for null and then skips the provider call.
	 */
	private static ContentResolver getResolver() {
		try {
			if (isAvailable()) {
				return (context == null ? Services.getAppContext() : context).getContentResolver();
			}
		} catch (Throwable th) {
		}
		return null;
	}

	/**
	 * Shared prefix of every URI; ApiConfig.baseUrl is read on each call, so a change to it
	 * applies from the next operation on.
	 */
	private static String getBaseUri() {
		return ApiConfig.baseUrl + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
	}

	/**
	 * Returns null rather than an empty set when no Context or value is found, when the text fails
	 * the fixed pattern check, or when anything throws.
	 */
	@TargetApi(11)
	public static Set<String> getStringSet(String str, String str2) {
		if (!isAvailable()) {
			return null;
		}
		try {
			ContentResolver resolver = getResolver();
			if (resolver == null) {
				return null;
			}
			String type = resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("")
					+ StringDecryptor.decrypt("") + str2 + buildKeySegment(str)));
			if (type == null || type.equals(StringDecryptor.decrypt(""))) {
				return null;
			}
			if (!type.matches(StringDecryptor.decrypt(""))) {
				return null;
			}
			// Drops the first and last characters, which are the enclosing brackets that
			// HashSet.toString writes in putStringSet. It then splits the rest and runs a fixed
			// replace on each piece.
			String[] split = type.substring(1, type.length() - 1).split(StringDecryptor.decrypt(""));
			Set<String> hashSet = new HashSet<>();
			for (String replace : split) {
				hashSet.add(replace.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
			}
			return hashSet;
		} catch (Throwable th) {
			return null;
		}
	}

	/**
	 * Returns the provider's text without parsing, so only a null or marker answer, a missing
	 * Context or an exception gives the default.
	 */
	public static String getString(String str, String str2, String str3) {
		if (!isAvailable()) {
			return str3;
		}
		try {
			ContentResolver resolver = getResolver();
			if (resolver != null) {
				String type = resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str)));
				if (!(type == null || type.equals(StringDecryptor.decrypt("")))) {
					return type;
				}
			}
		} catch (Throwable th) {
		}
		return str3;
	}

	/**
	 * Gate used by every public method: when neither Context exists it calls Logger6.report() and
	 * returns false, and the caller then returns its default without touching the provider.
	 */
	private static boolean isAvailable() {
		if (context != null || Services.getAppContext() != null) {
			return true;
		}
		StringDecryptor.decrypt("");
		Logger6.report();
		return false;
	}

	/**
	 * Writes hold the class lock, so writes made from this process reach the provider one at a
	 * time; reads do not take the lock. The value goes into ContentValues under a fixed key and is
	 * sent with update only, never insert, and any failure is swallowed.
	 */
	public static void putBoolean(String str, String str2, Boolean bool) {
		synchronized (ProviderPrefs.class) {
			if (isAvailable()) {
				try {
					ContentResolver resolver = getResolver();
					if (resolver != null) {
						Uri parse = Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str));
						ContentValues contentValues = new ContentValues();
						contentValues.put(StringDecryptor.decrypt(""), bool);
						resolver.update(parse, contentValues, null, null);
					}
				} catch (Throwable th) {
				}
			}
		}
	}

	public static void putFloat(String str, String str2, Float f) {
		synchronized (ProviderPrefs.class) {
			if (isAvailable()) {
				try {
					ContentResolver resolver = getResolver();
					if (resolver != null) {
						Uri parse = Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str));
						ContentValues contentValues = new ContentValues();
						contentValues.put(StringDecryptor.decrypt(""), f);
						resolver.update(parse, contentValues, null, null);
					}
				} catch (Throwable th) {
				}
			}
		}
	}

	public static void putInt(String str, String str2, Integer num) {
		synchronized (ProviderPrefs.class) {
			if (isAvailable()) {
				try {
					ContentResolver resolver = getResolver();
					if (resolver != null) {
						Uri parse = Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str));
						ContentValues contentValues = new ContentValues();
						contentValues.put(StringDecryptor.decrypt(""), num);
						resolver.update(parse, contentValues, null, null);
					}
				} catch (Throwable th) {
				}
			}
		}
	}

	public static void putLong(String str, String str2, Long l) {
		synchronized (ProviderPrefs.class) {
			if (isAvailable()) {
				try {
					ContentResolver resolver = getResolver();
					if (resolver != null) {
						Uri parse = Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str));
						ContentValues contentValues = new ContentValues();
						contentValues.put(StringDecryptor.decrypt(""), l);
						resolver.update(parse, contentValues, null, null);
					}
				} catch (Throwable th) {
				}
			}
		}
	}

	public static void putString(String str, String str2, String str3) {
		synchronized (ProviderPrefs.class) {
			if (isAvailable()) {
				try {
					ContentResolver resolver = getResolver();
					if (resolver != null) {
						Uri parse = Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str));
						ContentValues contentValues = new ContentValues();
						contentValues.put(StringDecryptor.decrypt(""), str3);
						resolver.update(parse, contentValues, null, null);
					}
				} catch (Throwable th) {
				}
			}
		}
	}

	public static void putStringSet(String str, String str2, Set<String> set) {
		synchronized (ProviderPrefs.class) {
			if (isAvailable()) {
				try {
					ContentResolver resolver = getResolver();
					if (resolver != null) {
						Uri parse = Uri.parse(getBaseUri() + StringDecryptor.decrypt("")
								+ StringDecryptor.decrypt("") + str2 + buildKeySegment(str));
						ContentValues contentValues = new ContentValues();
						// Each element gets a fixed replace, and the whole set is sent as one
						// string from HashSet.toString, in the form "[a, b]" with no fixed order.
						// A null set throws inside the try, and nothing is written.
						Set hashSet = new HashSet();
						for (String replace : set) {
							hashSet.add(replace.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
						}
						contentValues.put(StringDecryptor.decrypt(""), hashSet.toString());
						resolver.update(parse, contentValues, null, null);
					}
				} catch (Throwable th) {
				}
			}
		}
	}

	public static void remove(String str) {
		if (isAvailable()) {
			try {
				ContentResolver resolver = getResolver();
				if (resolver != null) {
					// The path has one fixed piece after the base and no second argument, while
					// the other methods add two pieces and the second argument.
					resolver.delete(Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + buildKeySegment(str)), null, null);
				}
			} catch (Throwable th) {
			}
		}
	}

	public static void removeLong(String str, String str2) {
		if (isAvailable()) {
			try {
				ContentResolver resolver = getResolver();
				if (resolver != null) {
					// Builds its URI in the same shape as the getters, from the base, two fixed
					// pieces, the second argument and the key segment, and asks the provider to
					// delete it.
					resolver.delete(Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + str2 + buildKeySegment(str)), null, null);
				}
			} catch (Throwable th) {
			}
		}
	}
}
