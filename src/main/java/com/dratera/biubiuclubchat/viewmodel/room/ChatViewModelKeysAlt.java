/*
 * Holds a class name string, the same value QuickMatchKeys holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class ChatViewModelKeysAlt {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.M3";
}
