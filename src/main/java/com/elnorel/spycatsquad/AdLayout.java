package com.elnorel.spycatsquad;

/** Placement of an ad's creative. */
public final class AdLayout {
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int gravity;
    public int position = -1;
    /** 1 = preload the app download; 3 = open the store/web link instead of downloading. */
    public int type;
    public int mode;
}
