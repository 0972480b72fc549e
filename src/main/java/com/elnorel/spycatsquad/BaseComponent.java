package com.elnorel.spycatsquad;

public abstract class BaseComponent {
}
