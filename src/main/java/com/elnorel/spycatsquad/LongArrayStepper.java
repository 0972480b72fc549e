package com.elnorel.spycatsquad;

import android.text.TextUtils;

public final class LongArrayStepper implements RetryDelayPolicy {
    private final long[] values;

    private static long[] parseValues(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        try {
            String[] tokens = input.split(StringDecryptor.decrypt("Sw=="));
            if (tokens.length == 0) {
                return null;
            }
            long[] parsed = new long[tokens.length];
            for (int i = 0; i < tokens.length; i++) {
                parsed[i] = Long.parseLong(tokens[i]);
            }
            return parsed;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final long computeDelay(int onFailure, int idleSeconds) {
        if (this.values == null || this.values.length <= 0) {
            return 0;
        }
        // Attempts are 1-based; clamp into the configured range.
        int index = onFailure - 1;
        if (index < 0) {
            index = 0;
        }
        if (index > this.values.length - 1) {
            index = this.values.length - 1;
        }
        return this.values[index];
    }

    public LongArrayStepper(String spec) {
        this.values = parseValues(spec);
    }
}
