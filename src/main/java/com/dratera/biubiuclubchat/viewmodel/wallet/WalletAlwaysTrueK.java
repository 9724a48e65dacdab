/*
 * isEnabled returns true unconditionally, with no state or configuration behind it.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public abstract class WalletAlwaysTrueK {
    public static boolean isEnabled() {
        return true;
    }
}
