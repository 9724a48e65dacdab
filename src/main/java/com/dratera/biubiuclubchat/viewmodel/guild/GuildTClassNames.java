/*
 * Keeps a fully qualified class name in one public static, non-final string field.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildTClassNames {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.guild.t";

}
