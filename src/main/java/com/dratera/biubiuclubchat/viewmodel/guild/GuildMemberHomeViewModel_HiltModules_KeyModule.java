package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildMemberHomeViewModel_HiltModules_KeyModule {
   /**
    * Constant true; it takes no parameters and reads no state.
    */
   public static boolean isEnabled() {
      return true;
   }
}
