package com.peldevik.sl.android.yeshen;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int com_peltetra_close=0x7f020000;
        public static final int ic_launcher=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int game_splash=0x7f020004;
        public static final int plugin_splash=0x7f020007;
        public static final int primary_selector=0x7f020001;
        public static final int sdk_channel_back=0x7f020008;
        public static final int sdk_channel_back_white=0x7f020009;
        public static final int sdk_channel_logo=0x7f02000a;
        public static final int sdk_channel_usercenter=0x7f02000b;
        public static final int success_selector=0x7f020002;
        public static final int warning_selector=0x7f020003;
    }
    public static final class id {
        public static final int game_splash_img=0x7f060002;
        public static final int plugin_splash_img=0x7f060019;
        public static final int plugin_splash_layout=0x7f060001;
        public static final int response_message=0x7f060000;
        public static final int rsdk_password=0x7f060005;
        public static final int rsdk_tips=0x7f060007;
        public static final int rsdk_txt_password=0x7f060006;
        public static final int rsdk_txt_username=0x7f060004;
        public static final int rsdk_username=0x7f060003;
        public static final int sdk_channel_button_container1=0x7f060015;
        public static final int sdk_channel_dialog_negative=0x7f060018;
        public static final int sdk_channel_dialog_positive=0x7f060016;
        public static final int sdk_channel_dialog_positive_2=0x7f060017;
        public static final int sdk_channel_window_backbtn=0x7f06000e;
        public static final int sdk_channel_window_info_1=0x7f060011;
        public static final int sdk_channel_window_info_2=0x7f060012;
        public static final int sdk_channel_window_info_3=0x7f060013;
        public static final int sdk_channel_window_info_4=0x7f060014;
        public static final int sdk_channel_window_info_container=0x7f060010;
        public static final int sdk_channel_window_navbar=0x7f06000d;
        public static final int sdk_channel_window_title=0x7f06000f;
        public static final int sdk_framework_channel_float_back=0x7f06000c;
        public static final int sdk_framework_channel_float_close_layout=0x7f060008;
        public static final int sdk_framework_channel_float_logout=0x7f06000a;
        public static final int sdk_framework_channel_float_open_layout=0x7f060009;
        public static final int sdk_framework_channel_float_usercenter=0x7f06000b;
    }
    public static final class layout {
        public static final int game_splash=0x7f070000;
        public static final int plugin_login=0x7f070001;
        public static final int plugin_splash=0x7f070002;
        public static final int sdk_framework_channel_float_close=0x7f070003;
        public static final int sdk_framework_channel_float_open=0x7f070004;
        public static final int sdk_framework_channel_window=0x7f070005;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
        public static final int icon=0x7f030001;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f05001b;
        public static final int btn_login=0x7f050003;
        public static final int cancel=0x7f05001e;
        public static final int confirm=0x7f05001d;
        public static final int hello_world=0x7f050001;
        public static final int plugin_accountSwitch=0x7f050014;
        public static final int plugin_achievement=0x7f05000b;
        public static final int plugin_antiAddictionQuery=0x7f050010;
        public static final int plugin_cancel=0x7f050007;
        public static final int plugin_center=0x7f05000c;
        public static final int plugin_destroy=0x7f050018;
        public static final int plugin_exit=0x7f050011;
        public static final int plugin_hideTool=0x7f05000e;
        public static final int plugin_login=0x7f050006;
        public static final int plugin_login_account=0x7f050004;
        public static final int plugin_login_password=0x7f050005;
        public static final int plugin_login_title=0x7f050000;
        public static final int plugin_logout=0x7f050015;
        public static final int plugin_pause=0x7f050012;
        public static final int plugin_pay=0x7f050009;
        public static final int plugin_pay_content=0x7f050008;
        public static final int plugin_rank=0x7f05000a;
        public static final int plugin_realNameRegister=0x7f05000f;
        public static final int plugin_setDebugMode=0x7f05001a;
        public static final int plugin_setGameUserInfo=0x7f050019;
        public static final int plugin_showTool=0x7f05000d;
        public static final int plugin_submitLoginGameRole=0x7f050016;
        public static final int plugin_sure=0x7f050013;
        public static final int plugin_tips=0x7f050017;
        public static final int quit_text=0x7f05001c;
    }
}
