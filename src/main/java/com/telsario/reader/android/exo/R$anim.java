/*
 * Holds integer identifiers for animation resources as public static final int constants; there
 * are no methods besides a default constructor and no mutable state. Each value follows the
 * Android resource ID layout 0xPPTTEEEE: a package byte, a type byte, then a 16-bit entry index.
 * For example, 2130968576 is 0x7F040000, so every constant here has package 0x7F and type 0x04 and
 * differs only in its entry. As compile-time constants, these values are copied into each class
 * that reads them when that class is compiled, so an edited value reaches only callers compiled
 * afterwards.
 */
package com.telsario.reader.android.exo;

public final class R$anim {
    /**
     * Entry 0 of type 0x04; the 34 constants run from 0x7F040000 to 0x7F040021 with no gaps,
     * rising one by one in the same order as the fields.
     */
    public static final int anim_bottom_to_top = 2130968576;
    public static final int anim_enter = 2130968577;
    public static final int anim_entered_out = 2130968578;
    public static final int anim_entertop = 2130968579;
    public static final int anim_exit = 2130968580;
    public static final int anim_exited_in = 2130968581;
    public static final int anim_left_to_right1 = 2130968582;
    public static final int anim_right_to_left1 = 2130968583;
    public static final int anim_rotate = 2130968584;
    public static final int anim_top_to_bottom = 2130968585;
    public static final int base_slide_remain = 2130968586;
    public static final int base_slide_right_in = 2130968587;
    public static final int base_slide_right_out = 2130968588;
    public static final int chapterlist_enter = 2130968589;
    public static final int chapterlist_exit = 2130968590;
    public static final int ebpay_slide_from_left = 2130968591;
    public static final int ebpay_slide_from_right = 2130968592;
    public static final int ebpay_slide_to_left = 2130968593;
    public static final int ebpay_slide_to_right = 2130968594;
    public static final int ptr_slide_in_from_bottom = 2130968595;
    public static final int ptr_slide_in_from_top = 2130968596;
    public static final int ptr_slide_out_to_bottom = 2130968597;
    public static final int ptr_slide_out_to_top = 2130968598;
    public static final int push_up_in = 2130968599;
    public static final int push_up_out = 2130968600;
    public static final int right_to_left = 2130968601;
    public static final int wallet_base_dismiss_dialog_anim = 2130968602;
    public static final int wallet_base_rotate_down = 2130968603;
    public static final int wallet_base_rotate_up = 2130968604;
    public static final int wallet_base_show_dialog_anim = 2130968605;
    public static final int wallet_base_slide_from_left = 2130968606;
    public static final int wallet_base_slide_from_right = 2130968607;
    public static final int wallet_base_slide_to_left = 2130968608;
    public static final int wallet_base_slide_to_right = 2130968609;
    
    /**
     * Only chains to Object's constructor; every member is static, so an instance carries nothing.
     */
    public R$anim() {
        super();
    }
}
