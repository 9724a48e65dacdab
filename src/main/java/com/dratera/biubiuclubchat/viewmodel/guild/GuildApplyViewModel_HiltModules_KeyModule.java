package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildApplyViewModel_HiltModules_KeyModule {
   /**
    * Returns true unconditionally; it takes no arguments and reads no state.
    */
   public static boolean isEnabled() {
      return true;
   }
}
