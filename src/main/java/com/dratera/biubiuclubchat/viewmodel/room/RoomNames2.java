package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Same string as RoomNames3. Public and non-final, so it can be reassigned.
 */
public abstract class RoomNames2 {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.o2";
}
