package com.test.demo.bluetooth;

public final class R {
    public static final class color {
        public static final int Gray__Recharge = 2131099648;
        public static final int addressHui = 2131099688;
        public static final int allBackground = 2131099689;
        public static final int allFaColor = 2131099690;
        public static final int appDefaultBackground = 2131099691;
        public static final int appDefaultSingleBlockBackground = 2131099692;
        public static final int appointBallFaColor = 2131099694;
        public static final int back_bg_color_selector = 2131099695;
        public static final int bantouming = 2131099700;
        public static final int bg = 2131099702;
        public static final int black = 2131099706;
        public static final int blue = 2131099707;
        public static final int button_blue = 2131099714;
        public static final int buttontexthui = 2131099718;
        public static final int car_mall_choose_bg = 2131099719;
        public static final int car_mall_choose_item_pic_text = 2131099720;
        public static final int car_mall_choose_text = 2131099721;
        public static final int carlistBackground = 2131099726;
        public static final int color5d = 2131099731;
        public static final int colorAccent = 2131099732;
        public static final int colorPrimary = 2131099744;
        public static final int colorPrimaryDark = 2131099746;
        public static final int colorRenzheng = 2131099748;
        public static final int common_color_bg = 2131099802;
        public static final int common_color_division_line = 2131099803;
        public static final int common_color_tv_light_yellow = 2131099804;
        public static final int competitionFaColor = 2131099806;
        public static final int contents_text = 2131099807;
        public static final int customGreen = 2131099808;
        public static final int customRed = 2131099809;
        public static final int dh_layout_bg = 2131099821;
        public static final int dh_tab_cut = 2131099822;
        public static final int dh_text_pre = 2131099823;
        public static final int dividerColor = 2131099828;
        public static final int dividerSecond = 2131099829;
        public static final int dividerdefault = 2131099830;
        public static final int drawerHui = 2131099831;
        public static final int encode_view = 2131099832;
        public static final int flow_biankuang_color = 2131099836;
        public static final int flow_check_color = 2131099837;
        public static final int flow_unbiankuang_color = 2131099838;
        public static final int flow_uncheck_color = 2131099839;
        public static final int flow_unenable_color = 2131099840;
        public static final int goodsmessagecolor = 2131099843;
        public static final int grayLine = 2131099844;
        public static final int grayness = 2131099845;
        public static final int hanfcolor = 2131099847;
        public static final int help_button_view = 2131099848;
        public static final int help_view = 2131099849;
        public static final int hintColor = 2131099853;
        public static final int home_tob_text = 2131099854;
        public static final int hotBottom = 2131099855;
        public static final int hui = 2131099857;
        public static final int integral_classification_choose = 2131099858;
        public static final int integral_classification_complete = 2131099859;
        public static final int integral_classification_item_bg = 2131099860;
        public static final int integral_classification_item_number = 2131099861;
        public static final int integral_classification_item_sales = 2131099862;
        public static final int integral_classification_line = 2131099863;
        public static final int integral_detle_clear = 2131099864;
        public static final int integral_mall_available = 2131099865;
        public static final int integral_mall_conditions = 2131099866;
        public static final int integral_mall_line = 2131099867;
        public static final int integral_mall_user_photo = 2131099868;
        public static final int integral_screening = 2131099869;
        public static final int integral_screening_item_end = 2131099870;
        public static final int integral_screening_item_useless = 2131099871;
        public static final int itemDocrationColor = 2131099872;
        public static final int itemNomal = 2131099873;
        public static final int juhuang = 2131099874;
        public static final int jusetextcolor = 2131099875;
        public static final int light = 2131099876;
        public static final int lightbleak = 2131099877;
        public static final int lightblue = 2131099878;
        public static final int lightred = 2131099879;
        public static final int lightwight = 2131099880;
        public static final int littleblue2 = 2131099881;
        public static final int login_edtext_bg = 2131099882;
        public static final int logistics_cheked = 2131099883;
        public static final int logistics_nocheked = 2131099884;
        public static final int mainAppBackground = 2131099885;
        public static final int mainBlue = 2131099886;
        public static final int maptext = 2131099887;
        public static final int maptixingtext = 2131099888;
        public static final int messageBackgroundColor = 2131099901;
        public static final int myRed = 2131099903;
        public static final int mybigcarback = 2131099904;
        public static final int nCustomBlue = 2131099905;
        public static final int nCustomOrange = 2131099906;
        public static final int nCustomRed = 2131099907;
        public static final int nCustomYellow = 2131099908;
        public static final int nTextWithRed = 2131099909;
        public static final int nomalTextColor = 2131099910;
        public static final int nomocolor = 2131099911;
        public static final int none = 2131099912;
        public static final int orange_ff7e55 = 2131099917;
        public static final int orderFaColor = 2131099918;
        public static final int order_car_number = 2131099919;
        public static final int order_car_status = 2131099920;
        public static final int order_detail = 2131099921;
        public static final int pkFaColor = 2131099934;
        public static final int possible_result_points = 2131099935;
        public static final int result_image_border = 2131099948;
        public static final int result_minor_text = 2131099949;
        public static final int result_points = 2131099950;
        public static final int result_text = 2131099951;
        public static final int result_view = 2131099952;
        public static final int sbc_header_text = 2131099955;
        public static final int sbc_header_view = 2131099956;
        public static final int sbc_layout_view = 2131099957;
        public static final int sbc_list_item = 2131099958;
        public static final int sbc_page_number_text = 2131099959;
        public static final int sbc_snippet_text = 2131099960;
        public static final int search_hint_color = 2131099961;
        public static final int setting_divider = 2131099966;
        public static final int share_text = 2131099969;
        public static final int share_view = 2131099970;
        public static final int stasusBar = 2131099971;
        public static final int status_text = 2131099975;
        public static final int status_view = 2131099976;
        public static final int textBlack00 = 2131099984;
        public static final int textDistanceColor = 2131099989;
        public static final int textGray2E = 2131099990;
        public static final int textGray5A = 2131099991;
        public static final int textNomalColor = 2131099993;
        public static final int textNomalColor2 = 2131099994;
        public static final int textShengColor = 2131099995;
        public static final int textShiColor = 2131099996;
        public static final int textTitleColor = 2131099997;
        public static final int textWithGreen = 2131099998;
        public static final int textWithRed = 2131099999;
        public static final int textWithblue = 2131100000;
        public static final int texthuiColor = 2131100003;
        public static final int textmoney = 2131100004;
        public static final int textred = 2131100005;
        public static final int touming = 2131100009;
        public static final int translucence = 2131100010;
        public static final int transparent = 2131100011;
        public static final int transparent_blue = 2131100012;
        public static final int txt_323232 = 2131100013;
        public static final int unimportance = 2131100014;
        public static final int viewfinder_frame = 2131100015;
        public static final int viewfinder_laser = 2131100016;
        public static final int viewfinder_laser_trs = 2131100017;
        public static final int viewfinder_mask = 2131100018;
        public static final int white = 2131100020;
        public static final int white40 = 2131100021;
        public static final int write = 2131100022;
        public static final int yunqilogin_bg = 2131100027;
        public static final int yunqilogin_button_textcolor = 2131100028;
        public static final int yunqilogin_hint_color = 2131100029;
        public static final int yunqilogin_line_color = 2131100030;
        public static final int yunqilogin_msg_textcolor = 2131100031;
        public static final int yunqilogin_textcolor = 2131100032;
        public static final int yunqilogin_textview_color = 2131100033;
    }

    public static final class drawable {
        public static final int dialog_blupeidui = 2131230888;
        public static final int dialog_comment = 2131230889;
        public static final int dialog_frame_round = 2131230890;
        public static final int item_dialogblu = 2131230911;
        public static final int myloading = 2131230919;
        public static final int tab_item_bg_normal = 2131231047;
        public static final int tab_item_bg_pressed = 2131231048;
        public static final int tongbu_bg = 2131231053;
        public static final int tongbujindu = 2131231054;
    }

    public static final class id {
        public static final int but_quxiao_dialog_comment = 2131296349;
        public static final int but_sure_dialog_comment = 2131296352;
        public static final int content = 2131296399;
        public static final int iv_cancel = 2131296738;
        public static final int iv_icon = 2131296766;
        public static final int iv_xinhao = 2131296814;
        public static final int iv_zhuangtai = 2131296816;
        public static final int message = 2131296979;
        public static final int negativeButton = 2131296993;
        public static final int positiveButton = 2131297033;
        public static final int progressBar = 2131297036;
        public static final int rl_dialog_layoutview = 2131297158;
        public static final int slv_s = 2131297296;
        public static final int title = 2131297354;
        public static final int title_layout = 2131297357;
        public static final int tv_deviceName = 2131297609;
        public static final int tv_jindu = 2131297755;
        public static final int tv_line1_dialog = 2131297774;
        public static final int tv_line2_cancelorder = 2131297785;
        public static final int tv_message_dialog_comment = 2131297832;
        public static final int tv_peidui = 2131297900;
        public static final int tv_quxiao = 2131297939;
        public static final int tv_shuaxin = 2131298030;
        public static final int tv_title_dialog_comment = 2131298092;
        public static final int tv_zhuangtai = 2131298183;
        public static final int v_btn = 2131298207;
        public static final int v_message1 = 2131298210;
        public static final int v_message2 = 2131298211;
        public static final int view_title = 2131298220;
    }

    public static final class layout {
        public static final int bluttooth_map_dialog_layout = 2131427489;
        public static final int dialog_bludevices = 2131427525;
        public static final int dialog_comment = 2131427530;
        public static final int dialog_myloadingdialog = 2131427534;
        public static final int dialog_tongbu = 2131427537;
        public static final int item_bluepeidui = 2131427581;
        public static final int messagedialog_simple_style = 2131427613;
    }

    public static final class mipmap {
        public static final int lanya_icon = 2131493085;
        public static final int loading = 2131493086;
        public static final int quxiao_20180130 = 2131493184;
        public static final int wancheng = 2131493261;
        public static final int xinhao1 = 2131493270;
        public static final int xinhao2 = 2131493271;
        public static final int xinhao3 = 2131493272;
        public static final int xinhao4 = 2131493273;
        public static final int xinhao5 = 2131493274;
    }

    public static final class string {
        public static final int app_name = 2131623969;
    }

    public static final class style {
        public static final int Dialog = 2131689653;
        public static final int blue = 2131689888;
    }
}
