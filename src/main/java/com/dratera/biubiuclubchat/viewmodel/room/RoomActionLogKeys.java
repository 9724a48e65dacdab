/*
 * Holds a fully qualified class name in a public static field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomActionLogKeys {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.O1";
}
