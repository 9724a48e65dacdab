/*
 * Provides a single static check that always returns true and takes no input.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class EnabledCheck {
    public static boolean isEnabled() {
        return true;
    }
}
