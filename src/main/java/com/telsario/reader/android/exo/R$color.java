/*
 * Maps 180 color resource names to identifiers of type 0x0A; offsets from 2131361792 (0x7F0A0000)
 * run from 0 to 179, and each entry is used exactly once. Fields appear in name order, but the IDs
 * are unrelated to that order, so nothing may rely on neighbouring fields holding neighbouring
 * values. Every field is a lookup key, not a color value; the actual color is resolved from app
 * resources at run time through Android's resource APIs. As compile-time constants, these values
 * are inlined into classes that read them, so a changed number reaches only code compiled after
 * the change.
 */
package com.telsario.reader.android.exo;

public final class R$color {
    public static final int acount_rechbg = 2131361910;
    public static final int background = 2131361891;
    public static final int batteryProgressDrawable = 2131361880;
    /**
     * bd_wallet_black is entry 5 (2131361797 minus 2131361792); the bd_wallet_ colors sit in two
     * runs, entries 1 to 13 and entries 44 to 65, with entries 49 to 52 going to wallet_base_
     * names.
     */
    public static final int bd_wallet_black = 2131361797;
    public static final int bd_wallet_black3 = 2131361798;
    public static final int bd_wallet_blue = 2131361799;
    public static final int bd_wallet_blue_sectips = 2131361795;
    public static final int bd_wallet_circle_blue = 2131361840;
    public static final int bd_wallet_circle_gray = 2131361839;
    public static final int bd_wallet_dialog_bg = 2131361845;
    public static final int bd_wallet_dialog_btndisable = 2131361851;
    public static final int bd_wallet_dialog_btnpress_bg = 2131361849;
    public static final int bd_wallet_dialog_contenttext = 2131361850;
    public static final int bd_wallet_dialog_lineblue = 2131361847;
    public static final int bd_wallet_dialog_linegray = 2131361848;
    public static final int bd_wallet_dialog_titletext = 2131361846;
    public static final int bd_wallet_discount_normal = 2131361837;
    public static final int bd_wallet_discount_selected = 2131361836;
    public static final int bd_wallet_fp_text_error = 2131361838;
    public static final int bd_wallet_fp_text_white = 2131361802;
    public static final int bd_wallet_gray = 2131361800;
    public static final int bd_wallet_item_bg_blue = 2131361803;
    public static final int bd_wallet_item_bg_blue_hover = 2131361804;
    public static final int bd_wallet_listitem_bg_grey2 = 2131361801;
    public static final int bd_wallet_login_light_gray = 2131361853;
    public static final int bd_wallet_pwdpay_light_gray = 2131361852;
    public static final int bd_wallet_pwdpay_text_before_channel = 2131361856;
    public static final int bd_wallet_pwdpay_text_blue = 2131361855;
    public static final int bd_wallet_pwdpay_title_bg = 2131361854;
    /**
     * Despite the suffix in its name, this field holds only the identifier 2131361805, entry 13;
     * the color itself comes from resources looked up by this ID.
     */
    public static final int bd_wallet_text_e4e4e4 = 2131361805;
    public static final int bd_wallet_text_gray = 2131361794;
    public static final int bd_wallet_text_gray2 = 2131361796;
    public static final int bd_wallet_text_press_bg_color = 2131361857;
    /**
     * Names ending in white get a separate ID for each prefix: bd_wallet_white is entry 1,
     * ebpay_white is entry 16 and plain white is entry 70, so each can resolve to its own color.
     */
    public static final int bd_wallet_white = 2131361793;
    public static final int black = 2131361865;
    public static final int book_item_progess = 2131361937;
    public static final int book_item_title = 2131361936;
    public static final int book_main_tab = 2131361955;
    public static final int button_press = 2131361909;
    /**
     * c1 through c7 hold consecutive entries 110 to 116 (2131361902 to 2131361908), one of the few
     * runs where field order and ID order match.
     */
    public static final int c1 = 2131361902;
    public static final int c2 = 2131361903;
    public static final int c3 = 2131361904;
    public static final int c4 = 2131361905;
    public static final int c5 = 2131361906;
    public static final int c6 = 2131361907;
    public static final int c7 = 2131361908;
    public static final int chapter_charge_day = 2131361948;
    public static final int chapter_charge_night = 2131361949;
    /**
     * chapter_day is entry 149, and chapter_night with its three numbered variants follows at
     * entries 150 to 153.
     */
    public static final int chapter_day = 2131361941;
    public static final int chapter_night = 2131361942;
    public static final int chapter_night1 = 2131361943;
    public static final int chapter_night2 = 2131361944;
    public static final int chapter_night3 = 2131361945;
    public static final int chapter_red_day = 2131361946;
    public static final int chapter_red_night = 2131361947;
    public static final int chapterlist_item1 = 2131361896;
    public static final int chapterlist_item2 = 2131361897;
    public static final int chapterlistpop_item_chaptername = 2131361917;
    public static final int chapterlistpop_item_time = 2131361918;
    public static final int chapterpop_bg1 = 2131361916;
    public static final int choose_checked = 2131361899;
    public static final int color_fasicle = 2131361934;
    public static final int comm_time = 2131361939;
    public static final int count_bg = 2131361925;
    public static final int count_pressbg = 2131361926;
    public static final int count_text_color = 2131361956;
    public static final int divider = 2131361915;
    /**
     * The 30 ebpay_ colors fill entries 14 through 43 exactly, between the two bd_wallet_ runs,
     * but in an order unrelated to their names; ebpay_black, for example, is entry 17.
     */
    public static final int ebpay_black = 2131361809;
    public static final int ebpay_black_transparent = 2131361807;
    public static final int ebpay_blue = 2131361823;
    public static final int ebpay_gray = 2131361811;
    public static final int ebpay_gray2 = 2131361812;
    public static final int ebpay_gray3 = 2131361813;
    public static final int ebpay_gray4 = 2131361814;
    public static final int ebpay_gray_disable = 2131361816;
    public static final int ebpay_gray_pressed = 2131361815;
    public static final int ebpay_list_ffe09f = 2131361820;
    public static final int ebpay_login_btn_pressed = 2131361806;
    public static final int ebpay_red = 2131361818;
    public static final int ebpay_scroll_bar = 2131361824;
    public static final int ebpay_text_333 = 2131361831;
    public static final int ebpay_text_blue = 2131361827;
    public static final int ebpay_text_blue2 = 2131361828;
    public static final int ebpay_text_blue3 = 2131361834;
    public static final int ebpay_text_gray = 2131361830;
    public static final int ebpay_text_hint = 2131361829;
    public static final int ebpay_text_link_hover = 2131361833;
    public static final int ebpay_text_link_nomal = 2131361832;
    public static final int ebpay_text_normal = 2131361825;
    public static final int ebpay_text_orange = 2131361822;
    public static final int ebpay_text_orange1 = 2131361835;
    public static final int ebpay_text_red = 2131361826;
    public static final int ebpay_title_bg = 2131361817;
    public static final int ebpay_toast_bg = 2131361810;
    public static final int ebpay_translucence_color = 2131361821;
    public static final int ebpay_transparent = 2131361819;
    public static final int ebpay_white = 2131361808;
    public static final int folder = 2131361938;
    public static final int global_bg = 2131361877;
    public static final int gray = 2131361876;
    public static final int green = 2131361868;
    public static final int guesslikecolor = 2131361922;
    /**
     * The three hfb_ colors are consecutive at entries 160, 161 and 162.
     */
    public static final int hfb_content_bg = 2131361952;
    public static final int hfb_sms_info_bg = 2131361953;
    public static final int hfb_umpay_info = 2131361954;
    public static final int hintbtn_textcolor = 2131361957;
    public static final int home_bar_text = 2131361932;
    public static final int home_bar_text2 = 2131361931;
    public static final int line_tab_txt = 2131361958;
    public static final int loading_bg = 2131361933;
    public static final int logo = 2131361861;
    public static final int mengbanse = 2131361895;
    public static final int menu_nor = 2131361886;
    public static final int menu_pressed = 2131361887;
    public static final int menu_translucent = 2131361871;
    public static final int menutextcolor_nor = 2131361888;
    public static final int menutextcolor_pressed = 2131361889;
    public static final int money_color = 2131361881;
    public static final int msg_bg = 2131361874;
    public static final int msg_blue = 2131361875;
    public static final int msg_text_color = 2131361873;
    public static final int msgreaded = 2131361919;
    public static final int msgunreadcontent = 2131361921;
    public static final int msgunreadtime = 2131361920;
    public static final int mt = 2131361959;
    public static final int my_color = 2131361960;
    public static final int novelread_background = 2131361879;
    public static final int novelread_font_brown = 2131361893;
    public static final int novelread_font_white = 2131361892;
    public static final int novelread_font_yellow = 2131361894;
    public static final int novelread_line1 = 2131361911;
    public static final int novelread_line2 = 2131361912;
    public static final int novelread_line3 = 2131361913;
    public static final int novelread_topbar_bg = 2131361914;
    public static final int orange = 2131361866;
    public static final int overlay_bg = 2131361935;
    public static final int pay_black = 2131361884;
    public static final int pay_gold = 2131361885;
    public static final int pay_tip = 2131361890;
    public static final int product_gray = 2131361882;
    public static final int ptext = 2131361872;
    public static final int rank_tab_textcolor = 2131361961;
    public static final int rb_text_color = 2131361962;
    public static final int read_moon_selected = 2131361923;
    public static final int read_moon_unselect = 2131361924;
    public static final int readbartxtfordark = 2131361901;
    public static final int readbartxtforlight = 2131361900;
    public static final int readsettingtxtcolor = 2131361898;
    public static final int recently_txt = 2131361963;
    public static final int red = 2131361869;
    /**
     * refresh1 to refresh4 take consecutive entries 135 to 138.
     */
    public static final int refresh1 = 2131361927;
    public static final int refresh2 = 2131361928;
    public static final int refresh3 = 2131361929;
    public static final int refresh4 = 2131361930;
    public static final int rgb_txt = 2131361964;
    public static final int spend = 2131361965;
    public static final int titleRed = 2131361940;
    public static final int titlebar_rightbg = 2131361966;
    public static final int top_bg = 2131361863;
    public static final int top_txt = 2131361967;
    public static final int trans = 2131361867;
    public static final int translucent = 2131361870;
    public static final int transparent = 2131361858;
    public static final int txt = 2131361968;
    public static final int txt_bule = 2131361951;
    public static final int txt_red = 2131361950;
    public static final int updatingone = 2131361859;
    public static final int updatingtwo = 2131361860;
    public static final int username = 2131361878;
    public static final int view_bg = 2131361864;
    /**
     * Holds the lowest value of the type, 2131361792, which is 0x7F0A0000, entry 0.
     */
    public static final int viewfinder_laser = 2131361792;
    public static final int viewpage_tab_textcolor = 2131361969;
    public static final int wallet_base_6c = 2131361843;
    public static final int wallet_base_blue = 2131361842;
    public static final int wallet_base_click_text_color = 2131361970;
    /**
     * Holds the highest value of the type, 2131361971, which is 0x7F0A00B3, entry 179.
     */
    public static final int wallet_base_dialog_btntext_color_selector = 2131361971;
    public static final int wallet_base_text_blue = 2131361844;
    public static final int wallet_base_window_bg = 2131361841;
    public static final int white = 2131361862;
    public static final int zfb_black = 2131361883;
    
    /**
     * Only chains to Object's constructor; all members are static, so an instance stores nothing.
     */
    public R$color() {
        super();
    }
}
