/*
 * Holds the same class name string as ProfileEntryClassNames, also mutable and static.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class ProfileEntryClassRefs {
    public static String entryClassName = "com.dratera.biubiuclubchat.viewmodel.profile.e";
}
