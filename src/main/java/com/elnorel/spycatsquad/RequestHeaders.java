package com.elnorel.spycatsquad;

/** Progress listener slot of a proxy request (none is set in this program). */
public final class RequestHeaders {
}
