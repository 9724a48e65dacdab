/*
 * isEnabled always returns true; no input or state affects it.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletAlwaysTrueQ {
    public static boolean isEnabled() {
        return true;
    }
}
