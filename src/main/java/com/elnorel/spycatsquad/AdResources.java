package com.elnorel.spycatsquad;

public final class AdResources {
    public static final class Id {
        public static final int splash_container;
        public static final int btn_native_creative = 2131165231;
        public static final int img_native_dislike = 2131165256;
        public static final int iv_native_icon = 2131165259;
        public static final int native_insert_ad_desc = 2131165295;
        public static final int native_insert_ad_img = 2131165296;
        public static final int native_insert_ad_logo = 2131165297;
        public static final int native_insert_ad_root = 2131165298;
        public static final int native_insert_ad_title = 2131165299;
        public static final int native_insert_close_icon_img = 2131165300;
        public static final int tv_native_ad_desc = 2131165496;
        public static final int tv_native_ad_title = 2131165497;
        public static final int tv_source_desc_layout = 2131165500;

        static {
            splash_container = 2131165333;
        }
    }

    public static final class Layout {
        public static final int activity_splash;
        public static final int native_ad = 2131296290;
        public static final int native_insert_ad_layout = 2131296291;

        static {
            activity_splash = 2131296283;
        }
    }
}
