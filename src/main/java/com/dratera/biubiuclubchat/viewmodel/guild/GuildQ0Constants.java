/*
 * Stores one reassignable public static string holding a fully qualified class name.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildQ0Constants {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.guild.q0";

}
