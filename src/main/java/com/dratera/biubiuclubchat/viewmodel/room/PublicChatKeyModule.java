package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class PublicChatKeyModule {
    /**
     * Always returns true and checks no condition or state.
     */
    public static boolean isEnabled() {
        return true;
    }
}
