package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Same string as SettingsNames3. Public and non-final, so it can be reassigned.
 */
public abstract class SettingsNames4 {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.s3";
}
