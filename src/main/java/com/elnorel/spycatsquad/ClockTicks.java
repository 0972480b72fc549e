/*
 * Computes milliseconds per kernel clock tick and caches the result in msPerTick after the first
 * call. Ticks per second come from Os.sysconf on API 21 and up, or from a reflective lookup on API
 * 14 to 20. Otherwise, or if no positive value is found, the rate defaults to 100, which gives 10
 * ms per tick.
 */
package com.elnorel.spycatsquad;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

public final class ClockTicks {
	private static long msPerTick = -1L;

	@SuppressWarnings("LongLiteral")
	static final class TickLength {
		private static long ticksPerSecond = -1L;

		public static long getValue() {
			if (msPerTick == -1) {
				if (ticksPerSecond <= 0) {
					long ticks = 0L;
					if (Build.VERSION.SDK_INT >= 21) {
						ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
					} else if (Build.VERSION.SDK_INT >= 14) {
						ticks = readOsConstant(StringDecryptor.decrypt(""));
					}
					if (ticks <= 0) ticks = 0x64L;  // 0x64 = 100; 100 ticks per second
					ticksPerSecond = ticks;
				}

				// Integer division: 100 ticks per second gives 10 ms, while a rate above 1000
				// would give 0.
				msPerTick = 1000L / ticksPerSecond;
			}

			return msPerTick;
		}

		// Reads the constant reflectively and passes it to the platform's sysconf
		@SuppressWarnings({"ConstantConditions"})
		private static long readOsConstant(final String constantName) {
			try {
				final int value = Class.forName(StringDecryptor.decrypt("")).getField(constantName).getInt(null);
				final Class<?> libcore = Class.forName(StringDecryptor.decrypt(""));
				final Class<?> os = Class.forName(StringDecryptor.decrypt(""));
				final Object libcoreOs = libcore.getField(StringDecryptor.decrypt("")).get(null);
				return (Long) os.getMethod(StringDecryptor.decrypt(""), int.class).invoke(libcoreOs, value);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			return 0x64L;  // 0x64 = 100; 100 ticks per second
		}
	}
}
