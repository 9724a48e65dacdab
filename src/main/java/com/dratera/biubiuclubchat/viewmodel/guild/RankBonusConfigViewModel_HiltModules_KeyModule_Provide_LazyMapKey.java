/*
 * Stores one public, non-final static class-name string, identical to the Binds key's value.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class RankBonusConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String className = "com.dratera.biubiuclubchat.viewmodel.guild.c1";
}
