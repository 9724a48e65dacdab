/*
 * Holds a public static string, not final, that spells out a qualified class name.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildTClassNamesX {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.guild.t";

}
