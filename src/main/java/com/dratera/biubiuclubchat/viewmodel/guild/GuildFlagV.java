/*
 * Exposes a static switch whose isEnabled check returns true on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildFlagV {
    public static boolean isEnabled() {
        return true;
    }
}
