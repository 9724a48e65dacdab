/*
 * Holds a class name string, the same value ChatViewModelKeysAlt holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class QuickMatchKeys {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.M3";
}
