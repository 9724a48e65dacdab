/*
 * isEnabled returns true every time; nothing can make it false.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletAlwaysTrueY {
    public static boolean isEnabled() {
        return true;
    }
}
