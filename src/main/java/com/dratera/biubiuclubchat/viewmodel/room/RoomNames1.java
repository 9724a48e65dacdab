package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Same string as RoomTableNames. Public and non-final, so it can be reassigned.
 */
public abstract class RoomNames1 {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.n1";
}
