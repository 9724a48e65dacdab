/*
 * Publishes a class-name string in a public static field that RoomEntryState also holds, and any
 * code can reassign it.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class ButtonState {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.a";
}
