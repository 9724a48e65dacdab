package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Same string as RoomNames1. The field is public and non-final, so any code may reassign it.
 */
public abstract class RoomTableNames {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.n1";
}
