/*
 * Provides a static isEnabled flag whose result is the constant true every time.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeFlagS {
    public static boolean isEnabled() {
        return true;
    }
}
