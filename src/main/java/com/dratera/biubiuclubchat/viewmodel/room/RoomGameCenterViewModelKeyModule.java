package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomGameCenterViewModelKeyModule {
    /**
     * Unconditionally true. Callers that branch on it always take the enabled path.
     */
    public static boolean isEnabled() { return true; }
}
