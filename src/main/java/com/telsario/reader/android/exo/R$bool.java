/*
 * Declares one boolean resource identifier, 0x7F060000, the first entry of type 0x06.
 */
package com.telsario.reader.android.exo;

public final class R$bool {
    public static final int bd_wallet_switch_global_debug = 2131099648;

    public R$bool() {
        super();
    }
}
