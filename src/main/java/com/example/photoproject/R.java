package com.example.photoproject;

public final class R {
    public static final class anim {
        public static final int frame=0x7f040000;
        public static final int shendu_loading=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int autumn=0x7f020000;
        public static final int back_shadow=0x7f020001;
        public static final int brand=0x7f020002;
        public static final int composition=0x7f020003;
        public static final int eldorado=0x7f020004;
        public static final int fangao=0x7f020005;
        public static final int fangao_select=0x7f020006;
        public static final int golgenage=0x7f020007;
        public static final int icodeep=0x7f020008;
        public static final int light=0x7f020009;
        public static final int loading1=0x7f02000a;
        public static final int loading2=0x7f02000b;
        public static final int loading3=0x7f02000c;
        public static final int loading4=0x7f02000d;
        public static final int loading5=0x7f02000e;
        public static final int loading6=0x7f02000f;
        public static final int loading7=0x7f020010;
        public static final int loading8=0x7f020011;
        public static final int loading9=0x7f020012;
        public static final int monai=0x7f020013;
        public static final int nightfall=0x7f020014;
        public static final int off_switch=0x7f020015;
        public static final int on_switch=0x7f020016;
        public static final int option=0x7f020017;
        public static final int option_back=0x7f020018;
        public static final int photo_back=0x7f020019;
        public static final int photo_btn=0x7f02001a;
        public static final int photo_point=0x7f02001b;
        public static final int saishang=0x7f02001c;
        public static final int sava_back=0x7f02001d;
        public static final int sava_btn=0x7f02001e;
        public static final int sava_surface=0x7f02001f;
        public static final int select=0x7f020020;
        public static final int select_right=0x7f020021;
        public static final int shadow_22622=0x7f020022;
        public static final int share_btn=0x7f020023;
        public static final int studydot=0x7f020024;
        public static final int studystream=0x7f020025;
        public static final int studywave=0x7f020026;
        public static final int style_sure=0x7f020027;
        public static final int style_wait=0x7f020028;
        public static final int surface=0x7f020029;
        public static final int switch_btn=0x7f02002a;
        public static final int thumb=0x7f02002b;
    }
    public static final class id {
        public static final int action_settings=0x7f090018;
        public static final int back_btn=0x7f09000b;
        public static final int gridItem=0x7f090000;
        public static final int grid_img=0x7f090002;
        public static final int grid_linear=0x7f090001;
        public static final int grid_text=0x7f090003;
        public static final int gridview=0x7f09000e;
        public static final int light_btn=0x7f090016;
        public static final int loading=0x7f090010;
        public static final int loadingIv=0x7f090009;
        public static final int loadingTv=0x7f09000a;
        public static final int option=0x7f090014;
        public static final int option_back=0x7f090006;
        public static final int photo_btn=0x7f090015;
        public static final int sava_back=0x7f090005;
        public static final int sava_img=0x7f090008;
        public static final int sava_photo=0x7f090007;
        public static final int scrollView=0x7f09000d;
        public static final int selectStyle=0x7f090004;
        public static final int sure_btn=0x7f09000c;
        public static final int surface=0x7f090011;
        public static final int surface_img=0x7f09000f;
        public static final int takePhoto=0x7f090012;
        public static final int thumb=0x7f090013;
        public static final int switch_btn=0x7f090017;
    }
    public static final class layout {
        public static final int gridview_item=0x7f030000;
        public static final int photo_option=0x7f030001;
        public static final int progress_dialog=0x7f030002;
        public static final int select_sava=0x7f030003;
        public static final int select_style=0x7f030004;
        public static final int take_photo=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
