package com.elnorel.spycatsquad;

/**
 * Position and timing of a touch on an ad view (or of an anchor the web page reports).
 */
public final class AnchorInfo {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final long startTime;
    public final long endTime;
    public final int offsetX;
    public final int offsetY;
    public final int scale;
    public final int opacity;
    public final int clickType;
    public final int rule;
    public final int skipAllowed;
    public final int muted;
    public final int pairedX;
    public final int pairedY;

    private AnchorInfo(AdEventBuilder b) {
        x = b.x;
        y = b.y;
        width = b.width;
        height = b.height;
        startTime = b.startTime;
        endTime = b.endTime;
        offsetX = b.offsetX;
        offsetY = b.offsetY;
        scale = b.scale;
        opacity = b.opacity;
        clickType = b.clickType;
        rule = b.rule;
        skipAllowed = b.skipAllowed;
        muted = b.muted;
        pairedX = b.pairedX;
        pairedY = b.pairedY;
    }

    public static final class AdEventBuilder {
        public int x;
        public int y;
        public int width;
        public int height;
        public long startTime;
        public long endTime;
        public int offsetX;
        public int offsetY;
        public int scale;
        public int opacity;
        public int clickType;
        public int rule;
        public int skipAllowed;
        public int muted;
        public int pairedX;
        public int pairedY;

        public AnchorInfo build() {
            return new AnchorInfo(this);
        }
    }
}
