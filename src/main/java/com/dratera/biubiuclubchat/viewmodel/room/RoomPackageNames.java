package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Same string as RoomPackageNames2. Public and non-final, so it can be reassigned.
 */
public abstract class RoomPackageNames {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.o";
}
