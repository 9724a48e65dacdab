/*
 * Offers a static isEnabled that returns true on every call and keeps no state.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class EnabledCheck2 {
    public static boolean isEnabled() {
        return true;
    }
}
