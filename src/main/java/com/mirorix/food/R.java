package com.mirorix.food;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int anim_in=0x7f040000;
        public static final int anim_out=0x7f040001;
        public static final int anim_stay=0x7f040002;
        public static final int dync_in_from_right=0x7f040003;
        public static final int dync_out_to_left=0x7f040004;
        public static final int leftin=0x7f040005;
        public static final int leftout=0x7f040006;
        public static final int screen_in=0x7f040007;
        public static final int screen_out=0x7f040008;
        public static final int slide_in_bottom=0x7f040009;
        public static final int slide_out_bottom=0x7f04000a;
        public static final int zoomin=0x7f04000b;
        public static final int zoomout=0x7f04000c;
    }
    public static final class drawable {
        public static final int bg=0x7f020005;
        public static final int icon=0x7f020006;
    }
    public static final class id {
        public static final int banner=0x7f070009;
        public static final int main_layout=0x7f070007;
        public static final int renderSurfaceView=0x7f070008;
    }
    public static final class layout {
        public static final int dialog=0x7f030001;
        public static final int mainlayout=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060001;
        public static final int AppTheme=0x7f060002;
        public static final int CustomTheme=0x7f060000;
        public static final int Theme_IAPTheme=0x7f060003;
    }
}
