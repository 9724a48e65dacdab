/*
 * Holds a fully qualified class name in a mutable public static string.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class ProfileEntryClassNames {
    public static String entryClassName = "com.dratera.biubiuclubchat.viewmodel.profile.e";
}
