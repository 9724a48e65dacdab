/*
 * Always returns true, and the user-profile key-set factory reads this value.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class UserProfileFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
