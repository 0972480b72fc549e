package com.elnorel.spycatsquad;

public final class TimeCalculator {

    public static long elapsedTicks(int id) {
        String[] fields = CrashContextLogger.getFields(StringDecryptor.decrypt("") + id + StringDecryptor.decrypt(""));
        if (fields == null) {
            return -1;
        } else {
            // 第 11、12 个字段分别乘以单位长度后求和
            return Long.parseLong(fields[11]) * ClockTicks.TickLength.getValue()
                    + Long.parseLong(fields[12]) * ClockTicks.TickLength.getValue();
        }
    }
}
