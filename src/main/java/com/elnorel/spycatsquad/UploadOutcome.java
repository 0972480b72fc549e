package com.elnorel.spycatsquad;

/** Outcome of one upload: fatal = drop the batch, reportable = sent, level = server status. */
public final class UploadOutcome {
    public boolean fatal;
    public boolean reportable;
    public int level;

    public UploadOutcome(boolean fatal, boolean reportable, int level) {
        this.fatal = fatal;
        this.reportable = reportable;
        this.level = level;
    }
}
