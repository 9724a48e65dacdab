/*
 * Holds one public static, non-final string field, INSTANCE, and nothing else.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildApplyRoute {
    public static String INSTANCE = "com.dratera.biubiuclubchat.viewmodel.guild.w0";
}
