package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class PublicChatViewModelKeys {
    /**
     * Fixed true. Every caller sees it as enabled.
     */
    public static boolean isEnabled() { return true; }
}
