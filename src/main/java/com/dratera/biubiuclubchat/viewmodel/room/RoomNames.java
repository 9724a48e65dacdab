package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Public, non-final static field, so any code may reassign this name.
 */
public abstract class RoomNames {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.m3";
}
