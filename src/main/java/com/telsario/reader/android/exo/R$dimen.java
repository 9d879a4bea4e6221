/*
 * Maps 87 dimension resource names to identifiers of type 0x08. Offsets from 2131230720
 * (0x7F080000) cover 0 through 86, with each entry used once. The ints are keys: sizes, units and
 * amounts named in fields such as ebpay_dimen_20dp are not stored here and are resolved from app
 * resources by ID at run time. As compile-time constants, their values are inlined into callers at
 * compilation, so a changed ID affects only code compiled afterwards.
 */
package com.telsario.reader.android.exo;

public final class R$dimen {
    /**
     * activity_horizontal_margin and activity_vertical_margin are entries 76 and 77; these two are
     * adjacent, but most neighbouring names in this class are not.
     */
    public static final int activity_horizontal_margin = 2131230796;
    public static final int activity_vertical_margin = 2131230797;
    public static final int ad1_h = 2131230801;
    public static final int ad1_w = 2131230800;
    public static final int bd_wallet_contact_name_width = 2131230761;
    public static final int bd_wallet_dialog_bottombutton_height = 2131230767;
    public static final int bd_wallet_dialog_title_height = 2131230766;
    public static final int bd_wallet_empty_view_logo_height = 2131230765;
    public static final int bd_wallet_empty_view_logo_width = 2131230764;
    public static final int bd_wallet_footer_height = 2131230757;
    public static final int bd_wallet_header_max_padding = 2131230755;
    public static final int bd_wallet_item_padding_left = 2131230756;
    public static final int bd_wallet_menu_item_margin = 2131230760;
    public static final int bd_wallet_menu_item_width = 2131230759;
    public static final int bd_wallet_pwdpay_item_height = 2131230768;
    public static final int bd_wallet_pwdpay_select_payment_title_height = 2131230769;
    public static final int bd_wallet_text_size_large = 2131230750;
    /**
     * The bd_wallet_ text sizes take entries 28 to 34 in the order largest, xxxlarge, large,
     * medium, normal, small, xsmall; this entry order says nothing about the sizes themselves.
     */
    public static final int bd_wallet_text_size_largest = 2131230748;
    public static final int bd_wallet_text_size_medium = 2131230751;
    public static final int bd_wallet_text_size_normal = 2131230752;
    public static final int bd_wallet_text_size_small = 2131230753;
    public static final int bd_wallet_text_size_xsmall = 2131230754;
    public static final int bd_wallet_text_size_xxxlarge = 2131230749;
    public static final int bd_wallet_transfer_item_height = 2131230758;
    public static final int bd_wallet_transfer_item_margin_horizontal = 2131230763;
    public static final int bmargin = 2131230783;
    public static final int bookmanager_delete_margintop = 2131230781;
    public static final int bookmanager_image_marginleft = 2131230780;
    public static final int bottom_menu_margin = 2131230776;
    public static final int bottom_menu_width = 2131230777;
    public static final int bottom_tab_height = 2131230795;
    public static final int card_detection_line_width = 2131230723;
    public static final int ebpay_bt_height = 2131230733;
    public static final int ebpay_dialog_img_height = 2131230737;
    public static final int ebpay_dialog_img_width = 2131230736;
    public static final int ebpay_dialog_width = 2131230735;
    /**
     * Holds 2131230730, entry 10, not the number 20; the amount in the name exists only in the
     * resource data that this ID points to.
     */
    public static final int ebpay_dimen_20dp = 2131230730;
    public static final int ebpay_dimen_30dp = 2131230731;
    public static final int ebpay_dimen_50dp = 2131230732;
    public static final int ebpay_fast_max_width = 2131230747;
    public static final int ebpay_line_margin_10 = 2131230727;
    public static final int ebpay_line_margin_15 = 2131230728;
    public static final int ebpay_line_margin_20 = 2131230726;
    public static final int ebpay_logo_height = 2131230725;
    public static final int ebpay_logo_width = 2131230724;
    public static final int ebpay_order_padding_bottom = 2131230721;
    /**
     * Has the lowest value in this type, 2131230720, which is 0x7F080000, entry 0;
     * ebpay_order_padding_bottom is entry 1.
     */
    public static final int ebpay_order_padding_top = 2131230720;
    public static final int ebpay_order_text_pitch = 2131230722;
    public static final int ebpay_result_success_benefit_height = 2131230746;
    public static final int ebpay_result_success_benefit_width = 2131230745;
    /**
     * The ebpay_text_size_ constants run from entry 18 for the name ending 25 to entry 23 for the
     * name ending 12, so IDs rise while the numbers in the names fall; one ID cannot be computed
     * from another.
     */
    public static final int ebpay_text_size_12 = 2131230743;
    public static final int ebpay_text_size_15 = 2131230742;
    public static final int ebpay_text_size_16 = 2131230741;
    public static final int ebpay_text_size_18 = 2131230740;
    public static final int ebpay_text_size_20 = 2131230739;
    public static final int ebpay_text_size_25 = 2131230738;
    public static final int ebpay_text_spacing_7sp = 2131230744;
    public static final int ebpay_title_heigth = 2131230729;
    public static final int ebpay_white_line_height = 2131230734;
    public static final int h_width = 2131230782;
    public static final int header_footer_left_right_padding = 2131230805;
    /**
     * Has the highest value in this type, 2131230806, which is 0x7F080056, entry 86.
     */
    public static final int header_footer_top_bottom_padding = 2131230806;
    public static final int home_bar_height = 2131230787;
    public static final int home_item_book_height = 2131230790;
    public static final int home_item_book_height2 = 2131230792;
    public static final int home_item_book_width = 2131230789;
    public static final int home_item_book_width2 = 2131230791;
    public static final int indicator_corner_radius = 2131230803;
    public static final int indicator_internal_padding = 2131230804;
    public static final int indicator_right_padding = 2131230802;
    public static final int line_div = 2131230784;
    public static final int margin = 2131230785;
    public static final int margin1 = 2131230786;
    public static final int menu_to_right = 2131230793;
    public static final int menu_top = 2131230794;
    public static final int notification_bar_height = 2131230762;
    public static final int novelread_tool_marginbottom = 2131230779;
    public static final int novelread_tool_marginright = 2131230778;
    public static final int person_icon_drawpidding = 2131230798;
    public static final int person_radio_piddingleft = 2131230799;
    public static final int product_cover_h = 2131230775;
    public static final int product_cover_l = 2131230772;
    public static final int product_cover_w = 2131230774;
    public static final int product_textview_t = 2131230773;
    public static final int security_text_margin_top = 2131230770;
    public static final int security_text_padding_btm = 2131230771;
    public static final int soso_height = 2131230788;
    
    /**
     * Only chains to Object's constructor; all members are static, so an instance holds no data.
     */
    public R$dimen() {
        super();
    }
}
