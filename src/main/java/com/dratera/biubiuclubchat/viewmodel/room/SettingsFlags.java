/*
 * Provides a static setting check that returns true on every call, with no input.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class SettingsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
