package com.elnorel.spycatsquad;

public final class AppResources2
{
    public static final class Styleable
    {
        public static final int[] GifTextureView;
        public static final int[] GifView;
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        
        static {
            GifTextureView = new int[] { 2130837627, 2130837641 };
            GifView = new int[] { 2130837625 };
        }
    }
}
