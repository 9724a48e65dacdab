/*
 * Three theme style ids as non-final static ints; only the last two, 0x7f140259 and 0x7f14025a,
 * are adjacent.
 */
package com.dratera.biubiuclubchat;

public final class R$style {
    public static int Theme_App_Starting = 0x7f140242;
    public static int Theme_Biu = 0x7f140259;
    public static int Theme_Biu_Transparent = 0x7f14025a;

    private R$style() {
    }
}
