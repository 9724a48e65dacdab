package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomBlockSettingViewModelKeys {
    /**
     * Always returns true. No input or stored value can turn it off.
     */
    public static boolean isEnabled() { return true; }
}
