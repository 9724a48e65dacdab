/*
 * Holds a class name string, the same value ChatViewModelKeys holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class PublicChatKeys {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.M0";
}
