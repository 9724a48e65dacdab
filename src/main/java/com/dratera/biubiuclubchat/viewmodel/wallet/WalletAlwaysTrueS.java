/*
 * isEnabled returns the constant true on every call, without conditions.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletAlwaysTrueS {
    public static boolean isEnabled() {
        return true;
    }
}
