/*
 * Holds a class name string, the same value PublicChatKeys holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class ChatViewModelKeys {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.M0";
}
