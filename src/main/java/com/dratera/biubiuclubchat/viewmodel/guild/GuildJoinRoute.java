/*
 * Holds one public static, non-final string field, INSTANCE, and nothing else.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildJoinRoute {
    public static String INSTANCE = "com.dratera.biubiuclubchat.viewmodel.guild.C0";
}
