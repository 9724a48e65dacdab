/*
 * Holds one static flag query that always reports true, whatever the caller's context.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
