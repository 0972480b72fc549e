/*
 * Appends comma-separated lists of placeholders or quoted values to the caller's StringBuilder and
 * returns that same builder, so calls can be chained.
 */
package com.elnorel.spycatsquad;

public final class SqlTextBuilder {
	/**
	 * Writes count-1 copies of a fixed piece and then one '?', so count 3 gives two pieces and
	 * then '?'. A count of 0 or less leaves the builder unchanged.
	 */
	public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
		for (int i = 0; i < count; i++) {
			if (i < count - 1) {
				sb.append(StringDecryptor.decrypt("WEQ="));
			} else {
				sb.append('?');
			}
		}
		return sb;
	}

	public static StringBuilder appendPrefixedQuotedList(StringBuilder sb, String prefix, String[] values) {
		int count = 0;
		for (String value : values) {
			sb.append(prefix);
			sb.append(StringDecryptor.decrypt("SUo="));
			sb.append(value);
			sb.append('\"');
			sb.append(StringDecryptor.decrypt("Wlc="));
			if (count < values.length - 1) {
				sb.append(',');
			}
			count++;
		}
		return sb;
	}

	/**
	 * Each value is wrapped in double quotes as it stands, so {"a","b"} gives "a","b"; an empty
	 * array appends nothing.
	 */
	public static StringBuilder appendQuotedList(StringBuilder sb, String[] values) {
		int count = 0;
		for (String value : values) {
			sb.append('\"');
			sb.append(value);
			sb.append('\"');
			if (count < values.length - 1) {
				sb.append(',');
			}
			count++;
		}
		return sb;
	}

	/**
	 * Like appendQuotedList, but adds a fixed piece after each closing quote and before the comma.
	 */
	public static StringBuilder appendQuotedListWithComma(StringBuilder sb, String[] values) {
		int count = 0;
		int length = values.length;
		while (count < length) {
			String value = values[count];
			sb.append('\"');
			sb.append(value);
			sb.append('\"');
			sb.append(StringDecryptor.decrypt("Wlc="));
			if (count < values.length - 1) {
				sb.append(',');
			}
			count++;
		}
		return sb;
	}
}
