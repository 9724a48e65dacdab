package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Same string as RoomPackageNames. Public and non-final, so it can be reassigned.
 */
public abstract class RoomPackageNames2 {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.o";
}
