package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomCommentViewModelKeyModule {
    /**
     * Constant true that ignores every input and stored value.
     */
    public static boolean isEnabled() { return true; }
}
