package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildLeaderViewModel_HiltModules_KeyModule {
   /**
    * Returns a fixed true regardless of any input or state.
    */
   public static boolean isEnabled() {
      return true;
   }
}
