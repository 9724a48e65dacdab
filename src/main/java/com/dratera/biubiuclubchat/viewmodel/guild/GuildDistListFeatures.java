/*
 * Exposes one static check, isEnabled, that returns true unconditionally and keeps no state.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildDistListFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
