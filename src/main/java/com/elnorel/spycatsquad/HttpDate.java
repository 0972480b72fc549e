package com.elnorel.spycatsquad;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HttpDate {
	private static final DateFormat[] fallbackFormats = new DateFormat[15];
	private static final String[] fallbackPatterns = new String[]{KeyedStringDecoder.decode("Ii0qSEUdEUtndSpIFh0cAFUjYgIKBVUXFlkPEVA=", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qIUlZEQ8HdSolQh0cWT0jEFUKUhwXRQMPEQ==", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qRCg0OEtOGC8gVQkIQwYYCkEeERY=", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qSEUdEUZndSpFFh0cAFUjYgIKBVUXFlkP", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qSEUdEUZndSpFFh0cAFUjYhUKBUIXFlkP", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qSEUdEUtndSpIFh1FMT1RR1VdGxxEHw==", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qRAEdWCZndUoRFh0cWT0jEFUKUhwXRQM=", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qRAEdVSZndUcRFh0cWT0jEFUKUhwXRQM=", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qRAEdWCZndUoRFh0cWT0jB1UKRRwXRQM=", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qRAEdWCZndUoRFkQtMU8GRwIUG08e", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qRAEdVSZndUcRFkQtMU8GRwIUG08e", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qSAEdWCZndUoRFkQtMU8GRwIUG08e", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qSAEdWCZndUoRFh0cWT0jEFUKUhwXRQM=", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qSEUdEUZndUoRFh0cWT0jEFUKUhwXRQM=", "ghodeyuk*8"), KeyedStringDecoder.decode("Ii0qRCg0OEtOGB4RFh1FMT1RR1VdGxxEHw==", "ghodeyuk*8")};
	private static final ThreadLocal<DateFormat> threadLocalFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected final DateFormat initialValue() {
			DateFormat dateFormat = new SimpleDateFormat(KeyedStringDecoder.decode("Ii0qSEUdEUtndSpIFh0cAFUjYgIKBVUXFllSLGdsQA==", "ghodeyuk*8"), Locale.US);
			dateFormat.setLenient(false);
			dateFormat.setTimeZone(EmptyRequestBody.timeZone);
			return dateFormat;
		}
	};

	public static String format(Date date) {
		return threadLocalFormat.get().format(date);
	}

	public static Date parse(String str) {
		if (str.length() == 0) {
			return null;
		}
		ParsePosition position = new ParsePosition(0);
		Date parsedDate = threadLocalFormat.get().parse(str, position);
		if (position.getIndex() == str.length()) {
			return parsedDate;
		}
		synchronized (fallbackPatterns) {
			for (int i = 0, length = fallbackPatterns.length; i < length; i++) {
				DateFormat format = fallbackFormats[i];
				if (format == null) {
					format = new SimpleDateFormat(fallbackPatterns[i], Locale.US);
					format.setTimeZone(EmptyRequestBody.timeZone);
					fallbackFormats[i] = format;
				}
				position.setIndex(0);
				parsedDate = format.parse(str, position);
				if (position.getIndex() != 0) {
					return parsedDate;
				}
			}
			return null;
		}
	}
}
