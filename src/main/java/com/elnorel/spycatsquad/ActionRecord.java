package com.elnorel.spycatsquad;

/**
 * A report file that was uploaded but could not be deleted.
 */
public final class ActionRecord {
    public String path;
    public long time;

    public static ActionRecord create(String path) {
        ActionRecord record = new ActionRecord();
        record.path = path;
        record.time = System.currentTimeMillis();
        return record;
    }
}
