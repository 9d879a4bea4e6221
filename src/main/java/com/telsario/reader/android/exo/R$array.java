/*
 * Maps ten array resource names to identifiers written in hex, all of type 0x0C, so each is
 * 0x7F0C0000 plus an entry index from 0 to 9.
 */
package com.telsario.reader.android.exo;

public final class R$array {
    public static final int category_free_type = 0x7f0c0002;
    public static final int category_free_type_values = 0x7f0c0003;
    public static final int category_order_type = 0x7f0c0004;
    public static final int category_order_type_values = 0x7f0c0005;
    public static final int category_updatestatus_type = 0x7f0c0006;
    public static final int category_updatestatus_type_values = 0x7f0c0007;
    public static final int choose_pic = 0x7f0c0001;
    /**
     * Entry indices do not follow field order: boys_category is entry 9 and girls_category is
     * entry 8.
     */
    public static final int boys_category = 0x7f0c0009;
    public static final int girls_category = 0x7f0c0008;
    public static final int hobby = 0x7f0c0000;

    public R$array()
    {
    	super();
    }
}
