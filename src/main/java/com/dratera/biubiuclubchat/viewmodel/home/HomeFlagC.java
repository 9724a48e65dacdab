/*
 * Exposes a static switch whose isEnabled method returns true on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeFlagC {
    public static boolean isEnabled() {
        return true;
    }
}
