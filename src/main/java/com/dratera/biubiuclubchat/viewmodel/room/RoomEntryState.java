/*
 * Publishes a class-name string in a public static field that ButtonState also holds, and any code
 * can reassign it.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomEntryState {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.a";
}
