package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildMemberViewModel_HiltModules_KeyModule {
   /**
    * Fixed true value; it takes no arguments and reads no state.
    */
   public static boolean isEnabled() {
      return true;
   }
}
