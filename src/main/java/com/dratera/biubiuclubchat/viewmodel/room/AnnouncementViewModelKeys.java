package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class AnnouncementViewModelKeys {
    /**
     * Always returns true. RoomAnnouncementViewModel's key factory provides this value.
     */
    public static boolean isEnabled() {
        return true;
    }
}
