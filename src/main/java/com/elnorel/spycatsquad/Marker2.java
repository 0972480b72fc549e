package com.elnorel.spycatsquad;

public interface Marker2 {}
