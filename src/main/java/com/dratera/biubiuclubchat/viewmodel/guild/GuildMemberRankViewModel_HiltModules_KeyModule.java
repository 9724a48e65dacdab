package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildMemberRankViewModel_HiltModules_KeyModule {
   /**
    * Returns true unconditionally; no input can change the result.
    */
   public static boolean isEnabled() {
      return true;
   }
}
