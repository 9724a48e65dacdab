/*
 * Same class name string as UserProfileClassNames, also mutable and static.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class UserProfileClassRefs {
    public static String entryClassName = "com.dratera.biubiuclubchat.viewmodel.profile.j";
}
