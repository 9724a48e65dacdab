/*
 * Holds one static flag method, isEnabled, which returns true on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeFlagI {
    public static boolean isEnabled() {
        return true;
    }
}
