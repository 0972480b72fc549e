package com.elnorel.spycatsquad;

public interface ListenerMarker {}
