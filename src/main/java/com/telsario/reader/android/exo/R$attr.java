/*
 * Lists attribute resource identifiers of type 0x01: 2130771968 is 0x7F010000, and the 28
 * constants cover entries 0 through 27 (0x7F01001B) exactly once each. IDs are unique but
 * unrelated to the order of the names. As compile-time constants, their values are copied into
 * callers when those callers compile.
 */
package com.telsario.reader.android.exo;

public final class R$attr {
    /**
     * BarMarginRight is 0x7F010001, one above BarWidth, even though it is declared first, because
     * entries are not assigned in field order.
     */
    public static final int BarMarginRight = 2130771969;
    public static final int BarWidth = 2130771968;
    public static final int addition = 2130771972;
    public static final int additionBottom = 2130771973;
    public static final int additionLeft = 2130771974;
    public static final int additionRight = 2130771975;
    public static final int additionTop = 2130771976;
    public static final int border_color = 2130771971;
    public static final int border_width = 2130771970;
    public static final int ptrAdapterViewBackground = 2130771993;
    public static final int ptrAnimationStyle = 2130771989;
    public static final int ptrDrawable = 2130771983;
    public static final int ptrDrawableBottom = 2130771995;
    public static final int ptrDrawableEnd = 2130771985;
    public static final int ptrDrawableStart = 2130771984;
    public static final int ptrDrawableTop = 2130771994;
    public static final int ptrHeaderBackground = 2130771978;
    public static final int ptrHeaderSubTextColor = 2130771980;
    public static final int ptrHeaderTextAppearance = 2130771987;
    public static final int ptrHeaderTextColor = 2130771979;
    public static final int ptrListViewExtrasEnabled = 2130771991;
    public static final int ptrMode = 2130771981;
    public static final int ptrOverScroll = 2130771986;
    public static final int ptrRefreshableViewBackground = 2130771977;
    public static final int ptrRotateDrawableWhilePulling = 2130771992;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771990;
    public static final int ptrShowIndicator = 2130771982;
    /**
     * ptrDrawableBottom holds the highest value here, 2130771995, which is entry 27.
     */
    public static final int ptrSubHeaderTextAppearance = 2130771988;
    
    public R$attr() {
        super();
    }
}
