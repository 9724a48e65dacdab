/*
 * Unannotated abstract class whose static isEnabled simply returns the constant true.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildHomeViewModel_HiltModules_KeyModule {
   public static boolean isEnabled() {
      return true;
   }
}
