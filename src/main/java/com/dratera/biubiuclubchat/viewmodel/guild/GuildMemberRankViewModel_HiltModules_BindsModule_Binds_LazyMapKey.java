/*
 * Stores one public, non-final static class-name string, identical to the Provide key's value.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildMemberRankViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.guild.g0";
}
