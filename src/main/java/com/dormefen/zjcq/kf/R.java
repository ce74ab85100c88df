package com.dormefen.zjcq.kf;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int com_peltetra_close = 2130837504;
        public static final int primary_selector = 2130837505;
        public static final int success_selector = 2130837506;
        public static final int warning_selector = 2130837507;
        public static final int game_splash = 2130837508;
        public static final int ic_launcher = 2130837509;
        public static final int icon = 2130837510;
        public static final int plugin_splash = 2130837511;
        public static final int sdk_channel_back = 2130837512;
        public static final int sdk_channel_back_white = 2130837513;
        public static final int sdk_channel_logo = 2130837514;
        public static final int sdk_channel_usercenter = 2130837515;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
    }

    public static final class id {
        public static final int response_message = 2131099648;
        public static final int plugin_splash_layout = 2131099649;
        public static final int game_splash_img = 2131099650;
        public static final int rsdk_username = 2131099651;
        public static final int rsdk_txt_username = 2131099652;
        public static final int rsdk_password = 2131099653;
        public static final int rsdk_txt_password = 2131099654;
        public static final int rsdk_tips = 2131099655;
        public static final int sdk_framework_channel_float_close_layout = 2131099656;
        public static final int sdk_framework_channel_float_open_layout = 2131099657;
        public static final int sdk_framework_channel_float_logout = 2131099658;
        public static final int sdk_framework_channel_float_usercenter = 2131099659;
        public static final int sdk_framework_channel_float_back = 2131099660;
        public static final int sdk_channel_window_navbar = 2131099661;
        public static final int sdk_channel_window_backbtn = 2131099662;
        public static final int sdk_channel_window_title = 2131099663;
        public static final int sdk_channel_window_info_container = 2131099664;
        public static final int sdk_channel_window_info_1 = 2131099665;
        public static final int sdk_channel_window_info_2 = 2131099666;
        public static final int sdk_channel_window_info_3 = 2131099667;
        public static final int sdk_channel_window_info_4 = 2131099668;
        public static final int sdk_channel_button_container1 = 2131099669;
        public static final int sdk_channel_dialog_positive = 2131099670;
        public static final int sdk_channel_dialog_positive_2 = 2131099671;
        public static final int sdk_channel_dialog_negative = 2131099672;
        public static final int plugin_splash_img = 2131099673;
    }

    public static final class layout {
        public static final int game_splash = 2131165184;
        public static final int plugin_login = 2131165185;
        public static final int plugin_splash = 2131165186;
        public static final int sdk_framework_channel_float_close = 2131165187;
        public static final int sdk_framework_channel_float_open = 2131165188;
        public static final int sdk_framework_channel_window = 2131165189;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int icon = 2130903041;
    }

    public static final class string {
        public static final int hello_world = 2131034113;
        public static final int action_settings = 2131034114;
        public static final int btn_login = 2131034115;
        public static final int plugin_login_account = 2131034116;
        public static final int plugin_login_password = 2131034117;
        public static final int plugin_login = 2131034118;
        public static final int plugin_cancel = 2131034119;
        public static final int plugin_pay_content = 2131034120;
        public static final int plugin_pay = 2131034121;
        public static final int plugin_rank = 2131034122;
        public static final int plugin_achievement = 2131034123;
        public static final int plugin_center = 2131034124;
        public static final int plugin_showTool = 2131034125;
        public static final int plugin_hideTool = 2131034126;
        public static final int plugin_realNameRegister = 2131034127;
        public static final int plugin_antiAddictionQuery = 2131034128;
        public static final int plugin_exit = 2131034129;
        public static final int plugin_pause = 2131034130;
        public static final int plugin_sure = 2131034131;
        public static final int plugin_accountSwitch = 2131034132;
        public static final int plugin_logout = 2131034133;
        public static final int plugin_submitLoginGameRole = 2131034134;
        public static final int plugin_tips = 2131034135;
        public static final int plugin_destroy = 2131034136;
        public static final int plugin_setGameUserInfo = 2131034137;
        public static final int plugin_setDebugMode = 2131034138;
        public static final int app_name = 2131034139;
        public static final int plugin_login_title = 2131034112;
        public static final int quit_text = 2131034140;
        public static final int confirm = 2131034141;
        public static final int cancel = 2131034142;
    }
}
