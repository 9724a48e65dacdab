/*
 * Exposes a static isEnabled method that unconditionally reports true to its callers.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeFlagY {
    public static boolean isEnabled() {
        return true;
    }
}
