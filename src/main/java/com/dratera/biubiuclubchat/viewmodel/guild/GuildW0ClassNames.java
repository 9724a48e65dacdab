/*
 * Stores one public static string field naming a fully qualified class in this package.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildW0ClassNames {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.guild.w0";

}
