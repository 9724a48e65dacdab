package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Same string as SettingsNames4. Public and non-final, so it can be reassigned.
 */
public abstract class SettingsNames3 {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.s3";
}
