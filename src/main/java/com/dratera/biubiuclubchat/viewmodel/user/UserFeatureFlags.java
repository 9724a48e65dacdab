/*
 * Static flag that returns true unconditionally; UserViewModel's key-set factory reads it.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

public abstract class UserFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
