/*
 * Holds a single public static, non-final string naming a fully qualified class.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildQ0ClassNames {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.guild.q0";

}
