package com.elnorel.spycatsquad;

/** A unit of background work of the video proxy. */
public abstract class Task implements Runnable {
}
