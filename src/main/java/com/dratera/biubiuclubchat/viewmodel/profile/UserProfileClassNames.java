/*
 * Mutable public static string naming a class by its fully qualified name.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class UserProfileClassNames {
    public static String entryClassName = "com.dratera.biubiuclubchat.viewmodel.profile.j";
}
