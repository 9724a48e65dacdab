package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildJoinViewModel_HiltModules_KeyModule {
   /**
    * Always returns true; it takes no arguments and reads no state.
    */
   public static boolean isEnabled() {
      return true;
   }
}
