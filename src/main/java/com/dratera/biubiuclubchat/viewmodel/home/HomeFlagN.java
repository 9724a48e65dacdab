/*
 * Offers a static isEnabled check that is hard-wired to return true always.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeFlagN {
    public static boolean isEnabled() {
        return true;
    }
}
