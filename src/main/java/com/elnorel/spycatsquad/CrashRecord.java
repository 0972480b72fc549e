package com.elnorel.spycatsquad;

import org.json.JSONObject;

/**
 * A stored crash report read back from its file: the report, its id and its compression flag.
 */
public final class CrashRecord {
    public JSONObject json;
    public String context;
    public boolean extra;
}
