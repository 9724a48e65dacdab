/*
 * Supplies a constant true, which the profile key-set factory returns unchanged.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class ProfileFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
