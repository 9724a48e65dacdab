/*
 * Same shape as the other checks: isEnabled takes nothing and always returns true.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class EnabledCheck1 {
    public static boolean isEnabled() {
        return true;
    }
}
