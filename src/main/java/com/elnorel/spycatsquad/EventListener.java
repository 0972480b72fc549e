package com.elnorel.spycatsquad;

/** Hears of the stages of a call; the default hears nothing. */
public class EventListener {
    public static final EventListener NONE = new EventListener();
}
