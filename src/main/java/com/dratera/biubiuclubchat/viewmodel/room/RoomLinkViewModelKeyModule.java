package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomLinkViewModelKeyModule {
    /**
     * Returns true unconditionally. No configuration is read.
     */
    public static boolean isEnabled() { return true; }
}
