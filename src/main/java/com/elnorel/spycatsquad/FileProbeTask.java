package com.elnorel.spycatsquad;

/**
 * Listener an ANR reporter may be given.
 */
public interface FileProbeTask {
}
