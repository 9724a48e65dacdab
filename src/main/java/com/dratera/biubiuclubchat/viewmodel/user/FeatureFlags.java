/*
 * Holds one static flag method that unconditionally returns true.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
